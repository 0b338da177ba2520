/*
 * Plain holder for a contributor's numeric id, display name and image URL, with no logic beyond
 * the two id setters.
 */
package com.lanrolor.model.coreobjects;

public class ContributorObj  {

	private Integer cid;
	private String displayName;
	private String imageUrl;

	public ContributorObj() {
	
	}

	public Integer getCid() {
		return cid;
	}
	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * Parses with Integer.parseInt, so a non-numeric or null string throws NumberFormatException.
	 */
	public void setCid(String cid) {
		this.cid = Integer.parseInt(cid);
		
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}
