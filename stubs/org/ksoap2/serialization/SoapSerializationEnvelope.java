// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: holds the request
// SoapObject and gives the method's result from the reply that the transport read.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services: the request's child elements go in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The first child of the reply's response element (e.g. FeedListResult of FeedListResponse), or
	 * null when it has none; throws the reply's SoapFault.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
			return ((SoapObject) bodyIn).getProperty(0);
		}
		return null;
	}
}
