// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (the SOAP client library): the SOAP version constant
// and the envelope's outgoing and incoming body, which the transport writes and fills.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	/** The request object written into the body. */
	public Object bodyOut;
	/** The body's element read from the reply, or the SoapFault it held. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}
}
