/*
 * Holds the key names and wraps reads and writes on one private SharedPreferences file named
 * SP_NOMBRE, reached through the ControlRecursos activity. Every write commits synchronously.
 * Missing keys read as 0, false or an empty string.
 */
package com.ixberen.games.summerianbattle.datos;

import android.content.Context;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

public class Preferencias {

	// constantes
	public static final String SP_NOMBRE = "MagneTankSettings";
	public static final String SP_CONTINUAR = "continuar";
	public static final String SP_ABIERTO_TOPAPP = "top.app";
	public static final String SP_VECES_JUGADO = "veces.jugado";

	/**
	 * Start count. Estadisticas treats a value of exactly 1 as the first launch, and
	 * comunicaciones sends it as numVecesAbierto.
	 */
	public static final String SP_ACTIVITY_START_COUNT = "count";

	public static final String SP_VALORADO = "valorado";

	/* Sonido */
	public static final String SP_SONIDO_MUTE = "mute.sonido";
	/**
	 * SFXManager stores the mute flags under these keys as ints, 1 for muted and 0 otherwise.
	 */
	public static final String SP_MUSICA_MUTE = "mute.musica";
	public static final String SP_VIBRACION_MUTE = "mute.vibracion";

	/* Tutorial */
	public static final String SP_TUTORIAL_HECHO = "tutorial.hecho";

	/* Partidas */
	public static final String SP_PARTIDAS_GANADAS = "partidas.ganadas";
	/**
	 * Consecutive wins, kept apart from the total count in SP_PARTIDAS_GANADAS.
	 */
	public static final String SP_PARTIDAS_GANADAS_CONSECUTIVAS = "partidas.ganadas.consecutivas";

	/**
	 * Each game mode has three counters: started, continued and finished. comunicaciones joins all
	 * twelve in a fixed order.
	 */
	public static final String SP_PARTIDAS_SINGLE = "partidas.single";
	public static final String SP_PARTIDAS_SINGLE_CONTINUE = "partidas.single.continuadas";
	public static final String SP_PARTIDAS_SINGLE_ACABADA = "partidas.single.acabada";

	public static final String SP_PARTIDAS_DOBLE = "partidas.doble";
	public static final String SP_PARTIDAS_DOBLE_CONTINUE = "partidas.doble.continuadas";
	public static final String SP_PARTIDAS_DOBLE_ACABADA = "partidas.doble.acabada";

	public static final String SP_PARTIDAS_TUTORIAL = "partidas.tuto";
	public static final String SP_PARTIDAS_TUTORIAL_CONTINUE = "partidas.tuto.continuadas";
	public static final String SP_PARTIDAS_TUTORIAL_ACABADA = "partidas.tuto.acabada";

	public static final String SP_PARTIDAS_DEMO = "partidas.demo";
	public static final String SP_PARTIDAS_DEMO_ACABADA = "partidas.demo.acabada";
	public static final String SP_PARTIDAS_DEMO_CONTINUE = "partidas.demo.continuadas";

	/* Publicidad */
	public static final String SP_PULSADO_PUBLI_SI = "publi.si";
	/**
	 * Read as ints and sent as publiSi and publiNo.
	 */
	public static final String SP_PULSADO_PUBLI_NO = "publi.no";

	/**
	 * commit() writes to disk before returning. Its boolean result is discarded.
	 */
	public static void writeIntToSharedPreferences(final String pStr, final int pValue) {
		ControlRecursos.getActivity().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE).edit()
				.putInt(pStr, pValue).commit();
	}

	public static int getIntFromSharedPreferences(final String pStr) {
		return ControlRecursos.getActivity().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE)
				.getInt(pStr, 0);
	}

	public static void writeBooleanToSharedPreferences(final String pStr, final boolean pValue) {
		ControlRecursos.getActivity().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE).edit()
				.putBoolean(pStr, pValue).commit();
	}

	public static boolean getBooleanFromSharedPreferences(final String pStr) {
		return ControlRecursos.getActivity().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE)
				.getBoolean(pStr, false);
	}

	/**
	 * Both string methods only use the SP_CONTINUAR key, so only one string value can be stored.
	 */
	public static void writeStringToSharedPreferences(final String pValue) {
		ControlRecursos.getActivity().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE).edit()
				.putString(Preferencias.SP_CONTINUAR, pValue).commit();
	}

	public static String getStringFromSharedPreferences() {
		return ControlRecursos.getActivity().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE)
				.getString(Preferencias.SP_CONTINUAR, "");
	}
}
