/*
 * Sends one SOAP 1.1 request of device and usage statistics to a web service. enviarEstadistica
 * checks that some network is available, then builds the request with identity fields plus either
 * the market type on first launch or the stored counters. crearConexionSoap then posts it and
 * keeps the reply in fields. An exception while building clears continuar so nothing is sent.
 * Transport errors are logged and return -1, which the caller does not check.
 */
package com.ixberen.games.summerianbattle.datos;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixberen.games.summerianbattle.controladores.ControlMarket;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import java.io.IOException;

import org.andengine.util.debug.Debug;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class comunicaciones {

	private String URL = "http://www.servicio-estudio.example/ServiceColmena.asmx";
	private String NAMESPACE = "http://www.servicio-estudio.example/";
	/**
	 * Prefix for the SOAP action header. crearConexionSoap appends the method name to it.
	 */
	private String SOAP_ACTION = NAMESPACE;

	private final String ACC_INFORMATION = "ActualizarEstadisticas";

	// -------------------------------------------------------------------
	// respuestas de las llamadas
	private SoapObject respuesta = null;
	private String respuestatexto;

	/**
	 * Never set back to true, so after one building failure this instance sends nothing more.
	 */
	private boolean continuar = true;
	private SoapObject request = null;

	/**
	 * Returns 0 on success and -1 on an IO or XML error. soloTexto decides whether the reply is
	 * read as plain text into respuestatexto or as a SoapObject into respuesta.
	 */
	private int crearConexionSoap(SoapObject request, boolean soloTexto, String nombreFuncion) {
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Sets ksoap2 to the serialization style that .NET web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			String SoapAction = SOAP_ACTION + nombreFuncion;

			httpTransport.call(SoapAction, envelope);

			if (soloTexto) {
				// This cast holds only when the service returns a primitive value.
				SoapPrimitive resultado_xml = (SoapPrimitive) envelope.getResponse();
				respuestatexto = resultado_xml.toString();
			} else {
				if (envelope.properties.values() != null) {
					Object oRespuesta = envelope.getResponse();
					respuesta = (SoapObject) oRespuesta;
				}
			}

		} catch (IOException e) {
			Debug.e("Conexion: " + e.getCause());
			return -1;
		} catch (XmlPullParserException e) {
			Debug.e("Conexion: " + e.getCause());
			return -1;
		}

		return 0;
	}

	@SuppressWarnings("deprecation")
	private boolean comprobarConexion() {
		boolean bTieneConexion = false;
		ConnectivityManager connec;
		connec = (ConnectivityManager) ControlRecursos.getInstance().context
				.getSystemService(ControlRecursos.getInstance().context.CONNECTIVITY_SERVICE);
		// getAllNetworkInfo is deprecated, which is why the method suppresses that warning.
		NetworkInfo[] redes = connec.getAllNetworkInfo();

		for (int i = 0; i < redes.length; i++) {
			// isAvailable counts a network that could connect, not only one that is connected. The
			// loop stops at the first such network.
			if (redes[i].isAvailable()) {
				bTieneConexion = true;
				break;
			}
		}

		return bTieneConexion;
	}

	public void enviarEstadistica(boolean esPrimeraVez, String imei, String telefono, String idioma, String version) {
		if (comprobarConexion()) {

			try {

				// Crear la clase para hacer la llamada al servidor
				request = new SoapObject(NAMESPACE, ACC_INFORMATION);

				// String.valueOf sends a null imei or telefono as the text "null".
				request.addProperty("imei", String.valueOf(imei));
				request.addProperty("telefono", String.valueOf(telefono));
				request.addProperty("version", String.valueOf(version));
				request.addProperty("idioma", String.valueOf(idioma));

				if (esPrimeraVez) {
					// solo se envía cuando es la primera vez que se ejecuta.
					// pero cuando es la primera vez, no se envia ninguna
					// estadistica.
					request.addProperty("market", String.valueOf(ControlMarket.tipoAplicacion));
				} else {
					// Counters are added as Integer properties and the rest as strings.
					request.addProperty("numVecesAbierto", Preferencias.getIntFromSharedPreferences(Preferencias.SP_ACTIVITY_START_COUNT));

					request.addProperty("numVecesJugado", Preferencias.getIntFromSharedPreferences(Preferencias.SP_ACTIVITY_START_COUNT));

					// Built as twelve integers joined by semicolons with no trailing one: started,
					// continued, then finished, each in single, doble, tutorial, demo order. For
					// example: "3;0;1;0;1;0;0;0;2;0;1;0".
					String estadisticas = "";

					// numero partidas jugadas
					// single
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE) + ";";
					// doble
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE) + ";";
					// tutorial
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_TUTORIAL) + ";";
					// demo
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DEMO) + ";";
					// Numero continuaciones single
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE_CONTINUE) + ";";
					// doble
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE_CONTINUE) + ";";
					// tuto
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_TUTORIAL_CONTINUE) + ";";
					// demo
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DEMO_CONTINUE) + ";";
					// numero acabadas
					// single
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE_ACABADA) + ";";
					// doble
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE_ACABADA) + ";";
					// tuto
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_TUTORIAL_ACABADA) + ";";
					// demo
					estadisticas += Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DEMO_ACABADA);

					request.addProperty("estadisticas", String.valueOf(estadisticas));
					request.addProperty("publiSi", Preferencias.getIntFromSharedPreferences(Preferencias.SP_PULSADO_PUBLI_SI));
					request.addProperty("publiNo", Preferencias.getIntFromSharedPreferences(Preferencias.SP_PULSADO_PUBLI_NO));

					// The stored boolean is sent as the integer 1 or 0.
					request.addProperty("valorado",
							Preferencias.getBooleanFromSharedPreferences(Preferencias.SP_VALORADO) ? new Integer(1) : new Integer(0));
				}
			} catch (Exception ex) {
				// Any exception while building, including a failed preference read, cancels the
				// send.
				continuar = false;
			}

			// The call's return code is ignored. A parsed reply is left in respuesta.
			if (continuar)
				crearConexionSoap(request, false, ACC_INFORMATION);
		}
	}
}
