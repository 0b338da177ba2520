/*
 * Reads a paged list reply: getHasMoreValue checks the hasMore attribute on MobileAppDs/Results,
 * and getList turns each Item child of that same Results element into a BuzzObj through
 * SoapToBuzz.parseBuzz, keeping reply order.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.BuzzObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToBuzzList
{
    public static boolean getHasMoreValue(SoapObject so)
    {
        SoapObject mades = SoapParseHelper.getProperty(so, "MobileAppDs");
        SoapObject results = SoapParseHelper.getProperty(mades, "Results");

        // A missing MobileAppDs or Results reads as false, as does any hasMore value other than "yes".
        if (results == null)
            return false;
        String hasMoreStr = (String)results.getAttribute("hasMore");

        // The comparison is exact and case-sensitive, so only yes reads true; Yes or true read
        // false.
        return hasMoreStr.equals("yes");
    }

    public static ArrayList<BuzzObj> getList(SoapObject so)
    {
        SoapObject mades = SoapParseHelper.getProperty(so, "MobileAppDs");
        SoapObject results = SoapParseHelper.getProperty(mades, "Results");

        ArrayList<BuzzObj> itemlist = new ArrayList<BuzzObj>();

        // A missing Results element gives a count of zero and so an empty list rather than null.
        int cnt = results == null ? 0 : results.getPropertyCount();
        for (int i = 0; i < cnt; ++i)
        {
            // Only children named Item become BuzzObj entries; other children are skipped.
            PropertyInfo pi = new PropertyInfo();
            results.getPropertyInfo(i, pi);
            if (pi.name.equals("Item"))
            {
                SoapObject item = (SoapObject)results.getProperty(i);
                itemlist.add(SoapToBuzz.parseBuzz(item));
            }
        }

        return itemlist;
    }

}
