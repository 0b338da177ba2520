/*
 * Pairs the activity class and icon resource for a tab with its TabObj. tabObj is package-visible
 * and has no getter.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.coreobjects.TabObj;

public class TabDetailsObj {
	private Class<?> intentClass;
	private int iconResource;
	TabObj tabObj;
	
	public TabDetailsObj(Class<?> intentClass, int iconResource, TabObj tabObj) {
		this.intentClass = intentClass;
		this.iconResource = iconResource;
		this.tabObj = tabObj;
	}
	
	public Class<?> getIntentClass() {
		return intentClass;
	}
	public int getIconResource() {
		return iconResource;
	}
}
