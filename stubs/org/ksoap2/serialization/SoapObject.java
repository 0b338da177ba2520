// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: an element of a SOAP request or reply,
// with its namespace, name, attributes and named properties (child elements) in document order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.HashMap;

public class SoapObject {
	private String namespace;
	private String name;
	private ArrayList<String> propertyNames = new ArrayList<String>();
	private ArrayList<Object> propertyValues = new ArrayList<Object>();
	private HashMap<String, Object> attributes = new HashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	/** The first property of that name; throws RuntimeException when there is none. */
	public Object getProperty(String name) {
		int index = propertyNames.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return propertyValues.get(index);
	}

	public int getPropertyCount() {
		return propertyNames.size();
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = propertyNames.get(index);
	}

	public void addAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/** The attribute's value (a String when read from a reply), or null when there is none. */
	public Object getAttribute(String name) {
		return attributes.get(name);
	}
}
