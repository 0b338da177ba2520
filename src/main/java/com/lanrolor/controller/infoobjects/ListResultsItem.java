/*
 * One display row: an id and type, main text, icon and large icon, four caption slots (above and
 * below, left and right) and a web link. The string fields start as empty strings, but both
 * constructors overwrite every field with whatever is passed, null included.
 */
package com.lanrolor.controller.infoobjects;

public class ListResultsItem {
	/**
	 * Boxed, so the id and type may be null if the source object gave null.
	 */
	private Integer itemId;
	private Integer itemType;
	private String text = "";
	private String icon = "";
	private String iconLarge = "";
	private String superLeft = "";
	private String superRight = "";
	private String subLeft = "";
	private String subRight = "";
	private String webLink = "";
	
	/**
	 * Uses the single icon for both icon and iconLarge.
	 */
	public ListResultsItem(Integer itemId, Integer itemType, String text, String icon, 
			String superLeft, String superRight, String subLeft, String subRight, String webLink) 
	{
		this.itemId = itemId;
		this.itemType = itemType;
		this.text = text;
		this.icon = icon;
		this.iconLarge = icon;
		this.superLeft = superLeft;
		this.superRight = superRight;
		this.subLeft = subLeft;
		this.subRight = subRight;
		this.webLink = webLink;
	}
	
	/**
	 * Takes a separate large icon. Otherwise the same as the nine-argument form.
	 */
	public ListResultsItem(Integer itemId, Integer itemType, String text, String icon, String iconLarge,
			String superLeft, String superRight, String subLeft, String subRight, String webLink) 
	{
		this.itemId = itemId;
		this.itemType = itemType;
		this.text = text;
		this.icon = icon;
		this.iconLarge = iconLarge;
		this.superLeft = superLeft;
		this.superRight = superRight;
		this.subLeft = subLeft;
		this.subRight = subRight;
		this.webLink = webLink;
	}
	
	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public Integer getItemType() {
		return itemType;
	}
	public void setItemType(Integer itemType) {
		this.itemType = itemType;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIconLarge() {
		return iconLarge;
	}
	public void setIconLarge(String iconLarge) {
		this.iconLarge = iconLarge;
	}
	public String getSuperLeft() {
		return superLeft;
	}
	public void setSuperLeft(String superLeft) {
		this.superLeft = superLeft;
	}
	public String getSuperRight() {
		return superRight;
	}
	public void setSuperRight(String superRight) {
		this.superRight = superRight;
	}
	public String getSubLeft() {
		return subLeft;
	}
	public void setSubLeft(String subLeft) {
		this.subLeft = subLeft;
	}
	public String getSubRight() {
		return subRight;
	}
	public void setSubRight(String subRight) {
		this.subRight = subRight;
	}
	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}
	public String getWebLink() {
		return webLink;
	}
}
