package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.summerianbattle.controladores.ControlJuego;

import java.util.ArrayList;

/**
 * Clase que contiene logica del juego para la IA. 
 * Se basa en puntuacion de las fichas dependiendo de su posicion.
 */
public class IA {
	/**
	 * Stored by the constructor; calcularPrioridad2 never reads it.
	 */
	private short nivelIA = 0;
	
	public IA(short nivel){
		nivelIA = nivel;
	}
	
	/**
	 *Calcula que ficha sera la mas importante a mover. 
	 * @param misFichas arrayList con todas las fichas que tengo en mi haber.
	 * @param fichasRival arrayList con todas las fichas que tengo el rival.
	 * @param casillas arrayList con todas las fichas del tablero
	 * @param idJugador 1 si soy el jugador numero 1 o 2 si soy el numero 2
	 * @param numeroFichasFinalizadas arrayList con todas las fichas que ha acabaqdo cada jugador.
	 * @param dado valor de que se ha sacado en dado.
	 * @return devuelve la ficha que mas nos conviene mover, o null si ninguna.
	 */
	public SpriteFicha calcularPrioridad2(ArrayList<SpriteFicha> misFichas, ArrayList<SpriteFicha> fichasRival, ArrayList<SpriteCasilla> casillas, short idJugador, short[] numeroFichasFinalizadas, short dado){
		// idJugador 1 reads index 0 as its own count and index 1 as the rival's. Any other value
		// is treated as player 2.
		short misFichasAcabadas = 0, fichasAcabadasRival = 0;
		
		if(idJugador == 1){
			misFichasAcabadas = numeroFichasFinalizadas[0];
			fichasAcabadasRival = numeroFichasFinalizadas[1];
		}else{
			misFichasAcabadas = numeroFichasFinalizadas[1];
			fichasAcabadasRival = numeroFichasFinalizadas[0];
		}
		
		boolean voyGanando;
		
		if(misFichasAcabadas > fichasAcabadasRival)voyGanando = true;
		else voyGanando = false;
		 
		SpriteCasilla casillaFin = null, casillaInicio;
		// Each value is passed as the second argument to damePosicionCasillaEnPosicion to find
		// squares from which a rival could reach this piece. IA2 checks the same set {4, 1, 5} for
		// rival moves.
		short[] valores = new short[3];
		valores[0] = 5;
		valores[1] = 4;
		valores[2] = 1;
		
		ArrayList<infoFichas> datosFichas = new ArrayList<IA.infoFichas>();
		
		short cont = 0;
		for (SpriteFicha s : misFichas) {
			variablesFicha datos_inicio = new variablesFicha(), datos_fin = new variablesFicha();
			// A null casilla marks a piece that has not entered the board yet.
			casillaInicio = s.getCasilla();
			
			if(casillaInicio != null){
				if(casillaInicio.getTipo() == SpriteCasilla.TIPO_COMUN){
					datos_inicio.estoySeguro = true;
				}else if(casillaInicio.getTipo() == SpriteCasilla.TIPO_COMUN){
					datos_inicio.estoyInicio= true;
				}else if(casillaInicio.getTipo() == SpriteCasilla.TIPO_COMUN){
					datos_inicio.estoyZonaNeutro = true;
				}else if(casillaInicio.getTipo() == SpriteCasilla.TIPO_COMER){
					datos_inicio.estoyZonaComer = true;
					
					///me pueden comer?
					for(short v:valores){
						short PosicionPosibleCasillaDaño = s.damePosicionCasillaEnPosicion((short)0, v);
						// -1 means there is no such square, so the list lookup is skipped.
						if(PosicionPosibleCasillaDaño != -1){
							if(casillas.get(PosicionPosibleCasillaDaño).hayFichaRival(idJugador)){//si hay una ficha rival en esa posicion, es que esa casilla
								datos_inicio.mePuedenComer = true;//tambien tiene peligro
							}
						}
					}
					
					short posCasillaComerRebote = s.nosPuedenComerDeRebote((short)0);
					if(posCasillaComerRebote != -1){
						if(casillas.get(posCasillaComerRebote).hayFichaRival(idJugador)){//si hay una ficha rival en esa posicion, es que esa casilla
							datos_inicio.mePuedenComer = true;//tambien tiene peligro
						}
					}
					
				}else if(casillaInicio.getTipo() == SpriteCasilla.SALIDA){
					datos_inicio.estoySalida= true;
					// Only a roll of 4 lets a piece on a SALIDA square leave the board.
					if(dado == ControlJuego.VALOR_SALIR_TABLERO)datos_inicio.puedoSalirTablero = true;
				}
			}else{
				datos_inicio.esoyFuera = true;
			}
			
			// The destination is looked up in casillas only when the piece has a move that does
			// not take it off the board; otherwise this piece has no destination square.
			short idCasilla = s.DameMovimiento(dado);
			
			casillaFin = (idCasilla != SpriteFicha.SALIR_TABLERO && idCasilla != SpriteFicha.NO_PUEDE_MOVER) ? casillas.get(idCasilla) : null;
			
			if(casillaFin != null){
				if(casillaFin.getTipo() == SpriteCasilla.TIPO_CAMBIO){
					datos_fin.estoySeguro = true;
				}else if(casillaFin.getTipo() == SpriteCasilla.TIPO_COMUN){
					datos_fin.estoyInicio= true;
				}else if(casillaFin.getTipo() == SpriteCasilla.TIPO_COMUN){
					datos_fin.estoyZonaNeutro = true;
				}else if(casillaFin.getTipo() == SpriteCasilla.TIPO_COMER){
					datos_fin.estoyZonaComer = true;
					
					///me pueden comer?
					for(short v:valores){
						short PosicionPosibleCasillaDaño = s.damePosicionCasillaEnPosicion(dado, v);
						if(PosicionPosibleCasillaDaño != -1){
							if(casillas.get(PosicionPosibleCasillaDaño).hayFichaRival(idJugador)){//si hay una ficha rival en esa posicion, es que esa casilla
								datos_fin.mePuedenComer = true;//tambien tiene peligro
							}
						}
					}
					
					short posCasillaComerRebote = s.nosPuedenComerDeRebote(dado);
					if(posCasillaComerRebote != -1){
						if(casillas.get(posCasillaComerRebote).hayFichaRival(idJugador)){//si hay una ficha rival en esa posicion, es que esa casilla
							datos_fin.mePuedenComer = true;//tambien tiene peligro
						}
					}
					
					/////me lo puedo comer?
					if(casillaFin.hayFichaRival(idJugador)){
						datos_fin.puedoComer = true;
					}
					
					//me lo puedo comer por rebote?
					posCasillaComerRebote = s.puedoComerDeRebote(dado);
					if(posCasillaComerRebote != -1){
						if(casillas.get(posCasillaComerRebote).hayFichaRival(idJugador)){//si hay una ficha rival en esa posicion, es que esa casilla
							datos_fin.puedoComer = true;
						}
					}
					
				}else if(casillaFin.getTipo() == SpriteCasilla.SALIDA){
					datos_fin.estoySalida= true;
				}
			}
			

			infoFichas df = new infoFichas();
			// -1 stands for a piece with no casilla. It is used only to break ties in the ordering
			// below.
			df.posicion = (casillaInicio == null)?-1:casillaInicio.getIdCasilla();
			// Index into misFichas, used to return the chosen piece.
			df.posEnArrayFichas = cont;
				
			
			///COMPROBAR PUNTUACION: 
			/**
			 *Importancia 30: me pueden comer al inicio, puedo comer y al final no me pueden comer
			 *Importancia 29: me pueden comer al inicio, fin zona salida 
			 *Importancia 28: me pueden comer al inicio, fin zona neutra
			 *Importancia 27: me pueden comer al inicio, fin segura
			 *Importancia 26: me pueden comer al inicio, puedo comer pero al final me pueden comer 
			 *Importancia 25: me pueden comer al inicio, fin zona comer sin peligro 
			 *Importancia 10: me pueden comer al inicio y al final
			 **/
			if(datos_inicio.mePuedenComer){
				// The first matching condition sets the rank, so reordering these branches changes
				// which piece is chosen.
				if(datos_fin.puedoComer&& !datos_fin.mePuedenComer)
					df.importancia = 30;
				else if(datos_fin.estoySalida)
					df.importancia = 29;
				else if(datos_fin.estoyZonaNeutro)
					df.importancia = 28;
				else if(datos_fin.estoySeguro)
					df.importancia = 27;
				else if(datos_fin.puedoComer && datos_fin.mePuedenComer)
					df.importancia = 26;
				else if(datos_fin.estoyZonaComer && !datos_fin.mePuedenComer)
					df.importancia = 25;
				else if(datos_fin.mePuedenComer)
					df.importancia = 10;
			/**
			 *Importancia 24: zonaneutra, puedo comer y al final no me pueden comer 
			 *Importancia 23: zonaneutra, fin zona salida 
			 *Importancia 22: zonaneutra, fin zona neutra
			 *Importancia 21: zonaneutra, fin zona segura
			 *Importancia 20: zonaneutra, puedo comer pero al final me pueden comer
			 *Importancia 19: zonaneutra, fin zona comer sin peligro 
			 *Importancia 7: zonaneutra, al final me pueden comer
			 **/
			}else if(datos_inicio.estoyZonaNeutro){
				if(datos_fin.puedoComer && !datos_fin.mePuedenComer)
					df.importancia = 24;
				else if(datos_fin.estoySalida)
					df.importancia = 23;
				else if(datos_fin.estoyZonaNeutro)
					df.importancia = 22;
				else if(datos_fin.estoySeguro)
					df.importancia = 21;
				else if(datos_fin.puedoComer && datos_fin.mePuedenComer)
					df.importancia = 20;
				else if(datos_fin.estoyZonaComer && !datos_fin.mePuedenComer)
					df.importancia = 19;
				else if(datos_fin.mePuedenComer)
					df.importancia = 7;
			/**
			 *Importancia 18: puedo salir
			 *Importancia 17: fin zona salida
			 *Importancia 16: de zonaneutra a zonaneutra
			 *Importancia 0: estoy en zona salida. Para que se mueva sólo si no quedan más por mover. 
			 *Importancia 15: fin puede comer
			 *Importancia 14: fin zonaneutra
			 *Importancia 13: fin segura
			 *Importancia 12: puntoinicio
			 *Importancia 11: puedo comer pero al final me pueden comer
			 *Importancia 4: zonacomer
			 *Importancia 3: al final me pueden comer
			 **/
			}else if(datos_inicio.puedoSalirTablero)
				df.importancia = 18;
			 else if(datos_inicio.puedoSalirTablero)
				df.importancia = 18;
			else if(datos_fin.estoySalida)
				df.importancia = 17;
			else if(datos_inicio.estoyZonaNeutro&&datos_fin.estoyZonaNeutro)
				df.importancia = 16;
			else if(datos_inicio.estoySalida)
				df.importancia = 0;
			else if(datos_fin.puedoComer && !datos_fin.mePuedenComer)
				df.importancia = 15;
			else if(datos_fin.estoyZonaNeutro)
				df.importancia = 14;
			else if(datos_fin.estoySeguro)
				df.importancia = 13;
			else if(datos_fin.estoyInicio)
				df.importancia = 12;
			else if(datos_fin.puedoComer && datos_fin.mePuedenComer)
				df.importancia = 11;
			else if(datos_fin.estoyZonaComer)
				df.importancia = 4;
			else if(datos_fin.mePuedenComer)
				df.importancia = 3;
			
			//insertar de manera ordenada.
			if(!datosFichas.isEmpty()){
				// Keeps datosFichas ordered with the highest importancia first. On equal
				// importancia, a higher posicion goes before the existing entry; otherwise it goes
				// right after it.
				for (short i = 0; i < datosFichas.size(); i++) {
					if(df.importancia > datosFichas.get(i).importancia){
						//insertar en su sitio.
						datosFichas.add(i, df);
						break;
					}else if(df.importancia == datosFichas.get(i).importancia){//si las importancias son la misma miro la posicion actual.
						if(df.posicion > datosFichas.get(i).posicion){//si la posicion es inferior no me interesa.
							datosFichas.add(i, df);
							break;
						}else{
							datosFichas.add(i+1, df);
							break;
						}
					}
				}
			}else{
				datosFichas.add(df);
			}
			
			cont++;
		}
				
		// The head of the list is the best-ranked piece. posEnArrayFichas maps it back to
		// misFichas, and an empty misFichas returns null.
		return (datosFichas.isEmpty())?null:misFichas.get(datosFichas.get(0).posEnArrayFichas);//devolver la primera que interesa mas.

	}
	
	private class variablesFicha{
		/**
		 * Flags describing a piece's square before the move (datos_inicio) or after it
		 * (datos_fin). All of them start false for each piece.
		 */
		boolean  mePuedenComer = false, estoyZonaComer = false, puedoSalirTablero = false, estoySeguro = false, estoyInicio = false, estoyZonaNeutro = false, estoySalida = false, puedoComer = false, esoyFuera = false;
	}
	
	/**Variables para controlar las situaciones de las fichas.*/
	private class infoFichas{
		/**
		 * importancia is the rank, posicion is the current square id or -1, and posEnArrayFichas
		 * is the index in misFichas.
		 */
		public short importancia, posicion, posEnArrayFichas;
	}
}
