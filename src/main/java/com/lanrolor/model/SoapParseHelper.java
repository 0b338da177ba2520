/*
 * Looks up named children of ksoap2 SoapObjects without throwing: any lookup failure, including a
 * null parent, yields null, and the two public methods narrow that to a nested object or to a
 * primitive's text. Callers can therefore chain lookups, such as MobileAppDs then Results, without
 * checking each step.
 */
package com.lanrolor.model;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SoapParseHelper
{
    /*************************************************************************************
    * Get a property from a SoapObject.
    * 
    *************************************************************************************/
    private static Object getPropertyObject(SoapObject so, String propertyStr)
    {
        Object property = null;

        try
        {
            // A missing name or a null so throws inside the try and ends up as null here.
            property = so.getProperty(propertyStr);
        }
        catch (Exception ex)
        {
            //leave it as null
        }

        return property;
    }

    /*************************************************************************************
     * Get a property from a SoapObject.
     * 
     *************************************************************************************/
    public static SoapObject getProperty(SoapObject so, String propertyStr)
    {
        Object soProperty = getPropertyObject(so, propertyStr);

        // Anything that is not a nested SoapObject, such as a primitive value, comes back as null.
        if(soProperty != null && soProperty instanceof SoapObject)
        {
            soProperty = (SoapObject)soProperty;
        }
        else
        {
            soProperty =  null;
        }
        return (SoapObject)soProperty;
    }

    /*************************************************************************************
     * Get a property from a SoapObject.
     * 
     *************************************************************************************/
    public static String getPropertyString(SoapObject so, String propertyStr)
    {
        // Returned unchanged when the property is missing or is a nested object rather than a
        // primitive.
        String value = "";

        Object soProperty = getPropertyObject(so, propertyStr);

        if(soProperty != null && soProperty instanceof SoapPrimitive)
        {
            SoapPrimitive sp = (SoapPrimitive)soProperty;
            value = sp.toString();
        }

        return value;
    }
}
