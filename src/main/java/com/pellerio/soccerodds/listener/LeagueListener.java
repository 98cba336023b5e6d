package com.pellerio.soccerodds.listener;

import com.pellerio.soccerodds.model.NewLeague;

/**
 * Callback that receives the adapter position together with the changed league.
 */
public interface LeagueListener {
	void onLeagueChanged(int position, NewLeague league);
}
