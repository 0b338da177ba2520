package com.lanrolor.model.coreobjects;

/**
 * One movement of a work, with its audio at 64 and 128 kbit/s.
 */
public class MovementObj extends ItemObj {

	private String mp3_64;
	private String mp3_128;

	public String getMp3_64() {
		return mp3_64;
	}
	public void setMp3_64(String mp3_64) {
		this.mp3_64 = mp3_64;
	}
	public String getMp3_128() {
		return mp3_128;
	}
	public void setMp3_128(String mp3_128) {
		this.mp3_128 = mp3_128;
	}

}
