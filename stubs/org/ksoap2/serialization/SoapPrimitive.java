// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a leaf element of a SOAP reply; its
// toString is the element's text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private String namespace;
	private String name;
	private String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
