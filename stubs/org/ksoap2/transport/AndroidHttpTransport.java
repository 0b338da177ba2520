// Stand-in for ksoap2's org.ksoap2.transport.AndroidHttpTransport: posts a SOAP 1.1 envelope over
// HTTP (java.net.HttpURLConnection) and reads the reply into SoapObject / SoapPrimitive trees with
// the platform's XmlPullParser.
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Serializes the envelope's request SoapObject into a SOAP 1.1 envelope, posts it to the URL, and
 * parses the reply into a tree of SoapObject and SoapPrimitive held in bodyIn. Parsing is done by
 * readBody and readElement. A reply with a status other than 200 is accepted only when its body is
 * a soap:Fault, which is stored as a SoapFault. Each request property is written as plain text of
 * its toString, and reply elements are never mapped to typed values.
 */
public class AndroidHttpTransport {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String TAG = "AndroidHttpTransport";

	private String url;
	/** When set, the request and reply are logged. */
	public boolean debug;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	/**
	 * Posts the envelope's request with the SOAPAction and the headers (each value's toString) and
	 * puts the reply's body element, or its fault, into the envelope. Throws IOException for a
	 * transport failure or a reply other than 200 without a fault, XmlPullParserException for a
	 * reply that is no SOAP envelope.
	 */
	public void call(String soapAction, SoapEnvelope envelope, Map<String, Object> headers) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		byte[] request = writeRequest(factory, envelope);
		if (debug) {
			Log.d(TAG, new String(request, "UTF-8"));
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			if (headers != null) {
				for (Map.Entry<String, Object> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
				}
			}
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			byte[] reply = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			if (debug) {
				Log.d(TAG, status + " " + new String(reply, "UTF-8"));
			}
			if (status == HttpURLConnection.HTTP_OK) {
				envelope.bodyIn = readBody(factory, reply);
			} else {
				Object body = null;
				try {
					body = readBody(factory, reply);
				} catch (XmlPullParserException e) {
					// not a SOAP reply: reported below as the HTTP error it is
				}
				if (!(body instanceof SoapFault)) {
					throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
				}
				envelope.bodyIn = body;
			}
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] writeRequest(XmlPullParserFactory factory, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject method = (SoapObject) envelope.bodyOut;
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		String childNamespace = dotNet ? method.getNamespace() : "";

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		XmlSerializer xml = factory.newSerializer();
		xml.setOutput(bytes, "utf-8");
		xml.startDocument("utf-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		xml.setPrefix(dotNet ? "" : "n0", method.getNamespace());
		xml.startTag(method.getNamespace(), method.getName());
		for (int i = 0; i < method.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			method.getPropertyInfo(i, info);
			xml.startTag(childNamespace, info.name);
			xml.text(String.valueOf(method.getProperty(i)));
			xml.endTag(childNamespace, info.name);
		}
		xml.endTag(method.getNamespace(), method.getName());
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
		return bytes.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, n);
			}
			in.close();
		}
		return bytes.toByteArray();
	}

	/** The element inside <soap:Body> (a SoapFault for a <soap:Fault>), skipping any <soap:Header>. */
	private static Object readBody(XmlPullParserFactory factory, byte[] reply) throws IOException, XmlPullParserException {
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new ByteArrayInputStream(reply), null);
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (ENV.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
			readElement(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
		Object body = readElement(parser);
		if (fault) {
			SoapObject so = body instanceof SoapObject ? (SoapObject) body : new SoapObject(ENV, "Fault");
			return new SoapFault(text(so, "faultcode"), text(so, "faultstring"));
		}
		return body;
	}

	/**
	 * Reads the element at the parser's start tag: a SoapObject when it has child elements, or
	 * attributes and no text; else a SoapPrimitive of its text.
	 */
	private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject so = new SoapObject(parser.getNamespace(), parser.getName());
		int attributeCount = parser.getAttributeCount();
		for (int i = 0; i < attributeCount; i++) {
			so.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				so.addProperty(name, readElement(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (so.getPropertyCount() > 0 || (attributeCount > 0 && text.toString().trim().length() == 0)) {
			return so;
		}
		return new SoapPrimitive(so.getNamespace(), so.getName(), text.toString());
	}

	private static String text(SoapObject so, String name) {
		for (int i = 0; i < so.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			so.getPropertyInfo(i, info);
			if (info.name.equals(name)) {
				return so.getProperty(i).toString();
			}
		}
		return null;
	}
}
