package com.lanrolor.model.coreobjects;

/**
 * Adds only mediaUrl, the podcast's audio file, to the fields inherited from ItemObj.
 */
public class BuzzObj extends ItemObj {

	private String mediaUrl;

	public String getMediaUrl() {
		return mediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

}
