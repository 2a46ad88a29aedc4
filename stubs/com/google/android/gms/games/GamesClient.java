// Stand-in for Google Play game services (not served by any registry): a local games client that
// keeps achievements and scores in memory instead of sending them to a server.
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	/** Action of the intent that opens the achievements screen. */
	public static final String ACTION_VER_LOGROS = "com.google.android.gms.games.standin.VER_LOGROS";
	/** Action of the intent that opens the leaderboards screen. */
	public static final String ACTION_VER_CLASIFICACIONES = "com.google.android.gms.games.standin.VER_CLASIFICACIONES";

	/** The local player that a sign-in connects. */
	public static final String NOMBRE_JUGADOR_LOCAL = "Jugador local";
	/** Icon of the local player, an image shipped in the assets. */
	public static final String ICONO_JUGADOR_LOCAL = "file:///android_asset/gms/jugador.png";

	private final Set<String> logrosDesbloqueados = new LinkedHashSet<>();
	private final Map<String, Integer> pasosLogros = new LinkedHashMap<>();
	private final Map<String, List<Long>> puntuaciones = new LinkedHashMap<>();
	private Player jugadorActual;

	/** Connects the local player. */
	public void connect() {
		if (jugadorActual == null) {
			jugadorActual = new Player(NOMBRE_JUGADOR_LOCAL, Uri.parse(ICONO_JUGADOR_LOCAL));
		}
	}

	public void disconnect() {
		jugadorActual = null;
	}

	public boolean isConnected() {
		return jugadorActual != null;
	}

	/** The connected player, or null when nobody is signed in. */
	public Player getCurrentPlayer() {
		return jugadorActual;
	}

	public void unlockAchievement(String id) {
		comprobarConectado();
		logrosDesbloqueados.add(id);
	}

	/** Adds the steps to those the achievement already has. */
	public void incrementAchievement(String id, int numSteps) {
		comprobarConectado();
		pasosLogros.merge(id, numSteps, Integer::sum);
	}

	public void submitScore(String leaderboardId, long score) {
		comprobarConectado();
		puntuaciones.computeIfAbsent(leaderboardId, k -> new ArrayList<>()).add(score);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_VER_LOGROS);
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent(ACTION_VER_CLASIFICACIONES);
	}

	// Read-back of what the game pushed.

	public Set<String> getUnlockedAchievements() {
		return Collections.unmodifiableSet(logrosDesbloqueados);
	}

	public int getAchievementSteps(String id) {
		return pasosLogros.getOrDefault(id, 0);
	}

	private void comprobarConectado() {
		// A real client refuses calls while not connected.
		if (!isConnected()) {
			throw new IllegalStateException("GamesClient not connected");
		}
	}
}
