/*
 * Holds one BuzzObj for a details screen, along with the inherited error flag.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.coreobjects.BuzzObj;

public class BuzzDetailsInfo extends BaseActivityInfo {
	
	private BuzzObj buzz;
	
	public BuzzObj getBuzz() {
		return buzz;
	}
	public void setBuzz(BuzzObj buzz) {
		this.buzz = buzz;
	}
}
