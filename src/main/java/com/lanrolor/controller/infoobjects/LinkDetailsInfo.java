/*
 * Holds one LinkObj for a details screen, along with the inherited error flag.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.coreobjects.LinkObj;

public class LinkDetailsInfo extends BaseActivityInfo {
	private LinkObj linkObj;
	
	public LinkObj getLinkObj() {
		return linkObj;
	}
	public void setLinkObj(LinkObj linkObj) {
		this.linkObj = linkObj;
	}
}
