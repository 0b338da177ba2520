/*
 * Maps one Item SoapObject to the matching ItemObj subclass by reading its numeric ItemType and
 * passing the whole node to the parser for that type; blog, podcast and news entries share one
 * parser.
 */
package com.lanrolor.model;

import com.lanrolor.Utilities;
import com.lanrolor.model.coreobjects.ItemObj;
import com.lanrolor.model.enums.ItemType;

import org.ksoap2.serialization.SoapObject;

public class SoapToItem
{
	public static ItemObj parseItem(SoapObject so)
	{
		ItemObj itemObj = null;
		String itemTypeStr = SoapParseHelper.getPropertyString(so, "ItemType");

		// When Utilities.isNullOrEmpty reports the ItemType text as absent, no parser runs and the
		// method returns null.
		if (Utilities.isNullOrEmpty(itemTypeStr) == false)
		{
			Integer itemTypeId = Integer.parseInt(itemTypeStr);
			ItemType itemType = ItemType.convert(itemTypeId);
			if (itemType != null)
			{
				switch (itemType)
				{
					case Video:
						itemObj = SoapToVideo.parseVideo(so);
						break;

					case BlogEntry:
					case PodcastEntry:
					case NewsEntry:
						itemObj = SoapToBuzz.parseBuzz(so);
						break;

					case Link:
						itemObj = SoapToLink.parseLink(so);
						break;

					case LiveVideo:
						itemObj = SoapToLiveVideo.parseLiveVideo(so);
						break;

					case EventPerfDate:
						itemObj = SoapToPerfDate.parsePerfDate(so);
						break;

					// A type with no case here, such as Photo, leaves the result null, as does a
					// null from ItemType.convert.
					default:
						break;
				}
			}
		}


		return itemObj;
	}
}
