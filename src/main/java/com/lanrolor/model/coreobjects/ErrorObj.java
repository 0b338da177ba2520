/*
 * Holds one web-service error as an id and a message; only the message can be read back, through
 * getErrorMessage.
 */
package com.lanrolor.model.coreobjects;

/**
 * One error reported by the web service.
 */
public class ErrorObj {

	private String errorId;
	private String errorMessage;

	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
