/*
 * Loads detail data for events, videos, buzz entries and links through the shared AppInfo.soapComs
 * client. Each SOAP result is converted into a model object and placed in an info holder, and
 * communication failures set a flag on that holder instead of propagating. Static helpers pick the
 * details activity for an item type and fall back to opening the item's web link. The C2DM
 * registration calls discard any communication error.
 */
package com.lanrolor.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanrolor.Utilities;
import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.BuzzDetailsInfo;
import com.lanrolor.controller.infoobjects.EventDetailsInfo;
import com.lanrolor.controller.infoobjects.LinkDetailsInfo;
import com.lanrolor.controller.infoobjects.ListResultsItem;
import com.lanrolor.controller.infoobjects.VideoDetailsInfo;
import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapParseHelper;
import com.lanrolor.model.SoapToBuzz;
import com.lanrolor.model.SoapToLink;
import com.lanrolor.model.SoapToPackage;
import com.lanrolor.model.SoapToVideo;
import com.lanrolor.model.SoapToVideoList;
import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.coreobjects.LinkObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.VideoObj;
import com.lanrolor.model.enums.ItemType;
import com.lanrolor.ytso2011.BuzzDetailsActivity;
import com.lanrolor.ytso2011.EventDetailsActivity;
import com.lanrolor.ytso2011.VideoDetailsActivity;
import com.lanrolor.ytso2011.YtsoMusicianVideosActivity;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class IEController {
	/**
	 * When the call fails, the returned holder has comsError set and no package, so callers must
	 * check that flag before reading the package.
	 */
	public EventDetailsInfo getEventDetailsInfo(int eventId) {
        EventDetailsInfo eventDetailsInfo = new EventDetailsInfo();

        try {
            SoapObject resultObject = AppInfo.soapComs.getPerformanceDetails(eventId);
            PackageObj musicPackage = SoapToPackage.documentToPackage(resultObject);
            eventDetailsInfo.setEventPackage(musicPackage);
        } catch (SoapComs.SoapComsError e) {
            eventDetailsInfo.setComsError(true);
        }

		return eventDetailsInfo;
	}

	public VideoDetailsInfo getVideoDetailsInfo(int videoId, boolean getWinnerInfo) {
        VideoDetailsInfo vdi = new VideoDetailsInfo();
        try {
            SoapObject resultObject = AppInfo.soapComs.getVideoDetails(videoId);
            VideoObj video = SoapToVideo.documentToVideo(resultObject);
            vdi.setVideo(video);

            // The winner lookup needs the author of the video fetched just above. If only this
            // second call fails, the video stays set but comsError is still flagged.
            if (getWinnerInfo) {
                SoapObject winnerDetailsObject = AppInfo.soapComs.ytsoVideoWinnerInfo(video.getAuthor(), videoId);
                ArrayList<VideoObj> winnerMoreVideos = SoapToVideoList.getVideoList(winnerDetailsObject);
                vdi.setRelatedVideos(winnerMoreVideos);
                // The winner description is read from the "WinnerDescription" field nested under
                // the "MobileAppDs" property of the winner result.
                String winnerDescription = SoapParseHelper.getPropertyString(SoapParseHelper.getProperty(winnerDetailsObject, "MobileAppDs"), "WinnerDescription");
                vdi.setWinnerDescription(winnerDescription);
            }
        } catch (SoapComs.SoapComsError e1) {
            vdi.setComsError(true);
        }
        
        return vdi;
    }
	
	public BuzzDetailsInfo getBuzzDetailsInfo(int buzzId) {
        BuzzDetailsInfo detailsInfo = new BuzzDetailsInfo();

        try {
            SoapObject resultObject = AppInfo.soapComs.getFeedEntryDetails(buzzId);
            BuzzObj item = SoapToBuzz.documentToBuzz(resultObject);
            detailsInfo.setBuzz(item);
        } catch (SoapComs.SoapComsError e) {
            detailsInfo.setComsError(true);
        }
        
        return detailsInfo;
	}
	
	public LinkDetailsInfo getLinkDetailsInfo(int linkId) {
		LinkDetailsInfo detailsInfo = new LinkDetailsInfo();

        try {
            SoapObject resultObject = AppInfo.soapComs.getLinkDetails(linkId);
            LinkObj item = SoapToLink.documentToLink(resultObject);
            detailsInfo.setLinkObj(item);
        } catch (SoapComs.SoapComsError e) {
        	detailsInfo.setComsError(true);
        }

		return detailsInfo;
	}
	
	/**
	 * Converts the list item's raw type code to an ItemType, then delegates to the overload below.
	 */
	public static void OpenItemDetailsActivity(Context context, final ListResultsItem mediaItem) {
		ItemType itemType = ItemType.convert(mediaItem.getItemType());
		OpenItemDetailsActivity(context, mediaItem.getItemId().intValue(), itemType, mediaItem.getWebLink());
	}
	/**
	 * The web link is used only when no details intent could be built; a null or whitespace-only
	 * link means nothing is opened.
	 */
	public static void OpenItemDetailsActivity(Context context, final int itemId, final ItemType itemType, String webLink) {
		Intent intent = generateItemDetailsIntent(context, itemId, itemType);
		if (intent != null) {
			context.startActivity(intent);
		} else {
			if (!Utilities.isNullOrEmpty(webLink)) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
				context.startActivity(i);
			}
		}
	}
	
	/**
	 * Returns null for a null type, for any type other than Video, PodcastEntry or EventPerfDate,
	 * or for an itemId of 0 or less. For example, itemId 0 with type Video yields null, so the
	 * caller falls back to the web link.
	 */
	public static Intent generateItemDetailsIntent(Context context, final int itemId, final ItemType itemType) {
		Intent intent = null;
		
		if (itemType != null) {
			Class<?> theActivity = null;
			switch (itemType) {
			case Video:
				theActivity = VideoDetailsActivity.class;
				break;
			case PodcastEntry:
				theActivity = BuzzDetailsActivity.class;
				break;
			case EventPerfDate:
				theActivity = EventDetailsActivity.class;
				break;
			default:
				break;
			}
			
			if (theActivity != null && itemId > 0) {
				intent = new Intent();
				intent.setClass(context, theActivity);
				intent.putExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, itemId);
				// The "isFinalist" extra is added only when the launching context is the musician
				// videos screen.
				if (context instanceof YtsoMusicianVideosActivity) {
					intent.putExtra("isFinalist", true);
				}
			}
		}
		
		return intent;
	}

	/**
	 * Failures are swallowed, so the caller cannot tell whether the registration reached the
	 * server.
	 */
	public void registerC2dm(String registrationId, String deviceId) {
		try {
			AppInfo.soapComs.ytsoRegisterC2dm(registrationId, deviceId);
		} catch (SoapComs.SoapComsError e) {
		}
	}
	
	public void unRegisterC2dm(String registrationId) {
		try {
			AppInfo.soapComs.ytsoUnRegisterC2dm(registrationId);
		} catch (SoapComs.SoapComsError e) {
		}
	}
}
