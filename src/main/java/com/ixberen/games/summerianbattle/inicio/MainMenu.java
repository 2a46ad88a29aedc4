/*
 * The game's main menu scene, kept as a single shared instance. While it loads, it shows a loading
 * screen made of the background and a "loading" text. It then builds four button panels (title,
 * game selector, more options, achievements) and a column of toggle buttons for sign-in,
 * achievements, music, sound and vibration. Buttons move between panels only by writing
 * mCurrentScreen. Each panel checks that field every frame and slides in or out on its own. Each
 * time the scene is shown, the saved-game record is read from preferences to enable or grey out
 * Continue. Starting a game builds a Tablero, shows it and registers ControlJuego as an engine
 * update handler.
 */
package com.ixberen.games.summerianbattle.inicio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.botones.CreceBotonTexto;
import com.ixberen.games.summerianbattle.botones.GrowToggleButton;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlMarket;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.controladores.SFXManager;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.google.GameCenter;
import com.ixberen.games.summerianbattle.juego.Tablero;
import com.ixberen.games.summerianbattle.layers.AyudaLayer;
import com.ixberen.games.summerianbattle.layers.GameCenterLayer;
import com.ixberen.games.summerianbattle.layers.OptionsLayer;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.adt.color.Color;

public class MainMenu extends ManagedMenuScene{
	/**
	 * Created eagerly during class initialization, before the static camera-size fields below are
	 * assigned, so the constructor must not read them; it only calls super, sets touch binding and
	 * fetches the listener.
	 */
	private static final MainMenu INSTANCE = new MainMenu();
	// Screen dimensions
	private static final float mCameraHeight = ControlRecursos.getInstance().camaraAlto;
	/**
	 * Camera sizes are read once when the class initializes, so ControlRecursos must already hold
	 * the camera size before MainMenu is first used.
	 */
	private static final float mCameraWidth = ControlRecursos.getInstance().camaraAncho;
	private static final float mHalfCameraHeight = ControlRecursos.getInstance().camaraAlto/2f;
	private static final float mHalfCameraWidth = ControlRecursos.getInstance().camaraAncho/2f;
	/**
	 * Static, so it survives new scenes; it is set to true only when a toast is actually shown,
	 * which limits the message to at most once while the class stays loaded.
	 */
	private static boolean mostradoMensajePublicidad = false;
	
	/**
	 * MENU, SELECTOR_JUEGO, MAS_OPCIONES and LOGROS each have a panel built in onLoadScene that
	 * slides in while mCurrentScreen equals that value.
	 */
	public enum MainMenuScreens
	{
		SELECTOR_JUEGO, 
		MENU,
		MAS_OPCIONES,
		CONEXION,
		LOGROS;
	}
	
	// Background sprite
	private Sprite mBGSprite;
	// Screens
	private Entity mPantallaTitulo;
	private Entity mPantallaSelector;
	private Entity mPantallaMasOpciones;
	private Entity mPantallaLogros;
    /**
     * Y position, as a multiple of camera height, where a hidden panel rests; it matches the 1.5f
     * start position given to every panel, so all panels begin off-screen above the camera.
     */
    private final float factorOcultarMenu = 1.5f;
    /**
     * Y position of a visible panel as a multiple of camera height; with a camera 800 high a shown
     * panel sits at 520 and a hidden one at 1200.
     */
    private final float factorMostrarMenu = 0.65f;
	
	// Current screen
	public MainMenuScreens mCurrentScreen = MainMenuScreens.MENU;
	/**
	 * On the next frame the title panel starts sliding in and whichever panel was showing starts
	 * sliding out.
	 */
	public void goToMenuScreen()
	{
    	mCurrentScreen = MainMenuScreens.MENU;
	}
	/**
	 * Vertical gap placed between stacked buttons; each button's y is the previous one's y minus
	 * its height plus this gap.
	 */
	private float separacionBotones = 15f;
	
	// Partida guardada
	private String infoPartidaGuarda = "";
		
	/**
	 * True only when the last read record split into exactly 19 fields; gates the Continue button.
	 */
	private boolean hayContinuar = false;
	
	/**
	 * Taken from GameCenter in the constructor; the play and apps buttons check it for null before
	 * use, while the achievements and ranking buttons call it directly.
	 */
	private Listener listener_GC;
	
	// the listener interface
	public interface Listener {
        
		/**
		 * Callbacks the menu buttons send to the game-services side before or instead of acting
		 * locally.
		 */
		public void onMostrarRanking();
		public void onMostrarLogros();
		public void onOpenTopApp();

        /**
         * Receives the ControlJuego game-type constant just before the matching game scene is
         * opened.
         */
        void onPlay(short tipoPartida);
	}

	/**
	 * Binding on down and move keeps delivering a touch's later events to the area that received
	 * the down event, so a button being pressed still sees the release after the finger drifts.
	 */
	public MainMenu() {
		super(0.001f);
		
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		
		listener_GC = GameCenter.dameGameCenter();
	}
	
	/**
	 * Every caller shares this one scene object and its screen state.
	 */
	public static MainMenu getInstance() {
        return INSTANCE;
    }
	
	/**
	 * Nothing is reset here, so mCurrentScreen and panel positions are kept and the same screen
	 * appears when the menu is shown again.
	 */
	@Override
	public void onHideScene() 
	{
	}
		
		
	/**
	 * Menu resources must be loaded first because the background texture and font used below come
	 * from that load.
	 */
	@Override
	public Scene onLoadingScreenLoadAndShown() 
	{
		// Load loading menu resources here
		ControlRecursos.CargarRecursosMenu();

		// Create loading screen
		Scene MenuLoadingScene = new Scene();
		
		// The background sprite is created here and reused later, centred on the camera.
		mBGSprite = new Sprite(mHalfCameraWidth,
				mHalfCameraHeight,
				ControlRecursos.menuFondo,
				ControlRecursos.getActivity().getVertexBufferObjectManager());
		// The very low z-index lets sortChildren in onShowScene push the background behind every
		// menu entity.
		mBGSprite.setZIndex(-999);
		MenuLoadingScene.attachChild(mBGSprite);
		
		Text txt = new Text(
				mHalfCameraWidth,
				mHalfCameraHeight,
				ControlRecursos.fontCuniforme32, 
				ControlRecursos.getActivity().getString(R.string.Cargando), 
				ControlRecursos.getActivity().getVertexBufferObjectManager());
		
		MenuLoadingScene.attachChild(txt);
		
		return MenuLoadingScene;
	}
	
	/**
	 * Detaching frees the background from the loading scene so onShowScene can attach it to the
	 * menu, since an entity can only have one parent.
	 */
	@Override
	public void onLoadingScreenUnloadAndHidden() 
	{
		mBGSprite.detachSelf();
	}

	/**
	 * Builds every panel and button once. All four panels start at 1.5 times the camera height,
	 * off-screen, and are positioned only by their own per-frame modifiers.
	 */
	@Override
	public void onLoadScene() 
	{
		// Load menu related resources
		ControlRecursos.CargarRecursosJuego();

		// Init screens
		mPantallaTitulo = new Entity(0, 1.5f*mCameraHeight)
		{
			// Tracks whether this panel is on screen, so a move modifier is registered only when
			// the state changes rather than on every frame.
			boolean mostrandose = false;
			
			@Override
		    protected void onManagedUpdate(final float pSecondsElapsed)
		    {		
		        super.onManagedUpdate(pSecondsElapsed);
				
		        if (!mostrandose)
		        {	
		        	if (mCurrentScreen == MainMenuScreens.MENU)
		        	{
		        		mostrandose = true;
						// Slide in over 0.3 s from y = camera height down to 0.65 × height; with
						// an 800 camera that is 800 to 520.
						this.registerEntityModifier(new MoveModifier(0.3f, 0, mCameraHeight, 0, factorMostrarMenu*mCameraHeight));
		        	}
		        } else
		        {
		        	if (mCurrentScreen != MainMenuScreens.MENU )
		        	{
		        		mostrandose = false;
						// Slide out over 0.3 s from 0.65 × height to 1.5 × height, back to the
						// off-screen rest position.
						this.registerEntityModifier(new MoveModifier(0.3f, 0, factorMostrarMenu*mCameraHeight, 0, factorOcultarMenu*mCameraHeight));	
		        	}
		        }	
		    }
		};
		
		mPantallaSelector = new Entity(0, 1.5f*mCameraHeight)
		{
			boolean mostrandose = false;
			@Override
		    protected void onManagedUpdate(final float pSecondsElapsed)
		    {
				super.onManagedUpdate(pSecondsElapsed);
				
		        if (!mostrandose)
		        {	
		        	if (mCurrentScreen == MainMenuScreens.SELECTOR_JUEGO)
		        	{
		        		mostrandose = true;
						this.registerEntityModifier(new MoveModifier(0.3f, 0, mCameraHeight, 0, factorMostrarMenu*mCameraHeight));
		        	}
		        } else
		        {
		        	if (mCurrentScreen != MainMenuScreens.SELECTOR_JUEGO )
		        	{
		        		mostrandose = false;
						this.registerEntityModifier(new MoveModifier(0.3f, 0, factorMostrarMenu*mCameraHeight, 0, factorOcultarMenu*mCameraHeight));	
		        	}
		        }	
		    }		
		};
		
		mPantallaMasOpciones = new Entity(0, 1.5f*mCameraHeight)
		{
			boolean mostrandose = false;
			@Override
		    protected void onManagedUpdate(final float pSecondsElapsed)
		    {
		        super.onManagedUpdate(pSecondsElapsed);
				
		        if (!mostrandose)
		        {	
		        	if (mCurrentScreen == MainMenuScreens.MAS_OPCIONES)
		        	{
		        		mostrandose = true;
						this.registerEntityModifier(new MoveModifier(0.3f, 0, mCameraHeight, 0, factorMostrarMenu*mCameraHeight));
		        	}
		        } else
		        {
		        	if (mCurrentScreen != MainMenuScreens.MAS_OPCIONES )
		        	{
		        		mostrandose = false;
						this.registerEntityModifier(new MoveModifier(0.3f, 0, factorMostrarMenu*mCameraHeight, 0, factorOcultarMenu*mCameraHeight));	
		        	}
		        }	
		    }		
		};
		
		mPantallaLogros = new Entity(0, 1.5f*mCameraHeight)
		{
			boolean mostrandose = false;
			@Override
		    protected void onManagedUpdate(final float pSecondsElapsed)
		    {
		        super.onManagedUpdate(pSecondsElapsed);
		        
		        if (!mostrandose)
		        {	
		        	if (mCurrentScreen == MainMenuScreens.LOGROS)
		        	{
		        		mostrandose = true;
						this.registerEntityModifier(new MoveModifier(0.3f, 0, mCameraHeight, 0, factorMostrarMenu*mCameraHeight));
		        	}
		        } else
		        {
		        	if (mCurrentScreen != MainMenuScreens.LOGROS )
		        	{
		        		mostrandose = false;
						this.registerEntityModifier(new MoveModifier(0.3f, 0, factorMostrarMenu*mCameraHeight, 0, factorOcultarMenu*mCameraHeight));	
		        	}
		        }	
		    }		
		};
		
		Sprite MainTitleText = new Sprite(
				0,
				0,
				ControlRecursos.menuTitulo, 
				ControlRecursos.getActivity().getVertexBufferObjectManager());
		// Centred horizontally with its top edge touching the top of the camera, given the
		// sprite's centre anchor.
		MainTitleText.setPosition(mHalfCameraWidth, mCameraHeight - MainTitleText.getHeight()/2);
		attachChild(MainTitleText);
		
		// Text Ayuda!
		CreceBotonTexto BtnAyuda = new CreceBotonTexto(mCameraWidth*0.75f, 0f, ControlRecursos.getInstance().context.getString(R.string.BotonAyuda), ControlRecursos.fontCuniforme45) {
			
            public void onClick() {
            	ControlEscenas.getInstance().showLayer(AyudaLayer.getInstance(), false, false, true);
            }
        };
        BtnAyuda.setColor(Color.BLACK);
        mPantallaTitulo.attachChild(BtnAyuda);
        // The button is a child of the panel, but touch areas are registered on the scene so that
        // touches reach it; panel movement carries the button along.
        registerTouchArea(BtnAyuda);
		
        // Text Jugar!
		CreceBotonTexto BtnJugar = new CreceBotonTexto(BtnAyuda.getX(), BtnAyuda.getY() - (BtnAyuda.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonJugar), ControlRecursos.fontCuniforme45) {

            public void onClick() {
        		// The guard ignores taps that arrive while another screen is current, for example
        		// while this panel is still sliding away.
        		if (mCurrentScreen == MainMenuScreens.MENU){
        			mCurrentScreen = MainMenuScreens.SELECTOR_JUEGO;
        		}
            }
        };
        BtnJugar.setColor(Color.BLUE);
        mPantallaTitulo.attachChild(BtnJugar);
        registerTouchArea(BtnJugar);

     // Text Ver aplicaciones!
        CreceBotonTexto BtnApps = new CreceBotonTexto(BtnAyuda.getX(), BtnJugar.getY() - (BtnJugar.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonTopApp), ControlRecursos.fontCuniforme45)
        {
            public void onClick() {
            	// The listener is notified only if present; the advertising web page opens in
            	// either case.
            	if (listener_GC!=null){listener_GC.onOpenTopApp();}
            	ControlMarket.abrirWebPublicidad();
            }
        };
        BtnApps.setColor(Color.BLACK);
        mPantallaTitulo.attachChild(BtnApps);
        registerTouchArea(BtnApps);
        
     // Mas opciones
        CreceBotonTexto BtnMas = new CreceBotonTexto(BtnAyuda.getX(), BtnApps.getY() - (BtnApps.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonMasOpciones), ControlRecursos.fontCuniforme45)
        {
            public void onClick() {
            	if (mCurrentScreen == MainMenuScreens.MENU){
        			mCurrentScreen = MainMenuScreens.MAS_OPCIONES;
        		}
            	
            }
        };
        BtnMas.setColor(Color.BLUE);
        mPantallaTitulo.attachChild(BtnMas);
        registerTouchArea(BtnMas);
        
       // Text Salir!
		CreceBotonTexto BtnSalir = new CreceBotonTexto(BtnAyuda.getX(), BtnMas.getY() - (BtnMas.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonSalir), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	ControlRecursos.getActivity().cerrarJuego();
            }
        };
        BtnSalir.setColor(Color.BLACK);
        mPantallaTitulo.attachChild(BtnSalir);
        registerTouchArea(BtnSalir);

        // ************************************** Pantalla selector juego
     // Text Continuar
		CreceBotonTexto BtnContinuar = new CreceBotonTexto(mCameraWidth*0.75f, 0f, ControlRecursos.getInstance().context.getString(R.string.BotonContinue), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	// Does nothing unless the last controlandoContinuar check found a valid 19-field
            	// record.
            	if (hayContinuar){
            		abrirJuego(ControlJuego.PARTIDA_CONTINUE);
            	}
            }
        };
        
        BtnContinuar.setColor(Color.BLUE);
        registerTouchArea(BtnContinuar);
        mPantallaSelector.attachChild(BtnContinuar);
        
     // Text un jugador
		CreceBotonTexto Btn1J = new CreceBotonTexto(BtnContinuar.getX(), BtnContinuar.getY() - (BtnContinuar.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.Boton1J), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	// The listener hears about the game type before the game scene replaces the menu;
            	// the tutorial and two-player buttons follow the same order.
            	if (listener_GC!=null){listener_GC.onPlay(ControlJuego.PARTIDA_1J);}
            	abrirJuego(ControlJuego.PARTIDA_1J);
            }
        };
        Btn1J.setColor(Color.BLACK);
        mPantallaSelector.attachChild(Btn1J);
        registerTouchArea(Btn1J);
        
     // Text dos jugadores
		CreceBotonTexto Btn2J = new CreceBotonTexto(BtnContinuar.getX(), Btn1J.getY() - (Btn1J.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.Boton2J), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	if (listener_GC!=null){listener_GC.onPlay(ControlJuego.PARTIDA_2J);}
            	abrirJuego(ControlJuego.PARTIDA_2J);
            }
        };
        Btn2J.setColor(Color.BLUE);
        mPantallaSelector.attachChild(Btn2J);
        registerTouchArea(Btn2J);
        
     // Text Tutorial
		CreceBotonTexto BtnTutorial = new CreceBotonTexto(BtnContinuar.getX(), Btn2J.getY() - (Btn2J.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonTutorial), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	if (listener_GC!=null){listener_GC.onPlay(ControlJuego.PARTIDA_TUTORIAL);}
            	abrirJuego(ControlJuego.PARTIDA_TUTORIAL);
            }
        };
        BtnTutorial.setColor(Color.BLACK);
        mPantallaSelector.attachChild(BtnTutorial);
        registerTouchArea(BtnTutorial);
        
     // Text salir selector juego
		CreceBotonTexto BtnVolver = new CreceBotonTexto(BtnContinuar.getX(), BtnTutorial.getY() - (BtnTutorial.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.Volver), ControlRecursos.fontCuniforme45) {
            public void onClick() {
                goToMenuScreen();
            }
        };
        BtnVolver.setColor(Color.BLUE);
        mPantallaSelector.attachChild(BtnVolver);
        registerTouchArea(BtnVolver);

        // ************************************** Pantalla mas opciones
     // Text Historia
		CreceBotonTexto BtnHistoria = new CreceBotonTexto(mCameraWidth*0.75f, 0f, ControlRecursos.getInstance().context.getString(R.string.BotonHistoria), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	// Android dialogs must be built on the UI thread, and this click arrives from the
            	// engine, so the dialog is posted to the activity.
            	ControlRecursos.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(ControlRecursos.getActivity())
                        .setIcon(R.drawable.logo)
                        .setTitle(ControlRecursos.getInstance().context.getString(R.string.TituloHistoria))
                        .setMessage(Html.fromHtml(ControlRecursos.getInstance().context.getString(R.string.Historia)))
                        .setPositiveButton(ControlRecursos.getInstance().context.getString(R.string.Volver), new DialogInterface.OnClickListener() 
                        	{
                                // Empty on purpose; the dialog closes by itself when its button is
                                // pressed.
                                public void onClick(DialogInterface dialog, int id) 
                                {
                                	
                                }
                            });
						AlertDialog alert = builder.create();
						alert.show();
						// Enlaces del texto pulsables
						((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
					}
				});
				
            }
        };
        BtnHistoria.setColor(Color.BLUE);
        mPantallaMasOpciones.attachChild(BtnHistoria);
        registerTouchArea(BtnHistoria);
        
     // Text Opciones
		CreceBotonTexto BtnOpciones = new CreceBotonTexto(BtnHistoria.getX(), BtnHistoria.getY() - (BtnHistoria.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonOpciones), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	ControlEscenas.getInstance().showLayer(OptionsLayer.getInstance(), false, false, true);
            }
        };
        BtnOpciones.setColor(Color.BLACK);
        mPantallaMasOpciones.attachChild(BtnOpciones);
        registerTouchArea(BtnOpciones);
        
     // Text Valorar
		CreceBotonTexto BtnValorar = new CreceBotonTexto(BtnHistoria.getX(), BtnOpciones.getY() - (BtnOpciones.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonValorar), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	ControlMarket.abrirNuevaVentana(ControlMarket.dameDirAppStore());
            }
        };
        BtnValorar.setColor(Color.BLUE);
        mPantallaMasOpciones.attachChild(BtnValorar);
        registerTouchArea(BtnValorar);
        
     // Text Creditos
		CreceBotonTexto BtnCreditos = new CreceBotonTexto(BtnHistoria.getX(), BtnValorar.getY() - (BtnValorar.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonCreditos), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	// A new credits scene is built on every tap.
            	ControlEscenas.getInstance().showScene(new Creditos());
            }
        };
        BtnCreditos.setColor(Color.BLACK);
        mPantallaMasOpciones.attachChild(BtnCreditos);
        registerTouchArea(BtnCreditos);
		
     // Text salir mas opciones
		CreceBotonTexto BtnVolver2 = new CreceBotonTexto(BtnHistoria.getX(), BtnCreditos.getY() - (BtnCreditos.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.Volver), ControlRecursos.fontCuniforme45) {
            public void onClick() {
                goToMenuScreen();
            }
        };
        BtnVolver2.setColor(Color.BLUE);
        mPantallaMasOpciones.attachChild(BtnVolver2);
        registerTouchArea(BtnVolver2);
        
        // ************************************** Pantalla logros
     // Text Logros
		CreceBotonTexto BtnLogros = new CreceBotonTexto(mCameraWidth*0.75f, 0f, ControlRecursos.getInstance().context.getString(R.string.BotonLogros), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	// Relies on listener_GC being non-null, unlike the play buttons.
            	listener_GC.onMostrarLogros();
            }
        };
        BtnLogros.setColor(Color.BLUE);
        mPantallaLogros.attachChild(BtnLogros);
        registerTouchArea(BtnLogros);
        
     // Text Ranking
		CreceBotonTexto BtnRanking = new CreceBotonTexto(BtnLogros.getX(), BtnLogros.getY() - (BtnLogros.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonRanking), ControlRecursos.fontCuniforme45) {

            public void onClick() {
            	listener_GC.onMostrarRanking();
            }
        };
        BtnRanking.setColor(Color.BLACK);
        mPantallaLogros.attachChild(BtnRanking);
        registerTouchArea(BtnRanking);
  
     // Text salir logros
		CreceBotonTexto BtnVolver3 = new CreceBotonTexto(BtnLogros.getX(), BtnRanking.getY() - (BtnRanking.getHeight()+separacionBotones), ControlRecursos.getInstance().context.getString(R.string.BotonMenu), ControlRecursos.fontCuniforme45) {
            public void onClick() {
                goToMenuScreen();
            }
        };
        BtnVolver3.setColor(Color.BLUE);
        mPantallaLogros.attachChild(BtnVolver3);
        registerTouchArea(BtnVolver3);
        
        // Main screens
	    attachChild(mPantallaTitulo);
	    attachChild(mPantallaSelector);
	    attachChild(mPantallaMasOpciones);
	    attachChild(mPantallaLogros);
	    
	    // ************************************** Botones iniciales
	    
	 // Boton Conectar
	    final float escalaBotones = GrowToggleButton.mNORMAL_SCALE_DEFAULT;
		// The initial toggle state and checkState both report the current sign-in state from
		// GameCenter.
		final GrowToggleButton BtnConectar = new GrowToggleButton(0, 0, ControlRecursos.ConectarTiled, GameCenter.dameGameCenter().estamosLogamos()) {
			
	        public boolean checkState() {
	            //Preguntar a validador google
	        	return GameCenter.dameGameCenter().estamosLogamos();
	        }
	
	        @Override
	        public void onClick() 
	        {
	        	ControlEscenas.getInstance().showLayer(GameCenterLayer.getInstance(), false, false, true);
	        }
		};
	    // Placed so its scaled left edge sits 5 units from the screen's left side, vertically
	    // centred; scale is applied after positioning.
	    BtnConectar.setPosition(BtnConectar.getWidth()*escalaBotones/2f+5, ControlRecursos.getCamera().getHeight()/2);
		BtnConectar.setScale(escalaBotones);
		attachChild(BtnConectar);
		registerTouchArea(BtnConectar);
		
		
		// Boton Abrir Logros
	    final GrowToggleButton BtnAbrirLogros = new GrowToggleButton(0, 0, ControlRecursos.LogrosTiled, GameCenter.dameGameCenter().estamosLogamos()) {
			
	        public boolean checkState() {
	            //Preguntar a validador google
	        	return GameCenter.dameGameCenter().estamosLogamos();
	        }

			@Override
			public void onClick() {
				mCurrentScreen = MainMenuScreens.LOGROS;
			}
		};
	    // Stacked under the sign-in button by its unscaled height plus the standard gap.
	    BtnAbrirLogros.setPosition(BtnConectar.getX(), BtnConectar.getY() - (BtnAbrirLogros.getHeight()+separacionBotones));
		BtnAbrirLogros.setScale(escalaBotones);
		attachChild(BtnAbrirLogros);
		registerTouchArea(BtnAbrirLogros);
				
				
				// Boton Musica
				final GrowToggleButton BtnMusica = new GrowToggleButton(ControlRecursos.MusicaTiled.getWidth()*escalaBotones/2f+10, ControlRecursos.getInstance().BannerAlto, ControlRecursos.MusicaTiled, !SFXManager.isMusicMuted()) {
				        public boolean checkState() {
				        	return !SFXManager.isMusicMuted();
				        }
				
				        @Override
				        public void onClick() {
				        	// Flips the global music mute; checkState reports the inverse of the
				        	// muted flag, so "on" means audible.
				        	SFXManager.toggleMusicMuted();
				        }
				};
				final GrowToggleButton BtnSonido = new GrowToggleButton(BtnMusica.getX()+ControlRecursos.MusicaTiled.getWidth()*escalaBotones+10, BtnMusica.getY(), ControlRecursos.SonidoTiled, !SFXManager.isSoundMuted()) {
				        public boolean checkState() {
				        	return !SFXManager.isSoundMuted();
				        }
				
				        @Override
				        public void onClick() {
				        	SFXManager.toggleSoundMuted();
				        }
				};
				final GrowToggleButton BtnVibracion = new GrowToggleButton(BtnSonido.getX()+ControlRecursos.MusicaTiled.getWidth()*escalaBotones+10, BtnMusica.getY(), ControlRecursos.VibraTiled, !SFXManager.isVibracionMuted()) {
			        public boolean checkState() {
			        	return !SFXManager.isVibracionMuted();
			        }
			
			        @Override
			        public void onClick() {
			        	SFXManager.toggleVibracionMuted();
			        }
				};
				BtnMusica.setScale(escalaBotones);
				BtnSonido.setScale(escalaBotones);
				BtnVibracion.setScale(escalaBotones);
				attachChild(BtnMusica);
				attachChild(BtnSonido);
				attachChild(BtnVibracion);
				registerTouchArea(BtnMusica);
				registerTouchArea(BtnSonido);
				registerTouchArea(BtnVibracion);
	}

	/**
	 * The background is attached here only on the first show after the loading screen.
	 * sortChildren then moves it behind everything by its z-index, since an entity added last
	 * would otherwise draw on top.
	 */
	@Override
	public void onShowScene()
	{
		// Background sprite
		if (!mBGSprite.hasParent()) {
			attachChild(mBGSprite);
			sortChildren();
		}
		
		// Index 0 is BtnContinuar, the first child attached to the selector panel.
		int posBtnContinuar = 0;
		
		// Control boton continuar
		controlandoContinuar();
		if (hayContinuar)
		{
			mPantallaSelector.getChildByIndex(posBtnContinuar).setColor(Color.BLUE);
		} else
		{
			// Light grey with 0.9 alpha marks Continue as unavailable; its click handler also does
			// nothing in that state.
			mPantallaSelector.getChildByIndex(posBtnContinuar).setColor(0.9f, 0.9f, 0.9f, 0.9f);
		}
		
		// Control mostrado publi
		if (!mostradoMensajePublicidad){
			// Each show has a 50% chance to display the message until it has been shown once.
			Random rnd = new Random();
			if (rnd.nextBoolean()){
				// Mensaje
				mostradoMensajePublicidad = true;
				ControlEscenas.MostrarMensajeToast(dameTextoInformativo(rnd));
			}
		}
		
	}
	
	@Override
	public void onUnloadScene() 
	{

	}
	
	
	
	/**
	 * Public entry used to start a game of the given type again; passing PARTIDA_CONTINUE reuses
	 * whatever record was last read on show.
	 */
	public void reiniciarPartida(short tipoPartida){
		abrirJuego(tipoPartida);
	}
	
	//Ver juego
	private void abrirJuego(short tipoPartida){
		
		// Every type except PARTIDA_CONTINUE starts a fresh board of that type.
		Tablero juego;
		if (tipoPartida != ControlJuego.PARTIDA_CONTINUE){
			juego = new Tablero(tipoPartida);
		}else{
			// El primer campo de la partida guardada es el tipo de partida
			// The first field of the saved record is the game type, so a record such as "1;..."
			// opens as type 1 and the whole string is passed along. Short.parseShort throws
			// NumberFormatException if that field is not a number.
			juego = new Tablero(Short.parseShort((infoPartidaGuarda.split(";"))[0]), infoPartidaGuarda);
		}

		// Muestra la escena de juego
		ControlEscenas.getInstance().showScene(juego);
		// Registra el control de juego como update handler
		ControlRecursos.getEngine().registerUpdateHandler(ControlJuego.getInstance());
	}
	
	/**
	 * nextInt(5) yields 0 to 4, so the chosen resource is Msj1 to Msj5, looked up by name at run
	 * time. A missing name resolves to id 0 and getString then throws Resources.NotFoundException.
	 */
	private String dameTextoInformativo(Random rnd){
		int numMensajesPubli = 5;
		String nombreMensaje = "Msj" + (rnd.nextInt(numMensajesPubli)+1);
		return ControlRecursos.getActivity().getString(ControlRecursos.getActivity().getResources().getIdentifier(nombreMensaje , "string", ControlRecursos.getActivity().getPackageName()));
	}
	
	/**
	 * hayContinuar is reset before the check, so a record that became invalid since the last show
	 * disables Continue again.
	 */
	private void  controlandoContinuar(){
		infoPartidaGuarda = Preferencias.getStringFromSharedPreferences();
		hayContinuar = false;
		if (infoPartidaGuarda != ""){
			String [] infoPartidaGuardaLinea = infoPartidaGuarda.split(";");
			// Only a record with exactly 19 fields counts; "1;2" gives 2 and is rejected. split
			// drops trailing empty fields, so a record ending in ";;" yields fewer than it seems.
			if (infoPartidaGuardaLinea.length == 19) { hayContinuar = true;}
		}		
	}
	

}
