package com.ixberen.games.summerianbattle.juego;

import java.util.ArrayList;

/**
 * Clase para tratar las caracteristicas de los jugadores.
 *
 */
public class Jugador {

	private short valorDelDado;
	private IA2 ia = null;
	private ArrayList<SpriteFicha> fichas;
	private short idJugador;
	
	public Jugador(int idJugador, boolean tieneIA){
		// Players with AI always get IA2 at difficulty 0; players without it keep ia null.
		if(tieneIA)this.ia = new IA2((short)0);
		this.fichas = new ArrayList<SpriteFicha>();
		this.idJugador = (short) idJugador;
	}
	
	public short getValorDelDado() {
		return valorDelDado;
	}

	public void setValorDelDado(short valorDelDado) {
		this.valorDelDado = valorDelDado;
	}

	/**
	 * Returns the list itself, so callers' changes affect this player.
	 */
	public ArrayList<SpriteFicha> getFichas() {
		return fichas;
	}

	public void setFichas(ArrayList<SpriteFicha> fichas) {
		this.fichas = fichas;
	}
	
	public short getIdJugador() {
		return idJugador;
	}
	
	public boolean tieneIA(){
		return(ia != null);
	}
	
	/**
	 *Selecciona la ficha que la IA va a mover automaticamente.
	 * @param misFichas arrayList con todas las fichas que tengo en mi haber.
	 * @param fichasRival arrayList con todas las fichas que tengo el rival.
	 * @param casillas arrayList con todas las fichas del tablero
	 * @param idJugador 1 si soy el jugador numero 1 o 2 si soy el numero 2
	 * @param numeroFichasFinalizadas arrayList con todas las fichas que ha acabaqdo cada jugador.
	 * @param dado valor de que se ha sacado en dado.
	 * @return devuelve la ficha a mover; si la IA no elige ninguna, la primera de misFichas.
	 */
	public SpriteFicha moverAutomaticamente(ArrayList<SpriteFicha> misFichas, ArrayList<SpriteFicha> fichasRival, ArrayList<SpriteCasilla> casillas, short idJugador, short[] numeroFichasFinalizadas, short dado){
		// Requires tieneIA(), since ia is null otherwise. idJugador and numeroFichasFinalizadas
		// are not passed to IA2.
		SpriteFicha fichaAMover = ia.calcularPrioridad(misFichas, fichasRival, casillas, dado);
		// IA2 returns null only when misFichas is empty.
		if(fichaAMover == null)fichaAMover = misFichas.get(0);
		
		return fichaAMover;
	}
	
}
