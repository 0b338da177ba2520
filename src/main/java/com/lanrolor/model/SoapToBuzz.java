/*
 * Turns a service reply into a BuzzObj by reading MobileAppDs, then its Item child, then each
 * field by name as text.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.BuzzObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToBuzz
{
    public static BuzzObj documentToBuzz(SoapObject so)
    {
        // If MobileAppDs or Item is missing, the lookups yield null, and parseBuzz then returns a
        // BuzzObj whose fields are all empty strings.
        SoapObject mades = SoapParseHelper.getProperty(so, "MobileAppDs");
        SoapObject soBuzz = SoapParseHelper.getProperty(mades, "Item");

        return parseBuzz(soBuzz);
    }

    public static BuzzObj parseBuzz(SoapObject so)
    {
        BuzzObj buzzObj = new BuzzObj();
        buzzObj.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
        buzzObj.setItemType(SoapParseHelper.getPropertyString(so, "ItemType"));
        buzzObj.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
        buzzObj.setSuperTitle(SoapParseHelper.getPropertyString(so, "SuperTitle"));
        buzzObj.setLink(SoapParseHelper.getPropertyString(so, "Link"));
        buzzObj.setImage(SoapParseHelper.getPropertyString(so, "Image"));
        buzzObj.setImageLarge(SoapParseHelper.getPropertyString(so, "ImageLarge"));
        buzzObj.setDateString(SoapParseHelper.getPropertyString(so, "DateString"));
        buzzObj.setAuthor(SoapParseHelper.getPropertyString(so, "Author"));
        buzzObj.setText(SoapParseHelper.getPropertyString(so, "Text"));
        // The Media element fills the media URL; the other element names match their setters.
        buzzObj.setMediaUrl(SoapParseHelper.getPropertyString(so, "Media"));

        return buzzObj;
    }
}
