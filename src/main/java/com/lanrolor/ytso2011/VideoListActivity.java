/*
 * Lists the videos of the contributor id from AppInfo.getCid by passing a ContributorVideosInfo to
 * ExtendedListActivity's initialize.
 */
package com.lanrolor.ytso2011;

import android.os.Bundle;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.ContributorVideosInfo;

public class VideoListActivity extends ExtendedListActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.initialize(new ContributorVideosInfo(AppInfo.getCid()));
	}
}
