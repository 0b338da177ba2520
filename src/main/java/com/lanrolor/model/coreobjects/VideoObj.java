/*
 * Video item model that adds a user image string to the fields inherited from ItemObj.
 */
package com.lanrolor.model.coreobjects;

public class VideoObj extends ItemObj  {

	
	private String userImage;
	
	public VideoObj() {
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

}
