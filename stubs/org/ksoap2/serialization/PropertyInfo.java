// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo: the name of a SoapObject's property,
// filled in by SoapObject.getPropertyInfo.
package org.ksoap2.serialization;

public class PropertyInfo {
	public String name;
}
