/*
 * Shows the details of one video whose item id arrives as an intent extra. getDataAndDisplay reads
 * the extras, fetches a VideoDetailsInfo on a background task and stores it in baInfo, and
 * setGuiDetails then builds the layout from it. Two flags taken from the extras are shared by the
 * fetch and the layout step, and they gate a vote link and a winner section with related videos. A
 * null or failed fetch shows a dialog whose Retry repeats the whole fetch and whose Cancel closes
 * the screen; configuration changes rebuild from the stored result instead.
 */
package com.lanrolor.ytso2011;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.Utilities;
import com.lanrolor.controller.IEController;
import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.BaseActivityInfo;
import com.lanrolor.controller.infoobjects.ListResultsItem;
import com.lanrolor.controller.infoobjects.VideoDetailsInfo;
import com.lanrolor.controller.infoobjects.VideoListInfo;
import com.lanrolor.model.coreobjects.VideoObj;
import com.lanrolor.ytso2011.eventlisteners.OpenWebViewEvent;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

import java.util.ArrayList;

public class VideoDetailsActivity extends ExtendedActivity {

    /**
     * Result of the last clean fetch; stays null until onPostExecute stores it, and setGuiDetails
     * casts it to VideoDetailsInfo.
     */
    private BaseActivityInfo baInfo;
    /**
     * Set from the finalist extra and AppInfo.ShowWinners; it is passed to the fetch and also
     * gates both the winner text and the related-video rows.
     */
    private boolean mDisplayWinnerInfo = false;
    /**
     * True only for finalists while AppInfo.ShowVoting is on; makes setGuiDetails reveal the vote
     * view.
     */
    private boolean mDisplayVoteLink = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataAndDisplay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // With a result already stored the layout is rebuilt without a network call; before the
        // first result arrives a fetch is started instead.
        if(baInfo != null) {
            setGuiDetails();
        } else {
            getDataAndDisplay();
        }
    }

    private void setGuiDetails() {
        // Setting the content view replaces the previous views, so rebuilding here does not pile
        // related-video rows on top of earlier ones.
        setContentView(R.layout.ytso_video_details);

        VideoDetailsInfo videoDetailsInfo = (VideoDetailsInfo)baInfo;
        VideoObj video = videoDetailsInfo.getVideo();

        TextView tvTitle = (TextView) findViewById(R.id.video_details_title);
        tvTitle.setText(video.getTitle());

        ImageView ivImage = (ImageView) findViewById(R.id.video_details_img);
        String videoImageUrl = video.getImageLarge();
        ZImageLoader.setImageAsync(ivImage, videoImageUrl);
        FrameLayout videoFrame = (FrameLayout) findViewById(R.id.video_details_img_frame);
        videoFrame.setOnClickListener(new OpenWebViewEvent(this, video.getLink()));

        TextView tvUsername = (TextView) findViewById(R.id.ytso_video_details_user_label);
        tvUsername.setText(video.getAuthor());

        TextView tvDescription = (TextView) findViewById(R.id.ytso_video_details_description);
        tvDescription.setText(video.getText());

        String userImageUrl = video.getUserImage();
        if (!Utilities.isNullOrEmpty(userImageUrl)) {
            ZImageLoader.setImageAsync((ImageView) findViewById(R.id.ytso_video_details_user_icon),
                    userImageUrl);
        }

        // The vote view is only ever made visible here; with the flag off it keeps the visibility
        // the layout gives it.
        if(mDisplayVoteLink) {
            View vwVoting = findViewById(R.id.ytso_video_details_vote);
            vwVoting.setVisibility(View.VISIBLE);
            vwVoting.setOnClickListener(
                    new OpenWebViewEvent(this, "http://youtube.com/symphony?nomobile=1"));
        }

        if(mDisplayWinnerInfo) {
            String winnerDescriptionStr = videoDetailsInfo.getWinnerDescription();
            // Label and text appear only for a non-empty description, which is parsed as HTML so
            // its markup is rendered rather than shown literally.
            if (!Utilities.isNullOrEmpty(winnerDescriptionStr)) {
                TextView tvWinnerLabel = (TextView) findViewById(R.id.ytso_video_details_winner_label);
                tvWinnerLabel.setVisibility(View.VISIBLE);

                TextView tvWinnerDescription = (TextView) findViewById(R.id.ytso_video_details_winner_description);
                tvWinnerDescription.setVisibility(View.VISIBLE);
                tvWinnerDescription.setText(Html.fromHtml(winnerDescriptionStr));
            }

            // Display related videos
            ArrayList<VideoObj> videoList = videoDetailsInfo.getRelatedVideos();
            // Related videos sit inside the winner branch, so without that flag none are shown; a
            // null or empty list also leaves the separator hidden.
            if(videoList != null && videoList.size() > 0) {
                ViewGroup mainLinearLayout = (ViewGroup) findViewById(R.id.ytso_video_details_main_linear_layout);

                // Show the separator above the related videos
                View vwSeparatorMoreVideos = findViewById(R.id.ytso_video_details_more_separator);
                vwSeparatorMoreVideos.setVisibility(View.VISIBLE);

                for(VideoObj obj : videoList) {
                    appendVideoItemToLayout(mainLinearLayout, VideoListInfo.videoToListResultsItem(obj));
                }
            }
        }
    }

    /**
     * Inflates one result row, fills its five text fields and icon from the item, makes a tap open
     * that item's details, then appends the row plus a separator, so three related videos add six
     * children.
     */
    private void appendVideoItemToLayout(ViewGroup mainLinearLayout, final ListResultsItem mediaItem) {
        // inflate the layout for this video item
        View convertView = getLayoutInflater().inflate(R.layout.list_item_result_standard, null);

        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) convertView.findViewById(R.id.text);
        holder.icon = (ImageView) convertView.findViewById(R.id.icon);
        holder.superLeft = (TextView) convertView.findViewById(R.id.superLeft);
        holder.superRight = (TextView) convertView.findViewById(R.id.superRight);
        holder.subLeft = (TextView) convertView.findViewById(R.id.subLeft);
        holder.subRight = (TextView) convertView.findViewById(R.id.subRight);

        holder.text.setText(mediaItem.getText());
        holder.superLeft.setText(mediaItem.getSuperLeft());
        holder.superRight.setText(mediaItem.getSuperRight());
        holder.subLeft.setText(mediaItem.getSubLeft());
        holder.subRight.setText(mediaItem.getSubRight());

        String mediaItemIconUrl = mediaItem.getIcon();
        // An empty or null icon URL falls back to the platform gallery drawable so the row still
        // shows an icon.
        if (!Utilities.isNullOrEmpty(mediaItemIconUrl)) {
            ZImageLoader.setImageAsync(holder.icon, mediaItem.getIcon());
        }
        else {
            // Set a default image
            holder.icon.setImageResource(android.R.drawable.ic_menu_gallery);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IEController.OpenItemDetailsActivity(VideoDetailsActivity.this, mediaItem);
            }
        });

        mainLinearLayout.addView(convertView);
        // Passing the layout as root attaches the separator directly, so it lands right after the
        // row just added.
        getLayoutInflater().inflate(R.layout.view_separator, mainLinearLayout);
    }

    private void getDataAndDisplay() {
        // Flags are recomputed on every call, Retry included, so they follow the current extras
        // and AppInfo settings.
        boolean isFinalist = getIntent().getBooleanExtra("isFinalist", false);
        mDisplayVoteLink = isFinalist && AppInfo.ShowVoting;
        mDisplayWinnerInfo = isFinalist && AppInfo.ShowWinners;

        int itemId = getIntent().getIntExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, -1);
        // Ids of zero or below, including the default -1 for a missing extra, start no fetch and
        // set no layout.
        if(itemId > 0) {
            AsyncTask<Integer, Void, BaseActivityInfo> newTask = new AsyncTask<Integer, Void, BaseActivityInfo>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected BaseActivityInfo doInBackground(Integer... itemIds) {
                    IEController ieController = new IEController();
                    // Runs off the main thread; the item id and winner flag come from the
                    // enclosing method and field, not from the task parameters.
                    return ieController.getVideoDetailsInfo(itemId, mDisplayWinnerInfo);
                }

                @Override
                protected void onPostExecute(BaseActivityInfo details) {
                    // A null result and one reporting a communications error both lead to the same
                    // retry dialog; only a clean result is stored and shown.
                    if(details != null) {
                        if(!details.hadComsError()) {
                            baInfo = details;
                            setGuiDetails();
                        } else {
                            displayNetworkErrorAlert();
                        }
                    } else {
                        displayNetworkErrorAlert();
                    }
                }
            };
            newTask.execute();
        }
    }

    private void displayNetworkErrorAlert() {
        // No dialog is raised for a screen that is already finishing.
        if (this != null && !isFinishing()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(R.string.alert_title_attention);
            alert.setMessage(R.string.alert_message_network_error_retry);
            alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getDataAndDisplay();
                }
            });
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Activity activityContext = VideoDetailsActivity.this;
                    activityContext.finish();
                }
            });
            alert.show();
        }
    }

    /**
     * Local bundle of the six views of one related-video row; it is not attached to the row as a
     * tag.
     */
    static class ViewHolder {
        ImageView icon;
        TextView text;
        TextView superLeft;
        TextView superRight;
        TextView subLeft;
        TextView subRight;
    }
}
