/*
 * Model for one performance date of an item: its location id and text, map URL, time, weekday and
 * phone number. The location id is a nullable Integer so that a missing id can be held as null.
 */
package com.lanrolor.model.coreobjects;

import com.lanrolor.Utilities;

public class PerfDateObj extends ItemObj {

	private Integer locationId;
	private String locationString;
	private String mapUrl;
	private String timeString;
	private String dayOfWeek;
	private String phoneNumber;
	
	
	public int getLocationId() {
		return locationId;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	
	/**
	 * When Utilities.isNullOrEmpty returns true, the id becomes null. Otherwise Integer.parseInt
	 * converts it, so "42" gives 42 and a non-numeric string throws NumberFormatException.
	 */
	public void setLocationId(String locationId) {
		if (!Utilities.isNullOrEmpty(locationId))
			this.locationId = Integer.parseInt(locationId);
		else
			this.locationId = null;
	}
	public String getLocationString() {
		return locationString;
	}
	public void setLocationString(String location) {
		this.locationString = location;
	}
	public String getMapUrl() {
		return mapUrl;
	}
	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}
	public String getTimeString() {
		return timeString;
	}
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}
	public String getDayOfWeek() {
		return dayOfWeek;
	}
	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	
	
	
}
