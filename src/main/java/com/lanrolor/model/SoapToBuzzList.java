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

        // A missing MobileAppDs or Results leaves results null and throws NullPointerException
        // here. Any hasMore value other than "yes" reads as false.
        String hasMoreStr = (String)results.getAttribute("hasMore");

        return hasMoreStr.equals("yes");
    }

    public static ArrayList<BuzzObj> getList(SoapObject so)
    {
        SoapObject mades = SoapParseHelper.getProperty(so, "MobileAppDs");
        SoapObject results = SoapParseHelper.getProperty(mades, "Results");

        ArrayList<BuzzObj> itemlist = new ArrayList<BuzzObj>();

        int cnt = results.getPropertyCount();
        for (int i = 0; i < cnt; ++i)
        {
            // The cast comes before the name check, and only children named Item become BuzzObj
            // entries.
            SoapObject item = (SoapObject)results.getProperty(i);
            PropertyInfo pi = new PropertyInfo();
            results.getPropertyInfo(i, pi);
            if (pi.name.equals("Item"))
            {
                itemlist.add(SoapToBuzz.parseBuzz(item));
            }
        }

        return itemlist;
    }

}
