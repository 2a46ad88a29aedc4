package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.botones.GrowButton;
import com.ixberen.games.summerianbattle.botones.GrowToggleButton;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.controladores.SFXManager;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.google.GameCenter;
import com.ixberen.games.summerianbattle.layers.GameCenterLayer;
import com.ixberen.games.summerianbattle.layers.JuegoAcabadoLayer;
import com.ixberen.games.summerianbattle.layers.OptionsLayer;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Tablero extends ManagedGameScene implements IOnSceneTouchListener, ControlJuego.ControlPartida{


	private final Camera mCamera;

	private final int tiempoMensajesTurno;
	private final int tiempoMensajesNoMover;
	////// ArrayList de las casillas del Tablero ///////
	private ArrayList<SpriteCasilla> tablero;
	
	////// Jugadores ///////
	private Jugador JVerde,JAmarillo;

	////// Fichas del jugador actual y su recorrido////
	private SpriteFicha fichaSeleccionada;
	private PathModifier miPath;

	////// Cantidad de fichas finalizadas de cada jugador ////////////
	private short[] numeroFichasFinalizadas;

	private CameraScene escenaFondo;

	//// Dados ////
	private ArrayList<AnimatedSprite> dados;

	////Varibales de Control ////	
	private short turno, valorDelDado;
	private boolean acabarTurno;
	private String infoPartidaGuarda = "";
	
	//GESTIÓN DE LOS MENSAJES MIENTRAS CARGA
	private String cargandoPaso1,cargandoPaso2,cargandoPaso3,cargandoPaso4,cargandoPaso5,cargandoPaso6;

	//// Auxiliares para la grafia///
	private Sprite posibleCasilla;
	private Tutorial tutorial;


	//======= Constructor - Inicilalizar las variables del control del juego =========================

	public Tablero (short idColor) {
		mCamera = ControlRecursos.getCamera();
		tiempoMensajesTurno = 150;
		tiempoMensajesNoMover = 120;
		numeroFichasFinalizadas = new short[2];
		// true starts a new game. The other constructor passes false and keeps the saved string
		// for the last loading step.
		ControlJuego.getInstance().configuracionInicial(true, idColor);

	}
	
	//======= Constructor - Cargamos una Partida Guardada ==========================================
	
	public Tablero (short idColor, String infoPartida) {
		mCamera = ControlRecursos.getCamera();
		tiempoMensajesTurno = 150;
		tiempoMensajesNoMover = 120;
		numeroFichasFinalizadas = new short[2];
		ControlJuego.getInstance().configuracionInicial(false, idColor);
		infoPartidaGuarda = infoPartida;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Las pulsaciones las gestionan las areas registradas, aqui no se consumen //
		return false;
	}

	@Override
	public void onLoadLevel() {
		
		
		// Generaci'on del Grafico del Tablero //
		

		
		//--------LOADING PANTALY DE CARGA DE LOS RECURSOS POR PASOS-----------
		cargandoPaso1 = ControlRecursos.getInstance().context.getString(R.string.paso1);
		cargandoPaso2 = ControlRecursos.getInstance().context.getString(R.string.paso2);
		cargandoPaso3 = ControlRecursos.getInstance().context.getString(R.string.paso3);
		cargandoPaso4 = ControlRecursos.getInstance().context.getString(R.string.paso4);
		cargandoPaso5 = ControlRecursos.getInstance().context.getString(R.string.paso5);
		if (infoPartidaGuarda != "")
			cargandoPaso6 = ControlRecursos.getInstance().context.getString(R.string.paso6);
		
		
		addLoadingStep(new LoadingRunnable(cargandoPaso1,this) {
			@Override
			public void onLoad() {

				escenaFondo= new CameraScene(ControlRecursos.getCamera());
				final Sprite fondo = 
						new Sprite(0	,0	, 	ControlRecursos.juegoFondoTablero, 	ControlRecursos.getActivity().getVertexBufferObjectManager());
				fondo.setAnchorCenter(0f, 0f);
				escenaFondo.attachChild(fondo);
				attachChild(escenaFondo);



			}});
	
		//--------LOADING PANTALY DE CARGA DE LAS CASILLAS-----------
		
		addLoadingStep(new LoadingRunnable(cargandoPaso2,this) {
			@Override
			public void onLoad() {

				///// Capa para las casillas ///////
				final Entity capaCasillas = new Entity();
				capaCasillas.setAnchorCenter(0.0f, 0.0f);
				///// Rellenar Array Tablero /////
				tablero = new ArrayList<SpriteCasilla>();
				//Las posiciones de las 20 casillas del tablero las asignamos a mano //
				final short [][] tableroInfo = {	{259,747,	2,1},{347,747,	10,3},{433,747,	2,1},
						{259,654,	0,1},{347,653,	9,1},{433,655,	1,1},
						{259,560,	1,1},{347,560,	8,1},{433,560,	0,1},
						{259,468,	0,1},{347,467,	2,1},{433,467,	1,1},
						{347,375,	3,0},
						{347,283,	4,0},
						{259,191,	2,1},{346,188,	5,0},{435,188,	2,1},

						{259,96,	6,0},{347,95,	7,2},{434,95,	6,0}							};
				// v1, v2.- Coordenada XY de la casilla
				// v3.- Tipo de Casilla. 0: Personal 1, 1:Personal 2, 2: Seguro, 3: Comer 1, 4: Comer 2, 5: Comer 3
				// 6: comer4, 7: Cambio, 8: Comun1, 9: Comun 2, 10: Salida
				// v4.- Valor adicional que recibe la casilla

				final ITextureRegion [] graficos = {	ControlRecursos.juegoCasillaPersonal1,
						ControlRecursos.juegoCasillaPersonal2,
						ControlRecursos.juegoCasillaSeguro,
						ControlRecursos.juegoCasillaComer1,
						ControlRecursos.juegoCasillaComer2,
						ControlRecursos.juegoCasillaComer3,
						ControlRecursos.juegoCasillaComer4,
						ControlRecursos.juegoCasillaCambio,
						ControlRecursos.juegoCasillaComun1,
						ControlRecursos.juegoCasillaComun2,
						ControlRecursos.juegoCasillaSalida	};

				///// Crear y Colocar las Casillas ////
				for (short i=0;i<20;i++){ 
					// Crear el SpriteCasilla y añadir al espacio de juego //
					final SpriteCasilla sprite_casillaTablero = new SpriteCasilla(tableroInfo[i][0],tableroInfo[i][1], graficos[tableroInfo[i][2]], ControlRecursos.getActivity().getVertexBufferObjectManager(),i,tableroInfo[i][3] );

					// Adherir la casilla a la capa del tablero(todas las casillas sin las fichas) //
					capaCasillas.attachChild(sprite_casillaTablero);
					registerTouchArea(sprite_casillaTablero);
					// las almacenamos //
					tablero.add(sprite_casillaTablero);
				}
				
				///// DADOS ////
				dados = new ArrayList<AnimatedSprite>();

				final short[] posDadosX = {30,100,170};
				for (short i =0;i<3;i++){
					// The dice stay hidden until the first roll, and limpiarDados hides them
					// again.
					final AnimatedSprite dado  = new AnimatedSprite(posDadosX[i],320, ControlRecursos.juegoDados, ControlRecursos.getActivity().getVertexBufferObjectManager());
					dados.add(dado);
					dado.setVisible(false);
					capaCasillas.attachChild(dado);
				}
				// Añadir capa de casillas al entorno del juevo principal //
				attachChild(capaCasillas);
			}
		});
		
		//--------LOADING PANTALLA DE CARGA DE LAS FICHAS-----------

		addLoadingStep(new LoadingRunnable(cargandoPaso3,this) {
			@Override
			public void onLoad() {

				////////////// fichas //////////////

				final Entity capaFichas = new Entity();

				// crear la ficha de la cas seleccionada


				posibleCasilla = new Sprite(0,0,	ControlRecursos.juegoCasillaSeleccionada, 	ControlRecursos.getActivity().getVertexBufferObjectManager());
				posibleCasilla.setVisible(false);
				capaFichas.attachChild(posibleCasilla);
				
				JVerde = ControlJuego.getInstance().crearJugador(true);
				JAmarillo = ControlJuego.getInstance().crearJugador(false);

				final short posicionInicioX = 50;
				final short posicionInicioY_JVerde = 520;
				final short posicionInicioY_JAmarillo = 698;

				final short altoFicha = 42;
				final short anchoFicha = 39;
				
				short i;
				TiledTextureRegion grafico;
				float posX;
				float posY;

				for(short idJugador = 1; idJugador<3; idJugador++){				
					if(idJugador == 1)
						grafico =  ControlRecursos.juegoFichas1;
					else
						grafico =  ControlRecursos.juegoFichas2;
					
					// Seven pieces per player, the same count isPartidaAcabada checks for a win.
					for (i =0; i < 7 ; i ++){
						final SpriteFicha sprite_ficha = new SpriteFicha(grafico, ControlRecursos.getActivity().getVertexBufferObjectManager(),i,idJugador,true, ControlJuego.getInstance().fichasSeleccionables(idJugador==1) );
						posX = (i*anchoFicha)+posicionInicioX;
						if(idJugador == 1) {
							JVerde.getFichas().add(sprite_ficha);
							posY= posicionInicioY_JVerde;

						}else{
							JAmarillo.getFichas().add(sprite_ficha);
							posY= posicionInicioY_JAmarillo;
						}
						

						// Pieces 4 to 6 start a second row 42 below the first, back at x 50. Piece
						// 5 sits at x = 50+39 = 89.
						if (i>=4){
							posX = ((i-4)*anchoFicha)+posicionInicioX;
							posY-= altoFicha;
						}

						sprite_ficha.setPositionInicial(posX,posY);
						sprite_ficha.setScale(0.65f);
						// Añadir a la capa de fichas //
						capaFichas.attachChild(sprite_ficha);

						//Habilitar en el entorno las fichas para responder al toque //
						registerTouchArea(sprite_ficha);
					}
				}



				//Adherir la capa de fichas al a escena del juego principal //
				attachChild(capaFichas);

			}});
		
		addLoadingStep(new LoadingRunnable(cargandoPaso4,this) {
			@Override
			public void onLoad() {

				//////////HUD Controles (botones, marcadores, etc) ///////////////

				////// Reservar espacio en la memoria //////

				mCamera.setHUD(new HUD());
				mCamera.getHUD().setVisible(true);



				//////// BOTONES QUE HAY ///////
				
				float tamanioBotonesNormal = 0.6f;
				final float tamanioBotonesGrow = 1f;
	
				/////// Botón Pausa: abre las opciones ///////
				final GrowButton btnPausa = new GrowButton(50.0f, mCamera.getHeight()-60.0f,
						ControlRecursos.juegoBotonPause,tamanioBotonesNormal,tamanioBotonesGrow) {
					@Override	
					public void onClick(){
						ControlEscenas.getInstance().showLayer(OptionsLayer.getInstance(), false, true, true);
					}
				};

				/////// Botones Opciones ///////
				// v1.- Música
				// v2.- Sonido
				// v3.- Vibración
				// v4.- Conexión Game Center


				/////// Botones en Cristal Conectar con el Game Center
				final GrowToggleButton btnConectar = new GrowToggleButton(btnPausa.getX()+100.0f,btnPausa.getY(),
						ControlRecursos.ConectarTiled,
						GameCenter.dameGameCenter().estamosLogamos(),tamanioBotonesNormal,tamanioBotonesGrow) {
					@Override
					public boolean checkState() {
						return (GameCenter.dameGameCenter().estamosLogamos());
					}
					@Override
					public void onClick() {
						ControlEscenas.getInstance().showLayer(GameCenterLayer.getInstance(), false, false, true); 
					}
				};
				btnConectar.setScale(tamanioBotonesNormal);
				btnPausa.setScale(tamanioBotonesNormal);

				// This is raised after the pause and connect buttons are built, so only the three
				// toggles below get 0.7.
				tamanioBotonesNormal = 0.7f;
				/////// Botones en Cristal Música de la Aplicación
				final GrowToggleButton btnMusica = new GrowToggleButton(0.0f, 0.0f, 
						ControlRecursos.MusicaTiled, !SFXManager.isMusicMuted(),tamanioBotonesNormal,tamanioBotonesGrow) {
					@Override
					public boolean checkState() {
						return (!SFXManager.isMusicMuted());
					}
					@Override
					public void onClick() {
						SFXManager.toggleMusicMuted(); 
					}
				};
				/////// Botones en Cristal Sonido de la Aplicación
				final GrowToggleButton btnSonido = new GrowToggleButton(0.0f, 0.0f, 
						ControlRecursos.SonidoTiled, !SFXManager.isSoundMuted(),tamanioBotonesNormal,tamanioBotonesGrow) {
					@Override
					public boolean checkState() {
						return (!SFXManager.isSoundMuted());
					}
					@Override
					public void onClick() {
						SFXManager.toggleSoundMuted();
					}
				};
				/////// Botones en Cristal Vibración de la Aplicación
				final GrowToggleButton btnVibra = new GrowToggleButton(0.0f, 0.0f, 
						ControlRecursos.VibraTiled, !SFXManager.isVibracionMuted(),tamanioBotonesNormal,tamanioBotonesGrow) {
					@Override
					public boolean checkState() {
						return (!SFXManager.isVibracionMuted());
					}
					@Override
					public void onClick() {
						SFXManager.toggleVibracionMuted();
					}
				};


				btnMusica.setPosition(btnMusica.getWidth()/2,83);
				btnSonido.setPosition(btnMusica.getX()+65, btnMusica.getY());
				btnVibra.setPosition(btnSonido.getX()+65, btnMusica.getY());
				btnMusica.setScale(tamanioBotonesNormal);
				btnSonido.setScale(tamanioBotonesNormal);
				btnVibra.setScale(tamanioBotonesNormal);


			

				////// Adherir a la GUI del juego /////

				mCamera.getHUD().attachChild(btnPausa);
				mCamera.getHUD().attachChild(btnMusica);
				mCamera.getHUD().attachChild(btnSonido);
				mCamera.getHUD().attachChild(btnVibra);
				mCamera.getHUD().attachChild(btnConectar);

				////// Registrar en el GUI para los toques //////
				mCamera.getHUD().registerTouchArea(btnPausa);
				mCamera.getHUD().registerTouchArea(btnMusica);
				mCamera.getHUD().registerTouchArea(btnSonido);
				mCamera.getHUD().registerTouchArea(btnVibra);
				mCamera.getHUD().registerTouchArea(btnConectar);
				// Keeps move and up events with the button that received the down, even if the
				// finger slides off it.
				mCamera.getHUD().setTouchAreaBindingOnActionDownEnabled(true);
				mCamera.getHUD().setTouchAreaBindingOnActionMoveEnabled(true);

			}});

		// CONTROL DE LOS MENSAJES DE JUEGO
		addLoadingStep(new LoadingRunnable(cargandoPaso5,this) {
			@Override
			public void onLoad() {
				final mensajesJuego men = ControlJuego.getInstance().dameObjetoMensajes(); 
				attachChild(men);
			}});
		
		// This step needs the cells and pieces built by earlier steps. It is added only when the
		// constructor received saved data.
		if (infoPartidaGuarda != "") {
			addLoadingStep(new LoadingRunnable(cargandoPaso6,this) {
				@Override
				public void onLoad() {
					continuarPartida();
				}});
		}
		
		
		//================================ CONTROL DEL FONDO Y DEL TOQUE ===================================
		setBackgroundEnabled(true);
		setBackground(new Background(0.1f, 0.1f, 0.1f));
		setOnSceneTouchListener(this);


	}




	@Override
	public void onStartLevel() {
		// Registers this board for ControlJuego callbacks. onPartidaAcabada clears it again and
		// stops the engine updates.
		ControlJuego.getInstance().setControlPartida(this);
	}


	@Override
	public boolean isPartidaAcabada() {

		// A player wins by taking all seven pieces off the board.
		if(numeroFichasFinalizadas[0] == 7 || numeroFichasFinalizadas[1]== 7 )
			return true;

		else
			return false;

	}


	@Override
	public void onPartidaAcabada(boolean mostrarLayer,short tipoPartida) {
		//parar el motor
		ControlRecursos.getEngine().unregisterUpdateHandler(ControlJuego.getInstance());
		ControlJuego.getInstance().clearControlPartida();
		if (mostrarLayer) {
			boolean ganadorVerde = false;
			// Index 0 counts green pieces, matching idJugador-1 in sacarFichaTablero.
			if (numeroFichasFinalizadas[0] == 7)
				ganadorVerde = true;
			JuegoAcabadoLayer.getInstance().establecerLayer(tipoPartida, ganadorVerde);
			ControlEscenas.getInstance().showLayer(JuegoAcabadoLayer.getInstance(), true, true, true);
		}
		
	}


	@Override
	public boolean isTurnoAcabado() {
		boolean respuesta = false;
		// ControlJuego polls this. Once a turn is flagged to end, it waits for the move animation
		// to finish, then seats the piece in its cell and drops the modifier. Clearing acabarTurno
		// makes it report true only once per turn.
		if (acabarTurno) {
			if (miPath == null) {
				respuesta = true;
				acabarTurno = false;
			} else
				if(miPath.isFinished()){
					fichaSeleccionada.getCasilla().colocarFichas();
					fichaSeleccionada.unregisterEntityModifier(miPath);
					miPath = null;
					respuesta = true; //fin del turno
					acabarTurno = false;
				}
		}
		return respuesta;
	}


	@Override
	public void onTurnoAcabado() {
		// The piece's index into its route advances here, after the animation (or in
		// onGuardarPartida, when a save closes the turn), by the dice value of the turn just played.
		if (fichaSeleccionada != null) {
			fichaSeleccionada.incrementarPosArrayMovs(valorDelDado);
			fichaSeleccionada = null;
		}

		// Switches the turn and deactivates the pieces of the player who just moved.
		if(turno == 1){
			turno = 2;
			preparaFichas(true,true);
		} else {
			turno = 1;
			preparaFichas(false,true);
		}
		desactivarCasillas();
		ControlJuego.getInstance().grabarLog("\n ---- FIN TURNO -----");
	}
	
	@Override
	public void onEmpezarTurno() {
		tratarTurnos((short) -1);
	}

	@Override
	public void onEmpezarPartida(short turno) {
		this.turno = turno;
	}

	@Override
	public boolean onEmpezarTurnoTutorial(int turno) {

		// Built on first use, after the loading steps have created the cells, dice and pieces.
		if (tutorial == null) { //inicializamos el tutorial si no lo está
			tutorial = new Tutorial(this, tablero, dados, posibleCasilla, JAmarillo, JVerde);
		}
		return tutorial.controlarTutorial(turno);

	}

	@Override
	public void onGuardarPartida(short tipoPartida) {
		String infoToGuardar = "";
		
		// A negative type writes an empty string, so there is no game left to resume.
		if (tipoPartida >=0) {		// Antes de salir de la partida, volcamos los datos necesarios
			
			// A save while the turn is closing is stored as the start of the other player's turn
			// with no dice value. continuarPartida then rolls again instead of replaying a move
			// that has already finished.
			if (acabarTurno) {
				acabarTurno = false;
				// The moved piece already stands on its new cell: its route index advances as in
				// onTurnoAcabado.
				if (fichaSeleccionada != null)
					fichaSeleccionada.incrementarPosArrayMovs(valorDelDado);
				//cuando guardamos en mitad de un turno, modificamos los datos para que lo vuelva a sacar <----
				if (turno == 1)
					turno = 2;
				else
					turno = 1;
				valorDelDado = -1;
			}
			
			// Layout is type;turno;dado;finished green;finished yellow; then seven green and seven
			// yellow piece fields as idCasilla:cara:fuera:posArray, with -1 as the cell of a piece
			// on no cell. continuarPartida reads the fields by position, so the order here and
			// there must match.
			infoToGuardar = tipoPartida + ";" +
							turno + ";" +
							valorDelDado + ";" +
							numeroFichasFinalizadas[0] + ";" + numeroFichasFinalizadas[1] + ";";
		
			infoToGuardar += dameInfoFichas(JVerde);
			infoToGuardar += dameInfoFichas(JAmarillo);
			// Drops the trailing ';' left by the last piece field.
			infoToGuardar = infoToGuardar.substring(0,infoToGuardar.length()-1);
			
		}
		
		Preferencias.writeStringToSharedPreferences(infoToGuardar);
		onPartidaAcabada(false,tipoPartida);
	
	}
	
	private String dameInfoFichas(Jugador j) {
		String infoToGuardar = "";
		
		for (SpriteFicha s : j.getFichas()) {
			if (s.getCasilla() != null)
				infoToGuardar += s.getCasilla().getIdCasilla();
			else
				infoToGuardar += "-1";
			infoToGuardar += ":" +
					(s.isCara()?1:0) + ":" +
					(s.isEstaFuera()?1:0) + ":" +
					s.getPosArray() + ";";
		}
		
		return infoToGuardar;
	}



	// =========================================================================================================================================  
	// =========================================================================================================================================
	// ------------------------------------------------------ MÉTODOS PUBLICOS --------------------------------------------------------------------
	// =========================================================================================================================================
	// =========================================================================================================================================

	//======= Lanzar los dados //
	public short lanzarDados(){

		short valor;
		short numVerticesBlancos = 0;
		final Random rnd= new Random();

		for (AnimatedSprite s : dados){
			s.setVisible(true);
			// Each die shows tile 0 on an even draw from 0 to 7, so each one comes up white with
			// odds of 1 in 2.
			if  ((rnd.nextInt(8)) % 2 == 0) {
				numVerticesBlancos++;
				s.setCurrentTileIndex(0);
			} else s.setCurrentTileIndex(1);

		}

		// White counts map to moves: 0 gives 4 (1 in 8), 1 gives 0 (3 in 8), 2 gives 1 (3 in 8), 3
		// gives 5 (1 in 8). forzarDados must keep the same tile pattern for each value.
		switch (numVerticesBlancos) {

		case 1:
			valor = ControlJuego.VALOR_1_VERTICES;
			break;

		case 2:
			valor = ControlJuego.VALOR_2_VERTICES;
			break;

		case 3:
			valor = ControlJuego.VALOR_3_VERTICES;
			break;

		default : 
			valor = ControlJuego.VALOR_0_VERTICES;
			break;

		}

		return valor;
	}

	//======= Metodo que indica la posible casilla que es objetivo movimiento //
	public void activarCasilla(){
		// Needs fichaSeleccionada set. The highlight sprite is moved onto the single destination
		// cell.
		desactivarCasillas();
		// Set de la posible casilla a mover
		SpriteCasilla posible = tablero.get(fichaSeleccionada.DameMovimiento(valorDelDado));
		posible.setActiva(true);
		posibleCasilla.setVisible(true);
		posibleCasilla.setPosition(posible);

	}

	public void forzarDados (int valorForzado) {
		
		// Tile patterns match the counts in lanzarDados: 1 is two tile-0 dice, 4 is none, 5 is all
		// three, and any other value shows one tile-0 die, which lanzarDados reads as 0.
		switch (valorForzado) {
		
			case 1:
				dados.get(0).setCurrentTileIndex(0);
				dados.get(1).setCurrentTileIndex(0);
				dados.get(2).setCurrentTileIndex(1);
				break;
			case 4:
				dados.get(0).setCurrentTileIndex(1);
				dados.get(1).setCurrentTileIndex(1);
				dados.get(2).setCurrentTileIndex(1);	
				break;
			case 5: 
				dados.get(0).setCurrentTileIndex(0);
				dados.get(1).setCurrentTileIndex(0);
				dados.get(2).setCurrentTileIndex(0);
				break;
			default:
				dados.get(0).setCurrentTileIndex(0);
				dados.get(1).setCurrentTileIndex(1);
				dados.get(2).setCurrentTileIndex(1);
				break;
		}
		
		
	}


	public SpriteFicha getFichaSeleccionada() {
		return fichaSeleccionada;
	}


	public void setFichaSeleccionada(final SpriteFicha fichaSeleccionada) {
		this.fichaSeleccionada = fichaSeleccionada;
	}


	public short dameTurno(){

		return turno;

	}


	//======= Configuración del Path para mover una ficha por el mapa//
	public void hacerRecorridoFicha(){
		//Recoger los movimientos segun el turno
		final short [] movs = fichaSeleccionada.dameMovs(turno);
		
		//Centramos la ficha para que caiga bien en la casilla
		final float añadido = (tablero.get(0).getWidth()-fichaSeleccionada.getWidth())/2;
		short casillasARecorrer = valorDelDado;
		final pathFichas path; 
		short posArrayMovsFinal = fichaSeleccionada.dameIncrementoPosArrayMovs(valorDelDado);
		
		
		//Comprobar si da la vuelta al tablero o no
		if(fichaSeleccionada.getPosArray()+valorDelDado>=movs.length) // da la vuelta
		{
			//Calculando las casillas para generar el path //
			// casillas recorrer tam movs- la posicion que estoy -1 + tamMovs-1 - posicion final + 1 (ambos -1 para los indices empezar por 0)
			casillasARecorrer= (short) ((movs.length-1-fichaSeleccionada.getPosArray())+(movs.length-1-posArrayMovsFinal+1));

			// On a wrap the piece walks to the last entry of movs and then back to the final
			// index, so the point count covers both legs. With 10 entries, start index 7 and final
			// index 8, that is (10-1-7)+(10-1-8+1) = 2+2 = 4 points, at 7, 8, 9 and 8.
			path = new pathFichas(casillasARecorrer);

			//Establecer el Path //
			// me recorro y añado el path hasta el número de movs - 1 
			for(short i=fichaSeleccionada.getPosArray();i< movs.length-1;i++)
				path.to(tablero.get(movs[i]).getX()+añadido,tablero.get(movs[i]).getY()+añadido);
			// me pongo al final y voy retrocediendo hasta la posicion final
			for(short i = (short) (movs.length-1); i>=posArrayMovsFinal;i-- )

				path.to(tablero.get(movs[i]).getX()+añadido,tablero.get(movs[i]).getY()+añadido);

		} 
		else 
		{
			// Without a wrap the path holds the start cell plus one point per cell moved.
			path = new pathFichas(casillasARecorrer+1);
			for(short i=fichaSeleccionada.getPosArray();i<=posArrayMovsFinal;i++){
				path.to(tablero.get(movs[i]).getX()+añadido,tablero.get(movs[i]).getY()+añadido);
			}
		}
		//yo añado más
		if(path.getSize()==1)
			path.to(path.getCoordinatesX()[0],path.getCoordinatesY()[0]);
			
		final float tiempo = (casillasARecorrer-1)*0.3f;
		
		
ControlJuego.getInstance().grabarLog("\n miPath: "+path.toString()+"\nTiempo: "+tiempo+"\n");

		miPath = new PathModifier(tiempo, path);
		fichaSeleccionada.registerEntityModifier(miPath); // añadir animacion a la ficha

	}


	//======= Eliminar la ficha seleccionada del tablero //
	public void sacarFichaTablero(final short idFicha, final short idJugador){

		// idJugador is 1 for green or 2 for yellow; the count goes to index idJugador-1.
		numeroFichasFinalizadas[idJugador-1]++;

		if(idJugador == 1)
			JVerde.getFichas().get(idFicha).sacarDelTablero(); 
		else	JAmarillo.getFichas().get(idFicha).sacarDelTablero();

		setAcabarTurno();		
	}

	//======= Desactivar todas las casillas ====================================================
	private void desactivarCasillas(){

		for (final SpriteCasilla c:tablero )
			c.setActiva(false);

		posibleCasilla.setVisible(false);
	}

	public void limpiarDados() {
		for (AnimatedSprite sprite:dados)
			sprite.setVisible(false);
	}



	// =========================================================================================================================================  
	// =========================================================================================================================================
	// ------------------------------------------------------ MÉTODOS PRIVADOS --------------------------------------------------------------------
	// =========================================================================================================================================
	// =========================================================================================================================================



	//======= Tratar el valor de los dados y muestra mensaje si el turno es del Jugador 1 o 2 ====//
	private void tratarTurnos(short valorForzado) {
		
		
		// -1 means roll. Any other value sets the dice to show that result.
		if (valorForzado != -1) { //forzamos los dados
			valorDelDado = valorForzado;
			forzarDados(valorForzado);
		}
			
		else		
			valorDelDado = lanzarDados();

		//Mensaje UP-//
		if (turno == 1) 
			ControlJuego.getInstance().mostrarMensajeJuego(new StringBuilder(ControlRecursos.getActivity().getString(R.string.Turno)).append(ControlRecursos.getActivity().getString(R.string.Verde)).append("\n\n").append(ControlRecursos.getActivity().getString(R.string.Mover)).append(" ").append(valorDelDado).append(" ").append(ControlRecursos.getActivity().getString(R.string.Puntos)).toString(),tiempoMensajesTurno);
		else 
			ControlJuego.getInstance().mostrarMensajeJuego(new StringBuilder(ControlRecursos.getActivity().getString(R.string.Turno)).append(ControlRecursos.getActivity().getString(R.string.Amarillo)).append("\n\n").append(ControlRecursos.getActivity().getString(R.string.Mover)).append(" ").append(valorDelDado).append(" ").append(ControlRecursos.getActivity().getString(R.string.Puntos)).toString(),tiempoMensajesTurno);

		ControlJuego.getInstance().grabarLog("\n\n****NUEVO TURNO**** \n dado = "+ valorDelDado + " \n turno = " + turno + "\n");
		
		//Las demás fichas solo permitiran mover las ficha con su color//
		
		if (valorDelDado > 0) {
			boolean esJ1 = turno == 1;
			preparaFichas(esJ1,false);
		}

		else {
			// A roll of 0 ends the turn with no piece offered.
			setAcabarTurno();  
		}

	}

	public void setAcabarTurno() {
		acabarTurno = true;
	}


	
	//======= Preparar las fichas que pueden mover por el tablero =======================
	private void preparaFichas(boolean esJ1, boolean desactivar){

		Jugador J;
		if (esJ1) J = JVerde;
		else J = JAmarillo;
		short idCasilla;
		boolean esCara;
		boolean ningunaPuedeMover = true;
		ArrayList<SpriteFicha> lasMias = new ArrayList<SpriteFicha>();

		for (SpriteFicha s: J.getFichas()){
			if (!desactivar){

				idCasilla = s.DameMovimiento(valorDelDado);
				// A piece is offered when it has a move and either leaves the board or its
				// destination cell accepts this player with the face it will show after moving.
				// Any id other than SALIR_TABLERO is used as an index into tablero, so it must be
				// 0 to 19.
				if ( idCasilla > SpriteFicha.NO_PUEDE_MOVER) {
					esCara = s.dameCaraDespuesMover(valorDelDado);
					if ( idCasilla == SpriteFicha.SALIR_TABLERO || (tablero.get(idCasilla).permiteFicha(J.getIdJugador(),esCara))  ) {
						s.activar();
						ningunaPuedeMover = false;
						lasMias.add(s);
					}
				}
			} else
				s.desactivar();
		}

		// When no piece can move, the turn ends right after the message.
		if (!desactivar && ningunaPuedeMover) {
			ControlJuego.getInstance().mostrarMensajeJuego(ControlRecursos.getActivity().getString(R.string.NoMover),tiempoMensajesNoMover);
			setAcabarTurno();
		}
		
		
		//si hay IA ....
		else if (!desactivar && !ningunaPuedeMover && J.tieneIA()) {
			short idJugador;
			Jugador Rival;
			if (esJ1) {
				idJugador = 1;
				Rival = JAmarillo;
			} else {
				idJugador = 2;
				Rival = JVerde;
			}
				
			SpriteFicha fichaSel = J.moverAutomaticamente(lasMias,Rival.getFichas(),tablero,idJugador,numeroFichasFinalizadas,valorDelDado);
			setFichaSeleccionada(fichaSel);
			// The AI's choice is applied by simulating the tap a player would make. It taps the
			// piece itself to take it off the board, or the destination cell otherwise.
			if (fichaSeleccionada.DameMovimiento(valorDelDado) == SpriteFicha.SALIR_TABLERO) //por si la IA decide sacar una ficha
				fichaSeleccionada.fichaPulsada();			
			else { // se activa la casilla a mover y se invoca la "pulsación" de la casilla (como si el usuario hubiera pulsado pero por codigo)
				tablero.get(fichaSeleccionada.dameIdCasilla(valorDelDado,idJugador)).casillaPulsada();
				fichaSeleccionada.setScale(1f);
			}
		}
	}

	
	
	/////// M E T O D O S   P A R A   L A   P A R T I D A   G U A R D A D A
	
	private void continuarPartida() {	
		
		String [] partesPartida = infoPartidaGuarda.split(";"); //tipo partida(0), turno(1), dado(2), fVerdes(3), fAmarillas(4), fichaJVerde1(5),...,fichaJVerde7(11), fichaJAmarilla1(12),....,fichaJAmarilla7(18)

		// el tipo de partida no se usa aqui
		
		turno = Short.parseShort(partesPartida[1]);
		valorDelDado = Short.parseShort(partesPartida[2]);
		numeroFichasFinalizadas[0] = Short.parseShort(partesPartida[3]);
		numeroFichasFinalizadas[1] = Short.parseShort(partesPartida[4]);
		
		cargarInfoFichas((short) 5, (short) 12, JVerde, partesPartida);		//fichas j verde
		cargarInfoFichas((short) 12, (short) 19, JAmarillo, partesPartida);	//fichas jamarillo
	

		// A saved dice value of zero or more resumes the turn with that value and no roll. -1
		// starts a fresh turn.
		if (valorDelDado>=0)
			if (turno == 1)
				preparaFichas(true,false);
			else
				preparaFichas(false,false);
		else 
			onEmpezarTurno();
		
	}
	
	private void cargarInfoFichas(final short inicio, final short fin, Jugador j, String[] partesPartida) {	
		for (short i = inicio; i < fin; i++) {
			// Piece i-inicio of the player reads field i, so green uses fields 5 to 11 and yellow
			// uses 12 to 18.
			SpriteFicha f = j.getFichas().get(i-inicio);
			String [] infoFicha = partesPartida[i].split(":");
			if (infoFicha[0] != "-1") {
				int idCasilla = Short.parseShort(infoFicha[0]);
				for (SpriteCasilla c : tablero)
					if (c.getIdCasilla() == idCasilla) {
						f.liberarCasilla(c);
						c.establecerFicha(f);
					}
			}
			f.setCara(infoFicha[1].equals("1"));
			if (!f.isCara())
				f.darLaVuelta();
			f.setEstaFuera(infoFicha[2].equals("1"));
			if (f.isEstaFuera())
				f.sacarDelTablero();
			f.setPosArrayMov(Short.parseShort(infoFicha[3]));
		}
	}
	
	/**
	 * Valid only once onEmpezarTurnoTutorial has created the tutorial.
	 */
	public void accionJugadorHecha() {
		ControlJuego.getInstance().quitarMensajeActual();
		 tutorial.accionJugadorHecha();
	}

	// =========================================================================================================================================  
	// =========================================================================================================================================
	// ------------------------------------------------------      C L A S E S  --------------------------------------------------------------------
	// =========================================================================================================================================
	// =========================================================================================================================================
	
	public class pathFichas extends PathModifier.Path {


		public pathFichas(int numCasillas) {
			super(numCasillas);

		}

		@Override
		public String toString() {
			String info = "";

			for (short i = 0; i < this.getCoordinatesX().length; i++) {
				info = info + "[" + this.getCoordinatesX()[i] + "," + this.getCoordinatesY()[i] +"],";
			}

			return info;
		}
	}

}
