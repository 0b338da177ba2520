package com.lanrolor.model.coreobjects;

/**
 * The user id is kept as the raw text the server sent, as SettingsController keeps it.
 */
public class UserObj {

	private String userId;
	private String userName;

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
