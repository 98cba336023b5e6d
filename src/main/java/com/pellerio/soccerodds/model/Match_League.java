/*
 * Groups a league's identifying strings with the list of NewMatch entries under it, and
 * ResponseMatches holds a list of these as its data. Its id is a String, unlike NewLeague's int
 * id.
 */
package com.pellerio.soccerodds.model;

import java.util.List;

public class Match_League {

	String id, net_name, eng_name, myan_name;
	List<NewMatch> matches;

	public String getEng_name() {
		return eng_name;
	}

	public String getId() {
		return id;
	}

	public List<NewMatch> getMatches() {
		return matches;
	}

	public String getMyan_name() {
		return myan_name;
	}

	public String getNet_name() {
		return net_name;
	}

	public void setEng_name(String eng_name) {
		this.eng_name = eng_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMatches(List<NewMatch> matches) {
		this.matches = matches;
	}

	public void setMyan_name(String myan_name) {
		this.myan_name = myan_name;
	}

	public void setNet_name(String net_name) {
		this.net_name = net_name;
	}

}
