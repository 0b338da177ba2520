package com.lanrolor.controller.infoobjects;

/**
 * A plain row for the GUI: text, an icon (may be null) and a link.
 */
public class SimpleGUIObj {
	private String text;
	private String icon;
	private String link;
	
	public SimpleGUIObj(String text, String icon, String link) {
		this.text = text;
		this.icon = icon;
		this.link = link;
	}
}
