/*
 * Carries a communications-error flag that subclasses set when a server call fails and callers
 * read back.
 */
package com.lanrolor.controller.infoobjects;

public class BaseActivityInfo {
	private boolean comsError = false;
	
	public void setComsError(boolean comsError) {
		this.comsError = comsError;
	}
	public boolean hadComsError() {
		return comsError;
	}	
}
