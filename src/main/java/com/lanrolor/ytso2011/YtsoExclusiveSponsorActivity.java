/*
 * Fixed sponsor page: it loads its layout, shows a thumbnail fetched asynchronously for a fixed
 * video, and makes the video frame and a second view each open a hard-coded URL through
 * OpenWebViewEvent.
 */
package com.lanrolor.ytso2011;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanrolor.ytso2011.eventlisteners.OpenWebViewEvent;

public class YtsoExclusiveSponsorActivity extends ExtendedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.ytso_exclusive_sponsor);

        FrameLayout videoFrame = (FrameLayout) findViewById(R.id.ytso_exclusive_sponsor_hyundai_layout_frame);
        videoFrame.setOnClickListener(new OpenWebViewEvent(this, "http://www.youtube.com/watch?v=9oGHsySVwZk"));

        ImageView ivImage = (ImageView) findViewById(R.id.ytso_exclusive_sponsor_hyundai_video_details_img);
        String videoImageUrl = "http://i.ytimg.com/vi/9oGHsySVwZk/default.jpg";
        ZImageLoader.setImageAsync(ivImage, videoImageUrl);

        View hyundaiVisitYouTube = findViewById(R.id.ytso_exclusive_sponsor_on_youtube);
        hyundaiVisitYouTube.setOnClickListener(new OpenWebViewEvent(this, "http://m.youtube.com/DiscoverHyundai"));
    }
}
