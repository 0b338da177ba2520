/*
 * Page with two tappable items: one opens a bundled marker drawable full screen, the other opens
 * VideoDetailsActivity for a fixed item id. The video item's icon, title and byline are filled in
 * here in code.
 */
package com.lanrolor.ytso2011;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class YtsoExperimentActivity extends ExtendedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytso_experiment);

        View vGetMarker = findViewById(R.id.ytso_experiment_get_marker);
        vGetMarker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(YtsoExperimentActivity.this, ImageFullscreenActivity.class);
                // The extra carries a drawable resource id, so ImageFullscreenActivity receives a
                // bundled image rather than a URL.
                intent.putExtra(YtsoHelpers.INTENT_EXTRA_IMAGE_RESOURCE, R.drawable.ytso_experiment_marker);
                startActivity(intent);
            }
        });

        View vExperimentVideo = findViewById(R.id.ytso_experiment_video);
        vExperimentVideo.setOnClickListener(new WatchDemoClickListener());
        // Child views are found through vExperimentVideo so the ids resolve within this item.
        ZImageLoader.setImageAsync((ImageView) vExperimentVideo.findViewById(R.id.ytso_video_item_icon), "http://i4.ytimg.com/vi/cXf8etq68jE/default.jpg");
        ((TextView) vExperimentVideo.findViewById(R.id.ytso_video_item_label)).setText("YouTube Symphony Orchestra - Experiment");
        ((TextView) vExperimentVideo.findViewById(R.id.ytso_video_item_label_sub)).setText("by symphony");
    }

    /**
     * Starts the detail screen with only the item id extra; without the finalist extra
     * VideoDetailsActivity reads it as false, so no vote link or winner section appears there.
     */
    private class WatchDemoClickListener implements View.OnClickListener {
        public void onClick(View v)
        {
            Context context = YtsoExperimentActivity.this;
            Intent intent = new Intent(YtsoExperimentActivity.this, VideoDetailsActivity.class);

            // YouTube Symphony Orchestra - Experiment
            int experimentVideoItemId = 725605;
            intent.putExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, experimentVideoItemId);
            context.startActivity(intent);
        }
    }
}
