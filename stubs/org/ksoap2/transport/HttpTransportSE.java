// Stand-in for ksoap2 (not served by any registry): sends a SOAP 1.1 envelope by HTTP POST and
// reads the answer back into it.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

	private static final int TIEMPO_MAXIMO_MS = 20000;

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * POSTs the envelope with the SOAPAction header and parses the answer into envelope.bodyIn.
	 * A SOAP Fault (a SoapFault) or an HTTP error status is an IOException; a malformed answer an
	 * XmlPullParserException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		ByteArrayOutputStream peticion = new ByteArrayOutputStream();
		XmlSerializer xml = factory.newSerializer();
		xml.setOutput(peticion, "UTF-8");
		envelope.write(xml);
		xml.flush();
		byte[] cuerpo = peticion.toByteArray();

		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setConnectTimeout(TIEMPO_MAXIMO_MS);
			con.setReadTimeout(TIEMPO_MAXIMO_MS);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			con.setFixedLengthStreamingMode(cuerpo.length);
			try (OutputStream out = con.getOutputStream()) {
				out.write(cuerpo);
			}

			int estado = con.getResponseCode();
			if (estado >= 300) {
				// SOAP 1.1 sends a Fault with status 500: parse raises it as a SoapFault.
				InputStream err = con.getErrorStream();
				if (estado == 500 && err != null) {
					try (InputStream in = err) {
						envelope.parse(parser(factory, in));
					} catch (XmlPullParserException e) {
						// not a SOAP answer: reported below as the HTTP error
					}
					envelope.bodyIn = null;
				}
				throw new IOException("HTTP " + estado + " " + con.getResponseMessage());
			}
			try (InputStream in = con.getInputStream()) {
				envelope.parse(parser(factory, in));
			}
		} finally {
			con.disconnect();
		}
	}

	private static XmlPullParser parser(XmlPullParserFactory factory, InputStream in) throws XmlPullParserException {
		XmlPullParser p = factory.newPullParser();
		p.setInput(in, null); // encoding from the XML declaration
		return p;
	}
}
