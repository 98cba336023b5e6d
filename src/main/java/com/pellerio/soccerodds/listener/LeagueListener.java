package com.pellerio.soccerodds.listener;

import com.pellerio.soccerodds.model.NewLeague;

/**
 * Callback that receives the league id together with the changed league.
 */
public interface LeagueListener {
	void onLeagueChanged(int leagueId, NewLeague league);
}
