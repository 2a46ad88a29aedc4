// Stand-in for ksoap2 (not served by any registry): a SOAP element holding text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.value = value;
	}

	/** The text of the element. */
	@Override
	public String toString() {
		return value;
	}
}
