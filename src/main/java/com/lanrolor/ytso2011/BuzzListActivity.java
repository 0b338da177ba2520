/*
 * Shows the buzz list by passing a new BuzzListInfo to the shared list activity's initialize step.
 */
package com.lanrolor.ytso2011;

import android.os.Bundle;

import com.lanrolor.controller.infoobjects.BuzzListInfo;

public class BuzzListActivity extends ExtendedListActivity{

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		super.initialize(new BuzzListInfo());
	}

}
