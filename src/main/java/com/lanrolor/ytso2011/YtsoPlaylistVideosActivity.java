/*
 * Reads a contributor id and a title from the launching Intent, then passes the inherited
 * initialize a ContributorVideosInfo for that id and an inflated header showing the title.
 */
package com.lanrolor.ytso2011;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.ContributorVideosInfo;

public class YtsoPlaylistVideosActivity extends ExtendedListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		View vwHeader = getLayoutInflater().inflate(R.layout.textview_section_label, null);
        Intent intent = getIntent();
        // Without a "cid" extra, -1 is passed on unchanged.
        int cid = intent.getIntExtra("cid", -1);
        String title = intent.getStringExtra("title");
        // The cast assumes the inflated layout's root is a TextView; otherwise it throws
        // ClassCastException.
        TextView tvHeader = (TextView)vwHeader;
        tvHeader.setText(title);
        super.initialize(new ContributorVideosInfo(cid), vwHeader);
    }

}
