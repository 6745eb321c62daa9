package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ksoap2 library's SoapObject: one element of a SOAP body, its properties in
 * order (text, numbers or nested SoapObjects).
 */
public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0)
			throw new RuntimeException("illegal property: " + name);
		return values.get(i);
	}

	public String getPropertyAsString(String name) {
		Object v = getProperty(name);
		return v == null ? "" : v.toString();
	}

	// Name{prop=value; prop2=value2; }
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < names.size(); i++)
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return sb.append('}').toString();
	}
}
