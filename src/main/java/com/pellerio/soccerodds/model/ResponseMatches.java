/*
 * Pairs a Status with a list of Match_League groups, and each group carries its own NewMatch list.
 */
package com.pellerio.soccerodds.model;

import java.util.List;

public class ResponseMatches {
	Status status;
	List<Match_League> data;

	public List<Match_League> getData() {
		return data;
	}

	public Status getStatus() {
		return status;
	}

	public void setData(List<Match_League> data) {
		this.data = data;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
