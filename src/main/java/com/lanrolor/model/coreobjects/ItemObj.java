/*
 * Mutable holder for the fields every item shares; subclasses add their own media fields, and
 * parsers fill it through setters. Id and type each have two setters: the Integer one stores the
 * value as given, the String one parses text.
 */
package com.lanrolor.model.coreobjects;

import com.lanrolor.Utilities;

/**
 * Base of the app's content items. The String setters take the parsers' raw text; a missing or
 * non-numeric id or type is stored as -1, which the details screens and ItemType.convert treat as
 * no item.
 */
public class ItemObj {

	/**
	 * Null until a setter runs; getItemId returns the boxed Integer, so unboxing an id that was
	 * never set throws a NullPointerException.
	 */
	private Integer itemId;
	private Integer itemType;
	private String title;
	private String link;
	private String image;
	private String imageLarge;
	private String superTitle;
	private String author;
	private String dateString;
	private String text;

	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public void setItemId(String itemId) {
		// Example: "8101" stores 8101 and "abc" stores -1; a caller passing an Integer reaches the
		// overload above instead, which can store null.
		this.itemId = Utilities.tryParseInt(itemId, -1);
	}
	public Integer getItemType() {
		return itemType;
	}
	public void setItemType(Integer itemType) {
		this.itemType = itemType;
	}
	public void setItemType(String itemType) {
		// Same parsing as setItemId(String): "7" gives 7, "x" gives -1.
		this.itemType = Utilities.tryParseInt(itemType, -1);
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImageLarge() {
		return imageLarge;
	}
	public void setImageLarge(String imageLarge) {
		this.imageLarge = imageLarge;
	}
	public String getSuperTitle() {
		return superTitle;
	}
	public void setSuperTitle(String superTitle) {
		this.superTitle = superTitle;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDateString() {
		return dateString;
	}
	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

}
