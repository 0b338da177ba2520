/*
 * Holds one event PackageObj for a details screen, along with the inherited error flag.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.coreobjects.PackageObj;

public class EventDetailsInfo extends BaseActivityInfo {
	
	private PackageObj eventPackage;

	public PackageObj getEventPackage() {
		return eventPackage;
	}
	public void setEventPackage(PackageObj eventPackage) {
		this.eventPackage = eventPackage;
	}
}
