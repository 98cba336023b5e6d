package com.pellerio.soccerodds.model;

/**
 * The status part of every answer from the server; on an error it carries the message shown.
 */
public class Status {

	String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
