/*
 * Lists the app's tabs, each paired with the lowercase string that identifies it.
 */
package com.lanrolor.model.enums;

public enum AppTab {
	Home("home"),
	Events("events"),
	Finalists("orchestra"), 
	Classes("classes"),
	Partners("partners"), 
	Improvisation("improvplaylist"),
	Experiment("experiment"),
	LaunchPerformances("launchplaylist"), 
	PlaylistVideos("playlistvideos"), 
	WebView("webview"), 
	More("more");
	
	private final String value;
	
	AppTab (String value) {
		this.value = value;
	}
	
	public String Value() {
		return value;
	}
	
	/**
	 * Matches on the paired string, case-sensitively: convert("orchestra") gives Finalists, while
	 * convert("Finalists") or convert(null) gives null.
	 */
	public static AppTab convert(String value) {
		for (AppTab type : values())
			if (type.Value().equals(value))				
				return type;
		return null;
	}
	
}
