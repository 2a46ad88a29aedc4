package com.ixberen.games.summerianbattle.juego;

import java.util.ArrayList;

/**
 * Clase que contiene logica del juego para la IA. 
 * Se basa en concatenacion de si me como o me pueden comer
 */
public class IA2{
	
	/**
	 * Lower values win in calcularPrioridad. For example, SALIDA_SALIR (1) beats NO_SEGURO_COMER
	 * (2), and SIN_ESTADO_ENTRAR (3) beats SEGURO_COMER (4). SIN_ESTADO (0) means no choice rather
	 * than the best one.
	 */
	private final short SIN_ESTADO = 0, SALIDA_SALIR = 1,SALIDA_IGUAL= 7,SALIDA_COMER = 9, SALIDA_AVANZAR = 10,
	 SEGURO_COMER = 4, SEGURO_AVANZAR = 8,	NO_SEGURO_COMER = 2, NO_SEGURO_MPC = 5, NO_SEGURO_AVANZAR = 6, SIN_ESTADO_ENTRAR = 3;
	/** Niveles de dificultad; solo el 0 calcula el estado de las fichas.*/
	private final short DIFICULTAD_0 = 0, DIFICULTAD_1 = 1;
	
	private short dificultad;
	
	public IA2(short dificultad) {
		this.dificultad = dificultad;
	}
	
	/**
	 *Calcula que ficha sera la mas importante a mover, dependiendo del nivel que tenga el bot. 
	 * @param misFichas arrayList con todas las fichas que tengo en mi haber.
	 * @param fichasRival arrayList con todas las fichas que tengo el rival.
	 * @param casillas arrayList con todas las fichas del tablero
	 * @param dado valor de que se ha sacado en dado.
	 * @return devuelve la ficha que mas nos conviene mover, o null si ninguna.
	 */
	public SpriteFicha calcularPrioridad(ArrayList<SpriteFicha> misFichas, ArrayList<SpriteFicha> fichasRival, 
			ArrayList<SpriteCasilla> casillas, short dado){
		short estadoFicha = SIN_ESTADO, estadoSeleccionado = SIN_ESTADO;
		SpriteFicha fichaSeleccionada = null;
		
		// With any dificultad other than 0, every state stays SIN_ESTADO.
		for(SpriteFicha ficha : misFichas){
			//si la dificultad es 0 calculamos el estado de la ficha.
			if(dificultad == DIFICULTAD_0) estadoFicha = calcularInicioNivel0(ficha, fichasRival, casillas, dado);
			//buscar la ficha más importante.
			if(estadoSeleccionado == SIN_ESTADO){//si esque no tenemos a nadie seleccinado cojo al primero.
				estadoSeleccionado = estadoFicha;
				fichaSeleccionada = ficha;
			}else if(estadoFicha != SIN_ESTADO && estadoFicha < estadoSeleccionado){//si el estado de la posible ficha es menor que el estado seleccionado
				//me quedo sólamente con ella.
				estadoSeleccionado = estadoFicha;
				fichaSeleccionada = ficha;
			}else if(estadoFicha == estadoSeleccionado){//si los estados es igual ponemos la que tenga menor array
				// Ties go to the piece with the lower getPosArray.
				if(ficha.getPosArray() < fichaSeleccionada.getPosArray())
					fichaSeleccionada = ficha;
			}
		}
		
		return fichaSeleccionada;
	}
	
	/**
	 * Calcula que ficha nos interesaria mover, dependiendo de las circunstancias del jugador rival.
	 * @param ficha la ficha que se va a estudiar 
	 * @param fichasRival las fichas enemigas para saber si me pueden comer.
	 * @param casillas el array de casilla para saber donde voy a caer.
	 * @param dado lo que ha caido en el dado.
	 * @return devuleve el valor de la ficha en cuestion.
	 */
	public short calcularInicioNivel0(SpriteFicha ficha,ArrayList<SpriteFicha> fichasRival, ArrayList<SpriteCasilla> casillas, short dado){
		// A piece with no casilla gets SIN_ESTADO_ENTRAR whatever the roll, before NO_PUEDE_MOVER
		// is checked.
		short estado = SIN_ESTADO;
		//la casilla a la que voy a caer.
		short idCasilla = ficha.DameMovimiento(dado);
		//si la ficha no se ha movido de la posicion inicial.
		if(ficha.getCasilla() == null){
			//si no va a comer por defecto
			estado = SIN_ESTADO_ENTRAR;
		}else{
			//si no puede mover el estado es 0.
			if(idCasilla == SpriteFicha.NO_PUEDE_MOVER){
				estado = SIN_ESTADO;
			}else{
				//ESTOY EN UNA CASILLA X
				switch (ficha.getCasilla().getTipo()) {
					// TIPO_COMER and TIPO_CAMBIO both count as squares where the piece can be captured.
					case SpriteCasilla.TIPO_COMER://estoy en una casilla que me puede comer.
					case SpriteCasilla.TIPO_CAMBIO:
						if(casillas.get(idCasilla).hayFichaRival(ficha.getIdJugador())){
							estado = NO_SEGURO_COMER;
						}else{
							// The rival rolls that are tested. A rival landing on this piece's
							// current square with any of them marks it as under threat.
							short [] movsDados = {4,1,5};
							boolean salir = false;
							for(SpriteFicha fichaRival : fichasRival){
								for(short movDados:movsDados){
									//movimiento del rival
									short idCasillaRival = fichaRival.DameMovimiento(movDados);
									//si se puede mover y compruebo si llega a la casilla donde estoy ahora
									if(idCasillaRival != SpriteFicha.NO_PUEDE_MOVER && idCasillaRival != SpriteFicha.SALIR_TABLERO && 
											casillas.get(idCasillaRival).equals(ficha.getCasilla())){
										//no es seguro estar aquí, me pueden comer.
										estado = NO_SEGURO_MPC;
										// salir leaves both loops at the first threat found.
										salir = true;
										break;
									}
								}
								if(salir)break;
							}
							//I'm free.
							if(!salir)estado = NO_SEGURO_AVANZAR;
						}
						
						break;
					case SpriteCasilla.TIPO_COMUN://estoy en una casilla segura.
						//existe ficha rival
						if(casillas.get(idCasilla).hayFichaRival(ficha.getIdJugador())){
							estado = SEGURO_COMER;
						}else{
							//me muevo libremente
							estado = SEGURO_AVANZAR;
						}
						break;
					case SpriteCasilla.TIPO_SALIDA:
						//SI SALGO DEL TABLERO.
						if(idCasilla == SpriteFicha.SALIR_TABLERO){
							estado = SALIDA_SALIR;
						}else if(ficha.getCasilla().equals(casillas.get(idCasilla))){
							estado = SALIDA_IGUAL;
						}else if(casillas.get(idCasilla).hayFichaRival(ficha.getIdJugador())){
							//me la como.
							estado = SALIDA_COMER;
						}else{
							//muevo libremente
							estado = SALIDA_AVANZAR;
						}
						break;
					// Other square types keep SIN_ESTADO.
					default:
						break;
				}
			}
		}
		
		return estado;
	}
}
