// Stand-in for ksoap2 (not served by any registry): writes a SoapObject request and reads the
// answer back into SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** true: the request's children are written in the request's namespace, as .NET services expect. */
	public boolean dotNet;
	/** Properties of the envelope itself (this client sets none). */
	public Hashtable<String, Object> properties = new Hashtable<>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the answer element: a SoapPrimitive for text, a SoapObject otherwise. */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject respuesta = (SoapObject) bodyIn;
		return respuesta.getPropertyCount() == 0 ? null : respuesta.getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer xml) throws IOException {
		if (bodyOut instanceof SoapObject) {
			escribir(xml, (SoapObject) bodyOut);
		}
	}

	private void escribir(XmlSerializer xml, SoapObject obj) throws IOException {
		String ns = obj.getNamespace() == null ? "" : obj.getNamespace();
		xml.setPrefix("", ns);
		xml.startTag(ns, obj.getName());
		String nsHijos = dotNet ? ns : "";
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			Object valor = obj.getProperty(i);
			if (valor instanceof SoapObject) {
				escribir(xml, (SoapObject) valor);
			} else {
				if (!nsHijos.equals(ns)) {
					xml.setPrefix("", nsHijos); // unqualified child
				}
				xml.startTag(nsHijos, obj.getPropertyName(i));
				if (valor != null) {
					xml.text(valor.toString());
				}
				xml.endTag(nsHijos, obj.getPropertyName(i));
			}
		}
		xml.endTag(ns, obj.getName());
	}

	@Override
	protected Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
		return leer(p);
	}

	/** Reads the element the parser stands on, up to its end tag. */
	private static Object leer(XmlPullParser p) throws IOException, XmlPullParserException {
		String ns = p.getNamespace();
		String name = p.getName();
		SoapObject obj = null;
		StringBuilder texto = new StringBuilder();
		int evento;
		while ((evento = p.next()) != XmlPullParser.END_TAG) {
			if (evento == XmlPullParser.START_TAG) {
				if (obj == null) {
					obj = new SoapObject(ns, name);
				}
				String hijo = p.getName();
				obj.addProperty(hijo, leer(p));
			} else if (evento == XmlPullParser.TEXT) {
				texto.append(p.getText());
			} else if (evento == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("Unexpected end of document", p, null);
			}
		}
		if (obj != null) {
			return obj;
		}
		return new SoapPrimitive(ns, name, texto.toString());
	}
}
