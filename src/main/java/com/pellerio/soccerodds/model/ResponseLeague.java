/*
 * Pairs a Status with a list of NewLeague entries. data stays null until set.
 */
package com.pellerio.soccerodds.model;

import java.util.List;

public class ResponseLeague {
	Status status;
	List<NewLeague> data;

	public List<NewLeague> getData() {
		return data;
	}

	public Status getStatus() {
		return status;
	}

	public void setData(List<NewLeague> data) {
		this.data = data;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
