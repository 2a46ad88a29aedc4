// Stand-in for ksoap2 (not served by any registry): a SOAP 1.1 Fault, raised as an IOException.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {

	private static final long serialVersionUID = 1L;

	public SoapFault(String faultcode, String faultstring) {
		super(faultcode + ": " + faultstring);
	}

	/** Reads a Fault element that the parser stands on. */
	static SoapFault leer(XmlPullParser p) throws IOException, XmlPullParserException {
		String code = null;
		String string = null;
		while (p.nextTag() == XmlPullParser.START_TAG) {
			String name = p.getName();
			if ("faultcode".equals(name)) {
				code = p.nextText();
			} else if ("faultstring".equals(name)) {
				string = p.nextText();
			} else {
				SoapEnvelope.saltar(p);
			}
		}
		return new SoapFault(code, string);
	}
}
