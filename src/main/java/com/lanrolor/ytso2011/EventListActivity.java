/*
 * List screen that passes a fresh EventListInfo to the shared ExtendedListActivity setup after the
 * base onCreate has run.
 */
package com.lanrolor.ytso2011;

import android.os.Bundle;

import com.lanrolor.controller.infoobjects.EventListInfo;

public class EventListActivity extends ExtendedListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final EventListInfo activityInfo = new EventListInfo();
		super.initialize(activityInfo);
	}
}
