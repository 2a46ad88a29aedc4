/*
 * Creates one text file per game under a fixed directory on external storage and appends
 * caller-supplied text to it. The name is built from tipoPartida, day of month, hour and minute
 * with no zero padding, so type 2 at 14:05 on the 7th gives Log_Juego_2_7_14_5.txt.
 */
package com.ixberen.games.summerianbattle.datos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class Log {

	private File f;

	public Log(int tipoPartida) {

		Calendar c = Calendar.getInstance();

		String rutaRaiz = "/mnt/extSdCard/EstudioDemo";

		String rutaGame = rutaRaiz + "/SumerianBattle";
		String nombredocumento;

		// The root is checked first because mkdir creates only one missing level.
		comprobarRuta(rutaRaiz);
		comprobarRuta(rutaGame);

		nombredocumento = rutaGame + "/Log_Juego_" + tipoPartida + "_" + c.get(Calendar.DATE) + "_"
				+ c.get(Calendar.HOUR_OF_DAY) + "_" + c.get(Calendar.MINUTE) + ".txt";

		f = new File(nombredocumento);

		// createNewFile leaves an existing file untouched, so two logs of the same type in the
		// same minute share one file. IOException is ignored.
		try {
			f.createNewFile();
		} catch (IOException e) {

		}
	}

	private void comprobarRuta(String nombre) {

		File temp = new File(nombre);

		if (temp.exists() == false)
			temp.mkdir();
	}

	public void insertarRegistro(String registro) {
		OutputStreamWriter fichero;
		try {
			// Append mode with the stream reopened on each call. No line break is added, so
			// callers must include their own separators.
			fichero = new OutputStreamWriter(new FileOutputStream(f, true));
			fichero.write(registro);
			fichero.close();
		} catch (IOException e) {

		}
	}
}
