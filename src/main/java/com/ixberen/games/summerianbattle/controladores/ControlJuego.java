package com.ixberen.games.summerianbattle.controladores;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.datos.Log;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.juego.Jugador;
import com.ixberen.games.summerianbattle.juego.Tablero;
import com.ixberen.games.summerianbattle.juego.mensajesJuego;
import com.ixberen.games.summerianbattle.layers.JuegoSalirLayer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * El ejemplar único de esta clase controla el desarrollo de la partida.<br>
 * <p>
 * Almacena la información global de la partida, como el tipo de partida (Ver
 * clase Tablero)<br>
 * <p>
 * Declaraciones UPDATE HANDLER:<br>
 * En cada actualización comprueba si hay que cambiar de turno o si la partida
 * ha terminado.<br>
 *
 */
public class ControlJuego implements IUpdateHandler{


	private final boolean DEBUG 		= false;
	public  final static short VALOR_0_VERTICES = 4;
	public final static short VALOR_1_VERTICES = 0;
	public final static short VALOR_2_VERTICES = 1;
	public final static short VALOR_3_VERTICES = 5;
	public final static short VALOR_SALIR_TABLERO = 4;
	
	private static final ControlJuego INSTANCE = new ControlJuego();
	
	
	/** para controlar el inicio de la partida**/
	private short paso;
	private boolean empezandoPartida;
	private boolean empezarNuevoTurno;
	int 	dado;
	
	
	/**
	 * The tutorial ends when the counter reaches this value. Counting starts at 1, so steps 1 to
	 * 74 run.
	 */
	private final int turnosMaxTutorial				= 75;
	private int turnoTutorial;
	private short tipoPartida;
	public final static short PARTIDA_1J			= 0;
	public final static short PARTIDA_2J			= 1;
	public final static short PARTIDA_DEMO			= 2;
	public final static short PARTIDA_TUTORIAL		= 3;
	public final static short PARTIDA_CONTINUE		= 4;
	
	private boolean esPartidaContinuada			= false;
	
	private mensajesJuego mensajes;
	
	private Log log;
	/**
	 * This {@link ControlPartida} is the class who implements all functionality of the game.<br>
	 * Example: The board is the {@link ControlPartida} because the board implements this interface.<br>
	 * This {@link ControlJuego} will all update force it to check if is time to switch the turn or
	 * when the game is over.
	 * <p>
	 * Also this class will keep all the game configuration like game type (2 players, 1 player, demo, tutroial...)
	 * so other classes can know how it works.
	 * */
	public ControlPartida mControlPartida;

	public ControlJuego() {

	}

	/**
	 * This {@link IUpdateHandler} is used to know if is time to switch the turn and check if the game is over.
	 * */
	@Override
	public void onUpdate(float pSecondsElapsed) {

		// Updates do nothing until a ControlPartida is set; the message object from
		// dameObjetoMensajes must already exist, because it is read on the next line.
		if(mControlPartida != null){
			
			// While a message is on screen, the whole update is skipped. This is why each start
			// step (title, green roll, yellow roll, starter) shows on its own, one after another.
			if(hayEsperaFinMensajes()) return;
			
			if(tipoPartida == ControlJuego.PARTIDA_TUTORIAL && empezandoPartida){
				// tutorial	
	
				if(turnoTutorial == turnosMaxTutorial ){
					// hemos terminado el tutorial
					mControlPartida.onPartidaAcabada(true, PARTIDA_TUTORIAL);
				}
				else{
					// The counter only moves on when the board reports that the step is done.
					// Otherwise the same step is asked for again on the next update.
					if(mControlPartida.onEmpezarTurnoTutorial(turnoTutorial)){
						turnoTutorial++;
					}
				}
				// The tutorial never clears empezandoPartida, so it never enters the normal turn
				// cycle below.
				return;
			}
			
			//Primero empezamos la partida
			if(empezandoPartida){
				switch(paso){
				//Primero ponemos un título
				case 0:
					mostrarMensajeJuego(ControlRecursos.getActivity().getString(R.string.EmpezandoPartida), 50);					
					paso++;
					break;
				//Luego lanzamos los dados
				case 1:
					dado =  ((Tablero)mControlPartida).lanzarDados();
					mostrarMensajeJuego(ControlRecursos.getActivity().getString(R.string.Lanza)+
										ControlRecursos.getActivity().
										getString(R.string.Verde)+"\n"+
										dado+" "+ControlRecursos.getActivity().getString(R.string.Puntos), 50);
					paso++;
				
					break;

				case 2:
					
					int dado2 =  ((Tablero)mControlPartida).lanzarDados(); 
					mostrarMensajeJuego(ControlRecursos.getActivity().getString(R.string.Lanza)+
							ControlRecursos.getActivity().
							getString(R.string.Amarillo)+"\n"+
							dado2+" "+ControlRecursos.getActivity().getString(R.string.Puntos), 50);
					// The green roll minus the yellow roll decides the starter. For example, green
					// 5 and yellow 3 gives 2, so green starts.
					dado = dado - dado2;
					paso++;
					break;
				//Ahora decimos quien empieza si hay un empate volvemos a lanzar
				case 3:
					
					// A zero difference picks no starter and sends the sequence back to step 1,
					// so both colours roll again.
					if(dado == 0)
					{
						paso = 1;
						break;
					}						
						
					short empieza;
					if(dado > 0)
					{
						// 1 and 2 match the player numbers given to green and yellow in
						// crearJugador.
						empieza = 1;
						mostrarMensajeJuego(ControlRecursos.getActivity().getString(R.string.Comienza)+
								ControlRecursos.getActivity().getString(R.string.Verde), 50);
					}						
					else
					{
						empieza = 2;
						mostrarMensajeJuego(ControlRecursos.getActivity().getString(R.string.Comienza)+
								ControlRecursos.getActivity().getString(R.string.Amarillo), 50);
					}
							
					
					
					mControlPartida.onEmpezarPartida(empieza);
					paso++;
					break;

				default:
					//Una vez ya empezo la partida solo seguimos el ciclo de turnos
					empezandoPartida = false;
					// There is no break here, so the first turn starts in this same update.
					empezarNuevoTurno = true;
				}
			}
			
			if(empezarNuevoTurno){
				empezarNuevoTurno = false;
				mControlPartida.onEmpezarTurno();
			}
			
			// The turn end is checked before the game end, so a final turn is still closed.
			if(mControlPartida.isTurnoAcabado()){
				mControlPartida.onTurnoAcabado();
				empezarNuevoTurno = true;
			}
			if(mControlPartida.isPartidaAcabada()){
				//La partida ya termino
				mControlPartida.onPartidaAcabada(true, tipoPartida);
				// Dropping the board stops all further updates until setControlPartida is called
				// again.
				mControlPartida = null;
			}
		}
	}

	public static ControlJuego getInstance() {
		return INSTANCE;
	}

	public void configuracionInicial(boolean empezandoPartida, short tipoPartida){
		// Setting up without the start sequence marks the game as continued. In that case no
		// starter is chosen and no turn is started here.
		esPartidaContinuada			= !empezandoPartida;
		mControlPartida 			= null;
		this.empezandoPartida 	= empezandoPartida;
		this.tipoPartida 		= tipoPartida;
		empezarNuevoTurno 		= false;
		dado 					= 0;
		paso 					= 0;
		turnoTutorial 			= 1;
		
		// Clears leftover messages, which would otherwise block the first updates of the new game.
		if(mensajes != null) mensajes.limpiarMensajes();
		
	}
	
	public void setControlPartida(ControlPartida controlPartida) {
		mControlPartida = controlPartida;
	}

	public void clearControlPartida() {
		mControlPartida = null;
	}

	@Override
	public void reset() {

	}

	/**
	 * Esta clase es quien usarán los layers para comunicarse con el tablero y
	 * controlar el juego.<br>
	 * <p>
	 * El tablero de juego implementa esta clase para que desde cualquier capa de
	 * juego poder comunicarse con él.
	 * <p>
	 * Las funciones que se definen a continuación indican un cambio de estado
	 * en la partida.
	 */
	public interface ControlPartida {
		public void onEmpezarPartida(short empieza);

		public void onEmpezarTurno();
		
		public boolean onEmpezarTurnoTutorial(int numPaso);

		public boolean isTurnoAcabado();

		public void onTurnoAcabado();

		public boolean isPartidaAcabada();

		public void onPartidaAcabada(boolean timeOut, short tipoPartida);

		public void onGuardarPartida(short opcionGuardado);
	}
	
	public Jugador crearJugador(boolean EsJVerde){
		boolean esIA 	= false;
		Jugador J;
		if(EsJVerde){
			// Green is AI only in demo games. Yellow is AI in every mode except two players.
			esIA 	= INSTANCE.tipoPartida == ControlJuego.PARTIDA_DEMO;
			J 	= new Jugador(1, esIA);
			
		}
		else{
			esIA 	= INSTANCE.tipoPartida != ControlJuego.PARTIDA_2J;
			J 	= new Jugador(2, esIA);
			
		}
		
		return J;
	}
	
	public boolean fichasSeleccionables(boolean EsJ1){
		// Player 1's pieces are always selectable. The other player's pieces are selectable only
		// in two-player games.
		return EsJ1 || INSTANCE.tipoPartida ==ControlJuego.PARTIDA_2J; 
	}
	
	public short dameTipoPartida(){
		return tipoPartida;
	}
	

	public void salirDelJuego(){
		ControlEscenas.getInstance().showLayer(JuegoSalirLayer.getInstance(),true,true,true);		
	}
	
	public void cerrarElJuego(boolean reiniciar){
		if(mControlPartida != null){
			// The game is saved only after the start sequence has finished, and never for tutorial
			// or demo games. The game type is passed as the save option.
			if(!empezandoPartida && tipoPartida != PARTIDA_TUTORIAL && 	
					tipoPartida != PARTIDA_DEMO)
					mControlPartida.onGuardarPartida(tipoPartida);			
		} else if(esPartidaContinuada){
				// The resumed game has ended: clear its saved record.
				Preferencias.writeStringToSharedPreferences("");
		}
		
		if(reiniciar){
			MainMenu.getInstance().reiniciarPartida(tipoPartida);
		}
		else{
			ControlEscenas.getInstance().showMainMenu();
		}
	}
	
	public void grabarLog(String registro){
	}

	
	
	private void crearObjetoMensajes(){
		mensajes = new mensajesJuego(15, 205, ControlRecursos.getActivity().getVertexBufferObjectManager());
	}
	
	public mensajesJuego dameObjetoMensajes(){
		if(mensajes == null ) crearObjetoMensajes();
		return mensajes;
	}
	
	public void mostrarMensajeJuego(String msj, int tiempo){
		mensajes.crearMensaje(msj, tiempo);
	}
	
	public void mostrarMensajeJuego(String msj, int tiempo, boolean cerrarContendor){
		mensajes.crearMensaje(msj, tiempo, cerrarContendor);
	}
	
	public void cerrarContenedorMensajes(){
		mensajes.cerrarContenedorMensajes();
	}
	
	public void quitarMensajeActual(){
		mensajes.quitarMensajeActual();
	}
	
	public boolean hayEsperaFinMensajes(){
		return mensajes.estaMostrandoMensaje();
	}
	
	
	
}
