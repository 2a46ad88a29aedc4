/*
 * Runs off the UI thread as an AsyncTask. It reads the device's line number and device id from
 * TelephonyManager, the app's versionCode and the current locale, then passes them to
 * comunicaciones.enviarEstadistica. A launch counts as the first only when the stored start count
 * is exactly 1.
 */
package com.ixberen.games.summerianbattle.datos;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import java.util.Locale;

public class Estadisticas extends AsyncTask<Void, Integer, Boolean> {

	/*
	 * Envia los datos al servicio web. Cuando es el primer arranque, envia
	 * además el market.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {

		TelephonyManager mTelephonyManager;

		String numTelefono = "";
		String ime = "";
		String AppVersion = "";

		mTelephonyManager = (TelephonyManager) ControlRecursos.getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		numTelefono = mTelephonyManager.getLine1Number();

		ime = mTelephonyManager.getDeviceId();

		// numero version app, tomado del manifest
		try {
			// Concatenating onto the String turns the int versionCode into text. Any exception
			// leaves AppVersion at its initial value.
			AppVersion = AppVersion
					+ ControlRecursos
							.getActivity()
							.getApplicationContext()
							.getPackageManager()
							.getPackageInfo(
									ControlRecursos.getActivity().getApplicationContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}

		Locale localizacion = ControlRecursos.getActivity().getResources().getConfiguration().locale;
		// Locale.toString gives forms such as "es_ES", or only the language when no country is
		// set.
		String idioma = localizacion.toString();

		// enviar estadistica
		comunicaciones com = new comunicaciones();
		// A start count of 1 gives true. A count of 0, 2 or more gives false.
		boolean esPrimeraVez;
		// si esPrimeraVez, tambien enviará market (google,samsung etc)
		if (Preferencias.getIntFromSharedPreferences(Preferencias.SP_ACTIVITY_START_COUNT) == 1)
			esPrimeraVez = true;
		else
			esPrimeraVez = false;

		com.enviarEstadistica(esPrimeraVez, ime, numTelefono, idioma, AppVersion);

		return null;
	}
}
