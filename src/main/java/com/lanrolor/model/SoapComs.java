/*
 * Wraps the app's SOAP web service: each public call packs its arguments into a name-to-value map
 * and hands it to doSoapRequest, which builds a SOAP 1.1 request, sends it with the header values
 * set up in the constructor, and returns the parsed response. Transport, parse and SOAP fault
 * failures come back as SoapComsError, while errors the service reports inside a successful reply
 * are appended to a static list read through getErrors. That list and the debug flag are static,
 * so every instance shares them.
 */
package com.lanrolor.model;

import com.lanrolor.Utilities;
import com.lanrolor.model.coreobjects.ErrorObj;
import com.lanrolor.model.enums.ItemType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class SoapComs
{
	/**
	 * Used as the namespace of every request element; ACTION_ROOT plus a method name forms the
	 * SOAPAction, for example ACTION_ROOT followed by SignIn.
	 */
	private static final String NAMESPACE = "http://www.webservice.example/";
	/**
	 * Default endpoint, used unless the ytso.webservice.url system property is set or debug mode
	 * is on.
	 */
	private static final String URL = "https://www.webservice.example/developers/mobileApp/MobileAppWebService.asmx";
    /**
     * Endpoint used whenever debugMode is true, taking precedence over both the default and the
     * system property.
     */
    private static final String URL_debug = "http://203.0.113.10:4836/developers/mobileApp/MobileAppWebService.asmx";
    private static final String ACTION_ROOT = "http://www.webservice.example/";

	//methods
    private static final String METHOD_YTSO_INITIALIZE_APP = "YtsoInitializeApp";
    /**
     * Each of these names becomes both the request element name and the last part of the
     * SOAPAction for its call.
     */
    private static final String METHOD_YTSO_WHATS_NEW = "YtsoWhatsNew";
    private static final String METHOD_SIGN_IN = "SignIn";
    private static final String METHOD_SIGN_UP = "SignUp";
    private static final String METHOD_YTSO_VIDEO_WINNER_INFO = "YtsoVideoWinnerInfo";
	private static final String METHOD_CONTRIBUTOR_RECENT_ITEMS = "ContributorRecentItems";
	private static final String METHOD_PERFORMANCES = "Performances";
	private static final String METHOD_MUSIC_LIST = "MusicList";
	private static final String METHOD_VIDEOS_LIST = "VideosList";
	private static final String METHOD_FEED_LIST = "FeedList";
	private static final String METHOD_PERFORMANCE_DETAILS = "PerformanceDetails";
	private static final String METHOD_MUSIC_DETAILS = "MusicDetails";
	private static final String METHOD_YTSO_VIDEO_DETAILS = "YtsoVideoDetails";
	private static final String METHOD_FEED_ENTRY_DETAILS = "FeedEntryDetails";
	private static final String METHOD_CONTRIBUTOR_PHOTOS = "ContributorPhotos";
	private static final String METHOD_CONTRIBUTOR_PROFILES = "ContributorProfiles";
	private static final String METHOD_LINK_DETAILS = "LinkDetails";
    private static final String METHOD_YTSO_INSTR_VIDEOS_BY_INSTRUMENT = "YtsoInstrVideosByInstrument";
    private static final String METHOD_YTSO_CLASS_VIDEOS_BY_INSTRUMENT = "YtsoClassVideosByInstrument";
    private static final String METHOD_VIDEOS_LIST_BY_CID = "VideosListByCid";
    private static final String METHOD_YTSO_REGISTER_C2DM = "YtsoRegisterC2dm";
    private static final String METHOD_YTSO_UN_REGISTER_C2DM = "YtsoUnRegisterC2dm";

    /**
     * Static, so errors from every instance gather in one list; nothing in this class removes
     * entries, so it grows with each reply that carries errors.
     */
    private static ArrayList<ErrorObj> errorList = new ArrayList<ErrorObj>();

    /**
     * Sent with every request; filled once in the constructor and not changed afterwards.
     */
    private Map<String, Object> headerProperties;
    /**
     * Static although set from the constructor, so the value passed to the most recently built
     * instance governs requests from all instances.
     */
    private static boolean debugMode = false;

	public SoapComs(int cid, String appVersion, String device, String userId, boolean debugMode)
	{
        // A userId that Utilities.isNullOrEmpty flags is sent as an empty string, so the UserId
        // entry never holds null.
        if(Utilities.isNullOrEmpty(userId))
        {
            userId = ""; //Send an empty string if null
        }

        // CID is stored as an Integer and the rest as strings; this map goes out with every call
        // made through doSoapRequest.
        headerProperties = new HashMap<String, Object>();
        headerProperties.put("CID", cid);
        headerProperties.put("AppVersion", appVersion);
        headerProperties.put("Device", device);
        headerProperties.put("UserId", userId);
        headerProperties.put("Platform", "Android");

        this.debugMode = debugMode;
	}

    /**
     * Sends one call and returns the response body; the caller's properties map supplies the
     * request parameters and is only read, not kept.
     */
    public SoapObject doSoapRequest(String callMethod, Map<String, Object> properties) throws SoapComsError
    {
        SoapObject request = new SoapObject(NAMESPACE, callMethod);

        //add all properties to soap request properties
        for (Map.Entry<String, Object> property : properties.entrySet())
        {
            // Every value is sent as its toString text, so true becomes "true" and -1 becomes
            // "-1"; parameter order is whatever the HashMap yields.
            request.addProperty(property.getKey(), property.getValue().toString());
        }

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 encode the request in the style ASP.NET .asmx services
        // expect.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);

        // Endpoint precedence: the debug URL, then the ytso.webservice.url system property, then
        // URL.
        String soapDestinationUrl = System.getProperty("ytso.webservice.url", URL);
        if (debugMode)
        {
            soapDestinationUrl = URL_debug;
        }
        AndroidHttpTransport transport = new AndroidHttpTransport(soapDestinationUrl);
        // ksoap2 keeps the raw request and response text only while debug mode is on.
        transport.debug = debugMode;
        String action_url = ACTION_ROOT + callMethod;

        try
        {
            // headerProperties goes along with every call, carrying the client's id, version,
            // device, user id and platform.
            transport.call(action_url, soapEnvelope, headerProperties);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Each failure is printed and rethrown as SoapComsError with the original exception as
            // its cause, so callers need to catch only one type.
            throw new SoapComsError("IOException using AndroidHttpTransport", e);
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
            throw new SoapComsError("XmlPullParserException using AndroidHttpTransport", e);
        }

        SoapObject resultObject;
        try
        {
            // A fault returned by the service surfaces here from getResponse rather than from
            // call.
            resultObject = (SoapObject) soapEnvelope.getResponse();
        }
        catch (SoapFault e)
        {
            e.printStackTrace();
            throw new SoapComsError("SoapFault using soapEnvelope.getResponse()", e);
        }

        // Errors the service reports do not stop the request; they are recorded, the full response
        // is still returned, and callers see them only through getErrors.
        tryParseErrorsToErrorList(resultObject);

        return resultObject;
    }

    //Get the errors from the result and put them in the errorList.
    private void tryParseErrorsToErrorList(SoapObject resultObject)
    {
        // Parsing is best effort: any exception, such as a child of Errors that is not a
        // SoapObject failing the cast, is printed and ends the walk, keeping the errors already
        // added.
        try
        {
            if (resultObject != null)
            {
                SoapObject so_mobileAppDs = SoapParseHelper.getProperty(resultObject, "MobileAppDs");
                if (so_mobileAppDs != null)
                {
                    SoapObject so_errors = SoapParseHelper.getProperty(so_mobileAppDs, "Errors");
                    if (so_errors != null)
                    {
                        int cnt = so_errors.getPropertyCount();
                        for (int i = 0; i < cnt; ++i)
                        {
                            SoapObject item = (SoapObject) so_errors.getProperty(i);
                            PropertyInfo pi = new PropertyInfo();
                            so_errors.getPropertyInfo(i, pi);
                            // Only children named Error are parsed; others are skipped.
                            if (pi.name.equals("Error"))
                            {
                                errorList.add(SoapToError.parseError(item));
                            }
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the shared static list itself, so callers see entries added later, and any change
     * they make affects every instance.
     */
    public ArrayList<ErrorObj> getErrors()
    {
        return errorList;
    }

    public SoapObject getInitializeApp() throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        // Calls with no parameters still send an empty request element named after the method.
        return doSoapRequest(METHOD_YTSO_INITIALIZE_APP, properties);
    }

    public SoapObject signIn(String username, String password, boolean manualSignIn) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("username", username);
        properties.put("password", password);
        // manualSignIn is sent as the text true or false.
        properties.put("manualSignIn", manualSignIn);
        return doSoapRequest(METHOD_SIGN_IN, properties);
    }

    public SoapObject signUp(String email, String username, String password, String firstName, String lastName, boolean termsAccepted) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("email", email);
        properties.put("username", username);
        properties.put("password", password);
        properties.put("firstName", firstName);
        properties.put("lastName", lastName);
        // Subregion and photo id are fixed at an empty string and -1 rather than taken from the
        // caller.
        properties.put("subregion", "");
        properties.put("photoId", -1);
        properties.put("termsAccepted", termsAccepted);
        return doSoapRequest(METHOD_SIGN_UP, properties);
    }

    public SoapObject getWhatsNew() throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        return doSoapRequest(METHOD_YTSO_WHATS_NEW, properties);
    }

	public SoapObject getContributorRecentItems(int startIndex) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("lastItemId", -1);
		// The service takes the index of the last item already shown, so startIndex 0 sends -1 and
		// startIndex 20 sends 19; lastItemId is always -1.
		properties.put("lastItemIndex", startIndex - 1);
		return doSoapRequest(METHOD_CONTRIBUTOR_RECENT_ITEMS, properties);
	}

	public SoapObject getPerformances(int startIndex, boolean upcoming) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("startIndex", startIndex);
		properties.put("upcoming", upcoming);
		return doSoapRequest(METHOD_PERFORMANCES, properties);
	}

	public SoapObject getMusicList(int startIndex) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("startIndex", startIndex);
		return doSoapRequest(METHOD_MUSIC_LIST, properties);
	}

	public SoapObject getVideoList(int startIndex) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("startIndex", startIndex);
		return doSoapRequest(METHOD_VIDEOS_LIST, properties);
	}

	public SoapObject getFeedList(int startIndex, ItemType itemType) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("startIndex", startIndex);
        // A null itemType is sent as -1; otherwise the enum's Value() is sent.
        if (itemType == null)
        {
            properties.put("itemType", -1);
        }
        else
        {
            properties.put("itemType", itemType.Value());
        }
		return doSoapRequest(METHOD_FEED_LIST, properties);
	}

	public SoapObject getPerformanceDetails(int itemId) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("itemId", itemId);
		return doSoapRequest(METHOD_PERFORMANCE_DETAILS, properties);
	}

	public SoapObject getMusicPackage(int itemId, boolean allowSamples) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("itemId", itemId);
		properties.put("allowSamples", allowSamples);
		return doSoapRequest(METHOD_MUSIC_DETAILS, properties);
	}

    public SoapObject getVideoDetails(int itemId) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("itemId", itemId);
        return doSoapRequest(METHOD_YTSO_VIDEO_DETAILS, properties);
    }

	public SoapObject getFeedEntryDetails(int itemId) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("itemId", itemId);
		return doSoapRequest(METHOD_FEED_ENTRY_DETAILS, properties);
	}

	public SoapObject getContributorPhotos(int cid) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("cid", cid);
		return doSoapRequest(METHOD_CONTRIBUTOR_PHOTOS, properties);
	}

	public SoapObject getContributorProfiles() throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		return doSoapRequest(METHOD_CONTRIBUTOR_PROFILES, properties);
	}

	public SoapObject getLinkDetails(int itemId) throws SoapComsError
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("itemId", itemId);
		return doSoapRequest(METHOD_LINK_DETAILS, properties);
	}

    public SoapObject getYtsoInstrVideosByInstrument(int instrId, int startIndex) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("instrId", instrId);
        properties.put("startIndex", startIndex);
        return doSoapRequest(METHOD_YTSO_INSTR_VIDEOS_BY_INSTRUMENT, properties);
    }

    public SoapObject getYtsoClassVideosByInstrument(int ytsoCategoryId, int startIndex) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        // The category id goes under the instrId key, the same key getYtsoInstrVideosByInstrument
        // uses.
        properties.put("instrId", ytsoCategoryId);
        properties.put("startIndex", startIndex);
        return doSoapRequest(METHOD_YTSO_CLASS_VIDEOS_BY_INSTRUMENT, properties);
    }

    public SoapObject getVideoListByCid(int cid, int startIndex) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("cid", cid);
        properties.put("startIndex", startIndex);
        return doSoapRequest(METHOD_VIDEOS_LIST_BY_CID, properties);
    }

    public void ytsoRegisterC2dm(String registrationId, String deviceId) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("registrationId", registrationId);
        properties.put("deviceId", deviceId);

        // The response is discarded, but any Error entries in it still reach the shared error
        // list.
        doSoapRequest(METHOD_YTSO_REGISTER_C2DM, properties);
    }

    public void ytsoUnRegisterC2dm(String registrationId) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("registrationId", registrationId);

        doSoapRequest(METHOD_YTSO_UN_REGISTER_C2DM, properties);
    }

    public SoapObject ytsoVideoWinnerInfo(String youTubeUsername, int itemId) throws SoapComsError
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("youTubeUsername", youTubeUsername);
        properties.put("itemId", itemId);
        return doSoapRequest(METHOD_YTSO_VIDEO_WINNER_INFO, properties);
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing SoapComs instance; its
     * package-private constructors let only classes in com.lanrolor.model build it.
     */
    public class SoapComsError extends Exception
    {
        private static final long serialVersionUID = -7590017608160944791L;

        SoapComsError(String message)
        {
            super(message);
        }

        SoapComsError(String message, Throwable throwable)
        {
            super(message, throwable);
        }

        SoapComsError(Throwable throwable)
        {
            super(throwable);
        }
    }
}
