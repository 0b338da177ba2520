/*
 * Describes one application tab: which AppTab it is, its title, and an optional contributor id and
 * link. Each constructor that takes arguments funnels into setupTabObj. A constructor that is not
 * given a value fills extra_cid with -1 and extra_link with null.
 */
package com.lanrolor.model.coreobjects;

import com.lanrolor.model.enums.AppTab;

public class TabObj {

	private AppTab appTab;
	private String tabTitle;
	/**
	 * Holds -1 when the chosen constructor took no id; the no-argument constructor leaves it at
	 * the int default 0 instead.
	 */
	private int extra_cid;
	private String extra_link;
	
	public TabObj() {}
	
	public TabObj(AppTab tabTag, String tabTitle) {
		setupTabObj(tabTag, tabTitle, -1, null);
	}
	
	public TabObj(AppTab tabTag, String tabTitle, int extra_cid) {
		setupTabObj(tabTag, tabTitle, extra_cid, null);
	}
	
	public TabObj(AppTab tabTag, String tabTitle, String extra_link) {
		setupTabObj(tabTag, tabTitle, -1, extra_link);
	}
	
	public TabObj(AppTab tabTag, String tabTitle, int extra_cid,
			String extra_link) {
		setupTabObj(tabTag, tabTitle, extra_cid, extra_link);
	}
	
	/**
	 * Shared by every constructor that takes arguments, so the fields are assigned in one place.
	 */
	private void setupTabObj(AppTab tabTag, String tabTitle, int extra_cid,
			String extra_link) {
		this.appTab = tabTag;
		this.tabTitle = tabTitle;
		this.extra_cid = extra_cid;
		this.extra_link = extra_link;
	}

	public void setAppTab(AppTab tabTag) {
		this.appTab = tabTag;
	}
	
	public AppTab getAppTab() {
		return appTab;
	}
	
	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public int getExtra_cid() {
		return extra_cid;
	}

	public void setExtra_cid(int extra_cid) {
		this.extra_cid = extra_cid;
	}

	public String getExtra_link() {
		return extra_link;
	}

	public void setExtra_link(String extra_link) {
		this.extra_link = extra_link;
	}

}
