// Stand-in for ksoap2 (not served by any registry): base of a SOAP 1.1 envelope.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** The SOAP envelope around a request (bodyOut) and its answer (bodyIn). */
public abstract class SoapEnvelope {

	public static final int VER11 = 110;
	/** Namespace of the SOAP 1.1 envelope. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	protected SoapEnvelope(int version) {
		if (version != VER11) {
			throw new IllegalArgumentException("Only SOAP 1.1 is supported: " + version);
		}
	}

	/** Writes the whole envelope with bodyOut inside its Body. */
	public void write(XmlSerializer xml) throws IOException {
		xml.startDocument("UTF-8", null);
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		writeBody(xml);
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/**
	 * Reads a whole envelope (namespace-aware parser) and keeps the Body's first element in
	 * bodyIn. A Fault is thrown as a SoapFault.
	 */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		bodyIn = null;
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		p.nextTag();
		if (p.getEventType() == XmlPullParser.START_TAG && ENV.equals(p.getNamespace()) && "Header".equals(p.getName())) {
			saltar(p);
			p.nextTag();
		}
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		if (p.nextTag() == XmlPullParser.END_TAG) {
			return; // empty Body
		}
		if (ENV.equals(p.getNamespace()) && "Fault".equals(p.getName())) {
			throw SoapFault.leer(p);
		}
		bodyIn = parseBody(p);
	}

	/** Writes the content of the Body. */
	protected abstract void writeBody(XmlSerializer xml) throws IOException;

	/** Reads the element the parser stands on (and its end tag), giving the object for bodyIn. */
	protected abstract Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException;

	/** Skips the element the parser stands on, up to its end tag. */
	static void saltar(XmlPullParser p) throws IOException, XmlPullParserException {
		int depth = p.getDepth();
		while (p.next() != XmlPullParser.END_TAG || p.getDepth() > depth) {
			if (p.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document", p, null);
			}
		}
	}
}
