// Stand-in for the game's statistics web service (a server that can't be had): a small SOAP 1.1
// server on the loopback interface that acknowledges ActualizarEstadisticas and prints each call.
// Start: java stubs/com/ixberen/games/summerianbattle/servidor/ServidorEstadisticas.java PORT
// then run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package com.ixberen.games.summerianbattle.servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class ServidorEstadisticas {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String OPERACION = "ActualizarEstadisticas";

	private ServidorEstadisticas() {
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("uso: ServidorEstadisticas PUERTO");
			System.exit(2);
		}
		HttpServer server = iniciar(Integer.parseInt(args[0]), System.out);
		System.out.println("Servidor de estadisticas en 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port); each call prints one line to out. */
	public static HttpServer iniciar(int port, PrintStream out) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// "/" matches every path, also of proxy requests with absolute URIs.
		server.createContext("/", exchange -> atender(exchange, out));
		server.start();
		return server;
	}

	private static void atender(HttpExchange exchange, PrintStream out) throws IOException {
		try (exchange) {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.getResponseHeaders().set("Allow", "POST");
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			byte[] cuerpo;
			try (InputStream in = exchange.getRequestBody()) {
				cuerpo = in.readAllBytes();
			}
			Element peticion;
			try {
				peticion = leerPeticion(cuerpo);
			} catch (Exception e) {
				responder(exchange, 500, fallo("soap:Client", "Peticion no valida: " + e.getMessage()));
				return;
			}
			if (!OPERACION.equals(peticion.getLocalName())) {
				responder(exchange, 500, fallo("soap:Client", "Operacion desconocida: " + peticion.getLocalName()));
				return;
			}
			StringBuilder linea = new StringBuilder(OPERACION);
			for (Node n = peticion.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					String valor = n.getTextContent().replace('\r', ' ').replace('\n', ' ');
					linea.append(' ').append(n.getLocalName()).append('=').append(valor);
				}
			}
			synchronized (out) {
				out.println(linea);
				out.flush();
			}
			String ns = peticion.getNamespaceURI() == null ? "" : peticion.getNamespaceURI();
			// The game reads the result as a complex object, so it holds an element, not plain text.
			responder(exchange, 200, sobre("<" + OPERACION + "Response xmlns=\"" + escapar(ns) + "\"><" + OPERACION
					+ "Result><Estado>OK</Estado></" + OPERACION + "Result></" + OPERACION + "Response>"));
		}
	}

	/** The first element inside the envelope's Body. */
	private static Element leerPeticion(byte[] cuerpo) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder b = f.newDocumentBuilder();
		b.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
		Document doc = b.parse(new ByteArrayInputStream(cuerpo));
		Element env = doc.getDocumentElement();
		if (!ENV.equals(env.getNamespaceURI()) || !"Envelope".equals(env.getLocalName())) {
			throw new IllegalArgumentException("no es un sobre SOAP 1.1");
		}
		Element body = primerElemento(env, "Body");
		Element peticion = body == null ? null : primerElemento(body, null);
		if (peticion == null) {
			throw new IllegalArgumentException("Body vacio");
		}
		return peticion;
	}

	/** The first child element (of the envelope namespace and that name, when a name is given). */
	private static Element primerElemento(Element padre, String nombreEnv) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (nombreEnv == null || (ENV.equals(n.getNamespaceURI()) && nombreEnv.equals(n.getLocalName())))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String sobre(String contenido) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ contenido + "</soap:Body></soap:Envelope>";
	}

	private static String fallo(String codigo, String texto) {
		return sobre("<soap:Fault><faultcode>" + codigo + "</faultcode><faultstring>" + escapar(texto)
				+ "</faultstring></soap:Fault>");
	}

	private static void responder(HttpExchange exchange, int estado, String xml) throws IOException {
		byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(estado, bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static String escapar(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
