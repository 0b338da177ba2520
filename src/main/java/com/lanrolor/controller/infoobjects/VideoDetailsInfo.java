/*
 * Holds one video for a details screen, together with its related videos and a winner description.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.coreobjects.VideoObj;

import java.util.ArrayList;

public class VideoDetailsInfo extends BaseActivityInfo {
	private VideoObj video;
	/**
	 * Starts as an empty list. The setter replaces the reference with whatever is passed.
	 */
	private ArrayList<VideoObj> relatedVideos = new ArrayList<VideoObj>();
	
	/**
	 * Starts as an empty string until set.
	 */
	private String winnerDescription = "";
	
	public VideoObj getVideo() {
		return video;
	}
	public void setVideo(VideoObj video) {
		this.video = video;
	}
	public ArrayList<VideoObj> getRelatedVideos() {
		return relatedVideos;
	}
	public void setRelatedVideos(ArrayList<VideoObj> relatedVideos) {
		this.relatedVideos = relatedVideos;
	}
	
	public String getWinnerDescription() {
		return winnerDescription;
	}
	public void setWinnerDescription(String winnerDescription) {
		this.winnerDescription = winnerDescription;
	}
}
