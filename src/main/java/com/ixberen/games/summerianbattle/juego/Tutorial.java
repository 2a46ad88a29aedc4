/*
 * Drives a scripted tutorial that is advanced one numbered step at a time through
 * controlarTutorial. Each step either shows a localized message, moves and shows highlight sprites
 * over board squares, forces dice values on elTablero, or moves, enlarges and activates the two
 * players' pieces. Some steps set esperarAccionJugador and wait for the player. Until
 * accionJugadorHecha clears that flag, every call returns false and does nothing. The highlight
 * list is created at step 1 and released at step 58, so those steps must run before the ones that
 * use it.
 */
package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import java.util.ArrayList;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class Tutorial {
	private ArrayList<SpriteCasilla> tablero;
	private ArrayList<AnimatedSprite> dados;
	private Jugador JAmarillo, JVerde;
	/**
	 * Null until step 1 fills it with one highlight per board square, and null again after step
	 * 58; indices taken from counting matching squares therefore stay within its size.
	 */
	private ArrayList<Sprite> casillasIluminadasTutorial;
	private Sprite posibleCasilla;
	private Tablero elTablero;
	/**
	 * Reset to 200 at the start of every non-range step; dice steps lower it to 150 before it is
	 * passed as the message duration.
	 */
	private int tiempoDuracionMensaje;
	/**
	 * Set by the steps that need a move from the player; while true, controlarTutorial is a no-op
	 * returning false.
	 */
	private boolean esperarAccionJugador = false;
	/**
	 * Shared counter that places successive highlights; each step that uses it resets it to zero
	 * first.
	 */
	private int cont = 0;
	
	/**
	 * Only stores references. The highlight sprites are built later, in step 1, because they need
	 * the board squares' positions.
	 */
	public Tutorial(Tablero elTablero, ArrayList<SpriteCasilla> tablero, ArrayList<AnimatedSprite> dados, Sprite posibleCasilla, Jugador JAmarillo, Jugador JVerde) {
		this.tablero = tablero;
		this.dados = dados;
		this.posibleCasilla = posibleCasilla;
		this.JAmarillo = JAmarillo;
		this.JVerde = JVerde;
		this.elTablero = elTablero;
	}
	
	/**
	 * Return true si se ha hecho algo en el tutorial, false si se esta esperando una accion del jugador.
	 */
	public boolean controlarTutorial(int turno) {
		boolean controlado = true;
		if(esperarAccionJugador == false) {
			// Steps 18 to 37 share one message and walk highlight 0 along the green piece's path.
			// For example, step 20 reads element 2 of dameMovs((short)1) and uses it as a board
			// index.
			if(turno >= 18 && turno <= 37) {
				ControlJuego.getInstance().mostrarMensajeJuego(ControlRecursos.getActivity().getString(ControlRecursos.getActivity().getResources().getIdentifier("Mensaje" + 18, "string", ControlRecursos.getActivity().getPackageName())), 50, false);
				// Relies on step 1 having created the highlight list; otherwise get(0) fails.
				casillasIluminadasTutorial.get(0).setPosition(tablero.get(JVerde.getFichas().get(0).dameMovs((short)1)[turno-18]));
				casillasIluminadasTutorial.get(0).setVisible(true);
			} else if(turno >= 38 && turno <= 57) {
				// The container is closed before each message, unlike the green range, which
				// passes false and keeps it open.
				ControlJuego.getInstance().cerrarContenedorMensajes();
				
				ControlJuego.getInstance().mostrarMensajeJuego(ControlRecursos.getActivity().getString(ControlRecursos.getActivity().getResources().getIdentifier("Mensaje" + 39, "string", ControlRecursos.getActivity().getPackageName())), 50, false);
				casillasIluminadasTutorial.get(0).setPosition(tablero.get(JAmarillo.getFichas().get(0).dameMovs((short)2)[turno-38]));
				casillasIluminadasTutorial.get(0).setVisible(true);
			} else {
				 
				// Closes the container left open by the walkthrough ranges before the regular
				// per-step message is shown.
				if(turno == 58) {
					ControlJuego.getInstance().cerrarContenedorMensajes();
				}
				
				tiempoDuracionMensaje = 200;
				switch(turno) {
				case 1:
					// Builds one highlight per square at the square's coordinates and attaches it
					// to elTablero so it is drawn with the board.
					casillasIluminadasTutorial = new ArrayList<Sprite>();
					Sprite nuevaCasillaIluminada;
					
					for(SpriteCasilla c : tablero) {
						nuevaCasillaIluminada = new Sprite(c.getX(), c.getY(), ControlRecursos.juegoCasillaSeleccionada, ControlRecursos.getActivity().getVertexBufferObjectManager());
						casillasIluminadasTutorial.add(nuevaCasillaIluminada);
						elTablero.attachChild(nuevaCasillaIluminada);
					}
					break;
					
				case 2:
					// Guarded because this step only hides sprites and may run when the list was
					// never built.
					if(casillasIluminadasTutorial != null) {
						for(Sprite s : casillasIluminadasTutorial) {
							s.setVisible(false);
						}
					}
					
					break;
					
					
					
				case 3:
					cont = 0;
					for(SpriteCasilla c : tablero) {
						if(c.getTextureRegion() == ControlRecursos.juegoCasillaSeguro) {
							casillasIluminadasTutorial.get(cont).setPosition(c);
							casillasIluminadasTutorial.get(cont++).setVisible(true);
						}
					}
					break;
					
				case 4:
					cont = 0;
					for(SpriteCasilla c : tablero) {
						if(c.getTextureRegion() == ControlRecursos.juegoCasillaComer1
								|| c.getTextureRegion() == ControlRecursos.juegoCasillaComer2
								|| c.getTextureRegion() == ControlRecursos.juegoCasillaComer3
								|| c.getTextureRegion() == ControlRecursos.juegoCasillaComer4) {
							// Only moves the first highlights onto the matching squares;
							// visibility stays as the previous step left it.
							casillasIluminadasTutorial.get(cont++).setPosition(c);
						}
					}
					break;
					
				case 5:
					cont = 0;
					for(SpriteCasilla c : tablero) {
						if(c.getTextureRegion() == ControlRecursos.juegoCasillaPersonal1
								|| c.getTextureRegion() == ControlRecursos.juegoCasillaPersonal2
								|| c.getTextureRegion() == ControlRecursos.juegoCasillaComun1
								|| c.getTextureRegion() == ControlRecursos.juegoCasillaComun2) {
							casillasIluminadasTutorial.get(cont).setVisible(true);
							casillasIluminadasTutorial.get(cont++).setPosition(c);
						}
					}
					break;
					
				case 6:
					for(Sprite s : casillasIluminadasTutorial) {
						s.setVisible(false);
					}
					
					// Every exit square writes highlight 0, so if several exist the last one in
					// board order wins.
					for(SpriteCasilla c : tablero) {
						if(c.getTextureRegion() == ControlRecursos.juegoCasillaSalida) {
							casillasIluminadasTutorial.get(0).setPosition(c);
							casillasIluminadasTutorial.get(0).setVisible(true);
						}
					}
					break;
					
				case 7: // se muestran los dados
					casillasIluminadasTutorial.get(0).setVisible(false);
					for(AnimatedSprite d : dados){
						d.setVisible(true);
					}
					break;
					
				case 8:
					elTablero.forzarDados(0);
					break;
					
				case 9: //sale un 5
					elTablero.forzarDados(5);
					
					tiempoDuracionMensaje = 150;
					
					break;
					
				case 10: //sale un uno
					elTablero.forzarDados(1);
					
					tiempoDuracionMensaje = 150;
					
					break;
					
				case 11: // cero
					elTablero.forzarDados(0);
					
					tiempoDuracionMensaje = 150;
					
					break;
					
				case 12: //sale un 4
					elTablero.forzarDados(4);
					
					tiempoDuracionMensaje = 150;
					
					break;
					
				case 13: // agrandamos y activamos las fichas del jugador verde
					// Enlarged and activated pieces are undone by step 14 for green and step 15
					// for yellow.
					for(SpriteFicha f : JVerde.getFichas()) {
						f.agrandar();
						f.activar();
					} 
					break;
					
				case 14: // encogemos las fichas del jugador verde y agrandamos las del amarillo
					for(SpriteFicha f : JVerde.getFichas()) {
						f.encojer();
						f.desactivar();
					}
					
					for(SpriteFicha f : JAmarillo.getFichas()) {
						f.agrandar();
						f.activar();
					}
					
					break;
					
				case 15: // encogemos y desactivamos las fichas del jugador amarillo
					for(SpriteFicha f : JAmarillo.getFichas()) {
						f.encojer();
						f.desactivar();
					}
					break;
					
				// Detaches and disposes every highlight and drops the list, so step 1 must run
				// again before any step that uses it.
				case 58: 
					for(Sprite s : casillasIluminadasTutorial) {
						elTablero.detachChild(s);
						s.dispose();
					}
					casillasIluminadasTutorial.clear();
					casillasIluminadasTutorial = null;
					break;
					
				case 59: //sale un 1
					elTablero.forzarDados(1);
					
					tiempoDuracionMensaje = 150;

					break;
					
				case 60:
					elTablero.forzarDados(3);
					
					tiempoDuracionMensaje = 150;
					
					break;
					
				case 61: // se coloca el amarillo en la casilla 10
					// Places the yellow piece on square 10 and enlarges it before the dice are
					// forced.
					JAmarillo.getFichas().get(0).setPosition(tablero.get(10));
					JAmarillo.getFichas().get(0).agrandar();
					elTablero.forzarDados(5);
					
					tiempoDuracionMensaje = 150;
					break;
					
				case 62: // sale un uno
					elTablero.forzarDados(1);
					
					tiempoDuracionMensaje = 150;
					break;
					
				// Steps 63 to 72 alternate: an odd step activates the green piece, marks a target
				// square with posibleCasilla and waits. The following even step moves the piece
				// there, undoes the marking and forces the next dice value. The targets are
				// squares 0, 12, 18, 13 and 1.
				case 63: 
					JVerde.getFichas().get(0).activarParaTutorial(false);
					tablero.get(0).activarParaTutorial();
					posibleCasilla.setPosition(tablero.get(0));
					posibleCasilla.setVisible(true);
					esperarAccionJugador = true;
					break;
					
				case 64:
					JVerde.getFichas().get(0).desactivarParaTutorial();
					JVerde.getFichas().get(0).setPosition(tablero.get(0));
					tablero.get(0).desactivarParaTutorial();
					posibleCasilla.setVisible(false);
					
					JVerde.getFichas().get(0).agrandar();
					elTablero.forzarDados(1);
					
					// Moves yellow onto square 12, the target of step 65, so that step 66 can mark
					// it as eaten.
					JAmarillo.getFichas().get(0).setPosition(tablero.get(12));
					
					break;
					
				case 65: 
					JVerde.getFichas().get(0).activarParaTutorial(false);
					tablero.get(12).activarParaTutorial();
					posibleCasilla.setPosition(tablero.get(12));
					posibleCasilla.setVisible(true);
					elTablero.forzarDados(5);
					esperarAccionJugador = true;
					break;
					
				// Yellow is eaten on square 12, where step 64 put it, and green takes its place.
				case 66: // la ficha verde se come a la amarilla
					JAmarillo.getFichas().get(0).comida();
					JVerde.getFichas().get(0).desactivarParaTutorial();
					JVerde.getFichas().get(0).setPosition(tablero.get(12));
					tablero.get(12).desactivarParaTutorial();
					posibleCasilla.setVisible(false);
					elTablero.forzarDados(0);
					
					tiempoDuracionMensaje = 150;
					break;
					
				case 67:
					elTablero.forzarDados(5);
					JVerde.getFichas().get(0).activarParaTutorial(false);
					// Calls darLaVuelta on the green piece before square 18 is offered.
					JVerde.getFichas().get(0).darLaVuelta();
					tablero.get(18).activarParaTutorial();
					posibleCasilla.setPosition(tablero.get(18));
					posibleCasilla.setVisible(true);
					esperarAccionJugador = true;
					break;
					
				case 68: 
					JVerde.getFichas().get(0).desactivarParaTutorial();
					JVerde.getFichas().get(0).setPosition(tablero.get(18));
					tablero.get(18).desactivarParaTutorial();
					posibleCasilla.setVisible(false);
					elTablero.forzarDados(0);
					
					tiempoDuracionMensaje = 150;
					break;
					
				case 69: // Se forza el 4 y te da por la casilla 13
					elTablero.forzarDados(4);
					
					JVerde.getFichas().get(0).activarParaTutorial(false);
					tablero.get(13).activarParaTutorial();
					posibleCasilla.setPosition(tablero.get(13));
					posibleCasilla.setVisible(true);
					esperarAccionJugador = true;
					break;
					
				case 70:
					JVerde.getFichas().get(0).desactivarParaTutorial();
					JVerde.getFichas().get(0).setPosition(tablero.get(13));
					tablero.get(13).desactivarParaTutorial();
					posibleCasilla.setVisible(false);
					elTablero.forzarDados(0);
					
					tiempoDuracionMensaje = 150;
					break;
					
				case 71:
					elTablero.forzarDados(5);
					JVerde.getFichas().get(0).activarParaTutorial(false);
					tablero.get(1).activarParaTutorial();
					posibleCasilla.setPosition(tablero.get(1));
					posibleCasilla.setVisible(true);
					esperarAccionJugador = true;
					break;
					
				case 72: 
					JVerde.getFichas().get(0).desactivarParaTutorial();
					JVerde.getFichas().get(0).setPosition(tablero.get(1));
					tablero.get(1).desactivarParaTutorial();
					posibleCasilla.setVisible(false);
					elTablero.forzarDados(0);
					
					tiempoDuracionMensaje = 150;
					break;
					
				// Unlike the earlier waits, activarParaTutorial is given true and no square is
				// marked or shown with posibleCasilla.
				case 73: // Se forza el 4
					elTablero.forzarDados(4);
					
					JVerde.getFichas().get(0).activarParaTutorial(true);
					
					esperarAccionJugador = true;
					break;
					
				// Takes the green piece off the board and clears the dice after the last wait.
				case 74:
					JVerde.getFichas().get(0).sacarDelTablero();
					
					elTablero.limpiarDados();
					
					break;
				}
				
				// Loads the string resource named "Mensaje" plus the step number; for example,
				// step 64 uses Mensaje64. Steps without a case, such as 16 or 17, only show their
				// message. If the name has no resource, getIdentifier returns 0 and getString
				// throws.
				ControlJuego.getInstance().mostrarMensajeJuego(ControlRecursos.getActivity().getString(ControlRecursos.getActivity().getResources().getIdentifier("Mensaje" + turno, "string", ControlRecursos.getActivity().getPackageName())), tiempoDuracionMensaje);
			}
		} else {
			// Reports that nothing was done, so the caller should retry the same step after
			// accionJugadorHecha.
			controlado = false;
		}
		
		return controlado;
	}
	
	/**
	 * Must be called after the player's move so the next controlarTutorial call can run its step.
	 */
	public void accionJugadorHecha() {
		esperarAccionJugador = false;
	}
}
