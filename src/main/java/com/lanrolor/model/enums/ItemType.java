/*
 * Enumerates item kinds with their integer codes, used to map codes to types and back.
 */
package com.lanrolor.model.enums;

public enum ItemType {
	All (0),
	MusicPackage (1),
	MusicRecording (2),
	MusicTrack (3),
	EventPackage (4),
	EventRecording (5),
	EventTrack (6),
	Partner (8),
	Photo (9),
	Video (10),
	Blog (11),
	BlogEntry (12),
	Podcast (13),
	PodcastEntry (14),
	News (15),
	NewsEntry (16),
	Link (17),
	Discussion (18),
	Review (19),
	Comment (20),
	YouTubeChannel (21), 
	LiveVideo (22),
	EventPerfDate(23);
	
	private final Integer value;
	
	ItemType (Integer value) {
		this.value = value;
	}
	
	public Integer Value() {
		return value;
	}
	
	/**
	 * Scans values() comparing each boxed code with the argument; convert(8) gives Partner, and a
	 * code with no constant, such as 7 or 24, gives null.
	 */
	public static ItemType convert(int value) {
		for (ItemType type : values())
			if (type.Value().equals(value))				
				return type;
		return null;
	}
	
}
