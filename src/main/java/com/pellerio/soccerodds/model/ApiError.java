package com.pellerio.soccerodds.model;

/**
 * The error body of a failed request, read with a plain ObjectMapper, so it holds only the status.
 */
public class ApiError {

	Status status;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
