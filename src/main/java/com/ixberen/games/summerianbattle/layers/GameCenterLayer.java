/*
 * Shows a singleton overlay for connecting to GameCenter. It shows a connect or disconnect label,
 * the player name or an anonymous label, and a profile photo when one is available.
 * calcularTextoBoton fills the two label fields, and the button and text are then built from them.
 * cargarFotoPerfil places the photo below the informative text. The panel itself slides down from
 * above the screen on show and back up on hide, and hiding ends with ControlEscenas.hideLayer.
 * actualizarBotonGameCenter refreshes labels and photo on the engine update thread.
 */
package com.ixberen.games.summerianbattle.layers;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.botones.CreceBotonTexto;
import com.ixberen.games.summerianbattle.botones.GrowButton;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.google.GameCenter;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.color.Color;

public class GameCenterLayer extends ManagedLayer  {

	private static final GameCenterLayer INSTANCE = new GameCenterLayer();

	private Sprite LayerBG;
	
	private final short maxTamTextoBoton = 15;
	
	private String textoBotonGameCenter, textoTextoInformativo;
	
	private CreceBotonTexto botonConexiongameCenter;
	/**
	 * Set only by cargarFotoPerfil and cleared when actualizarBotonGameCenter removes the photo;
	 * onShowLayer retries the load while it is false.
	 */
	private boolean fotoPerfilCargada=false;
	private Text textoInformativo;
	private Sprite foto = null;
	
	
	public static GameCenterLayer getInstance() {
		return INSTANCE;
	}

	@Override
	public void onHideLayer() {
		ControlRecursos.getInstance().engine.registerUpdateHandler(mSlideOutUpdateHandler);
	}

	@Override
	public void onLoadLayer() {
		if (!this.mHasLoaded) {
			this.mHasLoaded = true;

			this.setTouchAreaBindingOnActionDownEnabled(true);
			this.setTouchAreaBindingOnActionMoveEnabled(true);

			final Rectangle fadableBGRect = new Rectangle(0, 0,
					ControlRecursos.getInstance().camaraAncho, ControlRecursos.getInstance().camaraAlto,
					ControlRecursos.getActivity().getVertexBufferObjectManager());
			 fadableBGRect.setColor(0.0f, 0.0f, 0.0f, 0.8f);
			this.attachChild(fadableBGRect);

			
			// Starts half the camera height plus half the region height above centre, so the first
			// show slides the panel in from the top.
			LayerBG = new Sprite(0,ControlRecursos.getInstance().camaraAlto/2 + ControlRecursos.fondoCapaOpciones.getHeight()/2,
					ControlRecursos.fondoCapaOpciones,
					ControlRecursos.getActivity().getVertexBufferObjectManager());
			LayerBG.setScale(1,1.5f);
			this.attachChild(LayerBG);
			
			// Must run before the button and text are built, because they read
			// textoBotonGameCenter and textoTextoInformativo.
			calcularTextoBoton();
			botonConexiongameCenter = new CreceBotonTexto(LayerBG.getWidth()/2, 200, textoBotonGameCenter, maxTamTextoBoton, ControlRecursos.fontCuniforme32) {
				
				@Override
				public void onClick() {
					// Every click calls conectarseGameCenter, whichever label is shown.
					GameCenter.dameGameCenter().conectarseGameCenter();
					
				}
			};
			botonConexiongameCenter.setColor(Color.BLACK);
			LayerBG.attachChild(botonConexiongameCenter);
			registerTouchArea(botonConexiongameCenter);
			
			
			textoInformativo = new Text(botonConexiongameCenter.getX(),botonConexiongameCenter.getY() - botonConexiongameCenter.getHeight(),ControlRecursos.fontDefault20,textoTextoInformativo, 300, ControlRecursos.getActivity().getVertexBufferObjectManager());
			textoInformativo.setColor(Color.BLACK);
			LayerBG.attachChild(textoInformativo);
			
			// Must follow creation of the button and textoInformativo, because cargarFotoPerfil
			// reads their positions.
			cargarFotoPerfil();
			
			final GrowButton BackToTitleButton = new GrowButton(
					LayerBG.getWidth() - 50, LayerBG.getHeight() - 10,
					ControlRecursos.cerrarAspa) {
				@Override
				public void onClick() {
					onHideLayer();
				}

			};
			LayerBG.attachChild(BackToTitleButton);
			registerTouchArea(BackToTitleButton);

			setPosition(ControlRecursos.getInstance().camaraAncho / 2,
					ControlRecursos.getInstance().camaraAlto / 2);
		}
	}

	@Override
	public void onShowLayer() {
		ControlRecursos.getInstance().engine.registerUpdateHandler(mSlideInUpdateHandler);
		// Retries the photo, which may not have been available when the layer was built.
		if(!fotoPerfilCargada)
			cargarFotoPerfil();
	}
	
	@Override
	public void onUnloadLayer() {
	}
	

	IUpdateHandler mSlideInUpdateHandler = new IUpdateHandler() {
		public void onUpdate(float pSecondsElapsed) {
			if (LayerBG.getY() > 0) {
				// About 50 units per frame at 60 fps, clamped so it stops exactly at 0.
				LayerBG.setY(Math.max(LayerBG.getY() - 3000 * pSecondsElapsed, 0));
			} else {
				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);
			}
		}

		public void reset() {}
	};
	
	IUpdateHandler mSlideOutUpdateHandler = new IUpdateHandler() {
		public void onUpdate(float pSecondsElapsed) {
			// Unlike AyudaLayer, the panel moves here rather than a container, and the backdrop
			// stays put.
			if (LayerBG.getY() < (ControlRecursos.getInstance().camaraAlto / 2) + (LayerBG.getHeight() / 2)) {
				LayerBG.setY(Math.min(LayerBG.getY() + 3000 * pSecondsElapsed,(ControlRecursos.getInstance().camaraAlto / 2) + (LayerBG.getHeight() / 2)));
			} else {
				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);
				ControlEscenas.getInstance().hideLayer();
			}
		}

		public void reset() {}
	};
	
	/**
	 * Both labels are recomputed on each call; the result tells whether GameCenter reports a
	 * logged-in player.
	 */
	private boolean calcularTextoBoton(){
		boolean logged =false;
		textoBotonGameCenter =ControlRecursos.getActivity().getString(R.string.Conectarse);
		if(GameCenter.dameGameCenter().estamosLogamos()){
			textoBotonGameCenter=ControlRecursos.getActivity().getString(R.string.Desconectarse);
			logged = true;
		}
		
		if(GameCenter.dameGameCenter().estamosLogamos()){
			textoTextoInformativo = GameCenter.dameGameCenter().dameNombreJugador();			
		}else
			textoTextoInformativo=ControlRecursos.getActivity().getString(R.string.UsuarioAnonimo);
		
		return logged;
	}
	
	/**
	 * Static, but it acts on the singleton's fields. It does nothing when logged out. When no
	 * image is available yet, it hands off to mostraFotoPerfilAlCargarla.
	 */
	public static void cargarFotoPerfil(){
		
		if(GameCenter.dameGameCenter().estamosLogamos()){
			TextureRegion imagen = ControlRecursos.dameImagenPerfil();
			if(imagen!=null){
				GameCenterLayer.getInstance().foto = new Sprite(0, 0, imagen, ControlRecursos.getActivity().getVertexBufferObjectManager());
				// Centres the photo half its height below the bottom of the informative text, in
				// the button's column.
				GameCenterLayer.getInstance().foto.setPosition(GameCenterLayer.getInstance().botonConexiongameCenter.getX(), GameCenterLayer.getInstance().textoInformativo.getY()-GameCenterLayer.getInstance().textoInformativo.getHeight()- GameCenterLayer.getInstance().foto.getHeight()/2);
				GameCenterLayer.getInstance().LayerBG.attachChild(GameCenterLayer.getInstance().foto);
				GameCenterLayer.getInstance().fotoPerfilCargada = true;
			}else
				ControlRecursos.mostraFotoPerfilAlCargarla();	
		}		
	}
	
	public void actualizarBotonGameCenter(){
		
		// Posted to the engine's update thread, which walks these entities, so the refresh runs
		// there after this method returns.
		ControlRecursos.getInstance().engine.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				calcularTextoBoton();
				// Null until onLoadLayer has built the layer, so early calls only recompute the
				// label strings.
				if(botonConexiongameCenter!=null){
					botonConexiongameCenter.setText(textoBotonGameCenter);
					textoInformativo.setText(textoTextoInformativo);
					// With a photo present, the photo is removed, disposed and flagged unloaded so
					// a later show or refresh reloads it; without one, loading is attempted now.
					if(foto!=null){
						LayerBG.detachChild(foto);
						foto.dispose();
						foto = null;
						fotoPerfilCargada = false;
					}else
						cargarFotoPerfil();
				}				
			}
		});
	}
}
