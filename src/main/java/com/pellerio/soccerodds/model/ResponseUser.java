/*
 * Pairs a Status with a list of NewUser entries and one AdsMessage. All three fields stay null
 * until their setters are called.
 */
package com.pellerio.soccerodds.model;

import java.util.List;

public class ResponseUser {
	Status status;
	List<NewUser> data;
	AdsMessage ads;

	public AdsMessage getAds() {
		return ads;
	}

	public List<NewUser> getData() {
		return data;
	}

	public Status getStatus() {
		return status;
	}

	public void setAds(AdsMessage ads) {
		this.ads = ads;
	}

	public void setData(List<NewUser> data) {
		this.data = data;
	}

	public void setStatus(Status status) {
		this.status = status;
	}



}
