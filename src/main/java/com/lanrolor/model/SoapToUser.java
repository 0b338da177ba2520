/*
 * Reads UserId and Username into a UserObj, either from a given User node or, through
 * documentToUser, from MobileAppDs/User in a full response.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.UserObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToUser
{
	public static UserObj documentToUser(SoapObject so)
	{
		SoapObject user = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "User");
		return parseUser(user);
	}

	public static UserObj parseUser(SoapObject so)
	{
		UserObj user = new UserObj();
		user.setUserId(SoapParseHelper.getPropertyString(so, "UserId"));
		// The source key is Username, not UserName.
		user.setUserName(SoapParseHelper.getPropertyString(so, "Username"));
		return user;
	}
}
