// Stand-in for ksoap2 (not served by any registry): a SOAP element with named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** An element with an ordered list of child properties; a name may appear more than once. */
public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> nombres = new ArrayList<>();
	private final List<Object> valores = new ArrayList<>();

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

	/** Appends a property (a value written as text, or a nested SoapObject). */
	public SoapObject addProperty(String name, Object value) {
		nombres.add(name);
		valores.add(value);
		return this;
	}

	public int getPropertyCount() {
		return valores.size();
	}

	public Object getProperty(int index) {
		return valores.get(index);
	}

	public String getPropertyName(int index) {
		return nombres.get(index);
	}

}
