/*
 * Builds an ErrorObj from an Error element of a reply, reading ErrorId and ErrorMessage as text,
 * with missing fields left as empty strings.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.ErrorObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToError
{
    public static ErrorObj parseError(SoapObject so)
    {
        ErrorObj errorObj = new ErrorObj();
        errorObj.setErrorId(SoapParseHelper.getPropertyString(so, "ErrorId"));
        errorObj.setErrorMessage(SoapParseHelper.getPropertyString(so, "ErrorMessage"));

        return errorObj;
    }
}
