/*
 * Shows an end-of-match panel over a dimmed screen. The panel slides into view when shown and back
 * out when hidden, and its buttons close the match through ControlJuego. establecerLayer stores
 * the match type and winner flag, and onShowLayer turns them into the result text and starts the
 * slide-in handler. Hiding takes two stages: onHideLayer registers the slide-out handler, and that
 * handler calls ControlEscenas.hideLayer() only once the panel reaches its off-screen height. One
 * shared instance is kept, so the stored match type and winner stay set between showings until
 * establecerLayer is called again.
 */
package com.ixberen.games.summerianbattle.layers;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.botones.CreceBotonTexto;
import com.ixberen.games.summerianbattle.botones.GrowButton;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class JuegoAcabadoLayer extends ManagedLayer {

    /**
	 * Singleton.
	 */
	private static final JuegoAcabadoLayer INSTANCE = new JuegoAcabadoLayer();

	public static JuegoAcabadoLayer getInstance() {

		return INSTANCE;
	}
	
	/**
	 * Panel that carries the title, the result text and the buttons; its y coordinate is what both
	 * slide handlers move and test.
	 */
	private Sprite LayerBG;
	private Text TitleText;
	/**
	 * Compared against ControlJuego.PARTIDA_TUTORIAL and PARTIDA_2J in onShowLayer; any other
	 * value takes the victory or defeat branch.
	 */
	private short tipoPartida;
	private Text texto;
	/**
	 * In a two-player match true means green won; in other non-tutorial matches true means
	 * victory.
	 */
	private boolean ganadorVerde;

	@Override
	public void onHideLayer() {

		ControlRecursos.getInstance().engine.registerUpdateHandler(this.mSlideOutUpdateHandler);
	}

	@Override
	public void onLoadLayer() {

		// Everything is built once per instance. The result text is chosen in onShowLayer, each
		// time the layer is shown.
		if (this.mHasLoaded == false) {

			this.mHasLoaded = true;

			/*
			 * Registramos las propriedades para detectar colisiones de TouchArea
			 */
			this.setTouchAreaBindingOnActionDownEnabled(true);
			this.setTouchAreaBindingOnActionMoveEnabled(true);

			Rectangle fadableBGRect = new Rectangle(0, 0, ControlRecursos.getInstance().camaraAncho, ControlRecursos.getInstance().camaraAlto, ControlRecursos.getActivity().getVertexBufferObjectManager());
			fadableBGRect.setColor(0, 0, 0, 0.8f);
			this.attachChild(fadableBGRect);
			// The start y of half the camera height plus half the panel height, measured from the
			// layer centre, puts the panel just outside the screen; the slide-out handler returns
			// it to this same value.
			this.attachChild(this.LayerBG = new Sprite(0, ControlRecursos.getInstance().camaraAlto / 2 + ControlRecursos.fondoCapaOpciones.getHeight() / 2, ControlRecursos.fondoCapaOpciones, ControlRecursos.getActivity().getVertexBufferObjectManager()));

			this.TitleText = new Text(0, 0, ControlRecursos.fontCuniforme32, ControlRecursos.getInstance().context.getString(R.string.FinPartida), ControlRecursos.getActivity().getVertexBufferObjectManager());
			this.TitleText.setPosition(LayerBG.getWidth() / 2, this.TitleText.getHeight() / 2 + 5);
			TitleText.setColor(0.31f, 0.35f, 0.31f);
			this.LayerBG.attachChild(this.TitleText);
			
			// Created empty with room for 100 characters, because its content is set later in
			// onShowLayer; every result string must fit in that capacity.
			texto = new Text(0, 0, ControlRecursos.fontCuniforme32, "", 100, ControlRecursos.getActivity().getVertexBufferObjectManager());
			texto.setPosition(LayerBG.getWidth() / 2, 200);
			texto.setColor(0.31f, 0.35f, 0.31f);
			this.LayerBG.attachChild(texto);

			/*
			 * Boton reintentar
			 */
			final CreceBotonTexto btnTextoReintentar = new CreceBotonTexto(LayerBG.getWidth()/3, 70, ControlRecursos.getActivity().getString(R.string.Reintentar), ControlRecursos.fontCuniforme32) {
				@Override
				public void onClick() {
					VolverAlMenu(true);
				}
			};
			btnTextoReintentar.setColor(0, 0, 0);
			
			// The arrow shares the text's x and is offset along y by the text's height plus 10, so
			// the two stack as one control.
			final GrowButton btnReintentar = new GrowButton(btnTextoReintentar.getX(), btnTextoReintentar.getY() + btnTextoReintentar.getHeight() + 10, ControlRecursos.menuFlechaReintentar) {
				@Override
				public void onClick() {
					VolverAlMenu(true);
				}
			};

			btnReintentar.setFlippedHorizontal(true);
			this.LayerBG.attachChild(btnReintentar);
			this.LayerBG.attachChild(btnTextoReintentar);
			this.registerTouchArea(btnReintentar);
			this.registerTouchArea(btnTextoReintentar);
			
			/*
			 * Boton volver
			 */
			final CreceBotonTexto btnTextoVolver = new CreceBotonTexto(2*(LayerBG.getWidth()/3), 70, ControlRecursos.getActivity().getString(R.string.Volver), ControlRecursos.fontCuniforme32) {
				@Override
				public void onClick() {
					VolverAlMenu(false);
				}
			};
			btnTextoVolver.setColor(0, 0, 0);
			
			final GrowButton btnVolver = new GrowButton(btnTextoVolver.getX(), btnTextoVolver.getY() + btnTextoVolver.getHeight() + 10, ControlRecursos.menuFlecha) {
				@Override
				public void onClick() {
					VolverAlMenu(false);
				}
			};
			
			btnVolver.setFlippedHorizontal(true);
			this.LayerBG.attachChild(btnVolver);
			this.LayerBG.attachChild(btnTextoVolver);
			this.registerTouchArea(btnVolver);
			this.registerTouchArea(btnTextoVolver);
			/*
			 * Cerrar menu
			 */
			final GrowButton BackToTitleButton = new GrowButton(LayerBG.getWidth() - 50, LayerBG.getHeight() - 10, ControlRecursos.cerrarAspa) {
				@Override
				public void onClick() {
					VolverAlMenu(false);
				}
			};
					
			
			this.LayerBG.attachChild(BackToTitleButton);
			this.registerTouchArea(BackToTitleButton);
			
			// Centring the layer on the camera makes a panel y of 0 the middle of the screen,
			// which is where the slide-in stops.
			this.setPosition(ControlRecursos.getInstance().camaraAncho / 2, ControlRecursos.getInstance().camaraAlto / 2);
		}
	}

	@Override
	public void onShowLayer() {

		// The tutorial shows its message. A two-player game names the green or yellow winner. Any
		// other type shows victory or defeat according to ganadorVerde.
		if (tipoPartida == ControlJuego.PARTIDA_TUTORIAL){
			texto.setText(ControlRecursos.getInstance().context.getString(R.string.FinTutorial));
		}else if (tipoPartida == ControlJuego.PARTIDA_2J){
			if (ganadorVerde){
				texto.setText(ControlRecursos.getInstance().context.getString(R.string.ganaVerde));
			}else{
				texto.setText(ControlRecursos.getInstance().context.getString(R.string.ganaAmarillo));
			}
		}else{
			if (ganadorVerde){
				texto.setText(ControlRecursos.getInstance().context.getString(R.string.victoria));
			}else{
				texto.setText(ControlRecursos.getInstance().context.getString(R.string.derrota));
			}
		}
		ControlRecursos.getInstance().engine.registerUpdateHandler(this.mSlideInUpdateHandler);
	}

	@Override
	public void onUnloadLayer() {

	}

	/**
	 * Moves the panel toward y = 0 at 3000 units per second. For example, at 0.016 s per frame it
	 * moves 48 units; from y = 30 the step gives max(-18, 0) = 0, so it lands exactly on 0 and the
	 * next frame unregisters the handler.
	 */
	IUpdateHandler mSlideInUpdateHandler = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			
			if (LayerBG.getY() > 0) {

				LayerBG.setY(Math.max(LayerBG.getY() - (3000 * pSecondsElapsed), 0));
				
			} else {
				
				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);
			}
		}

		@Override
		public void reset() {
			
		}
	};

	IUpdateHandler mSlideOutUpdateHandler = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// The target is the same start height used in onLoadLayer; Math.min stops the panel
			// exactly on it, so the else branch runs on the following frame.
			if (LayerBG.getY() < ControlRecursos.getInstance().camaraAlto / 2 + LayerBG.getHeight() / 2) {

				LayerBG.setY(Math.min(LayerBG.getY() + (3000 * pSecondsElapsed), ControlRecursos.getInstance().camaraAlto / 2 + LayerBG.getHeight() / 2));
				
			} else {
				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);
				
				// The layer is removed through ControlEscenas only after the panel is out of
				// sight.
				ControlEscenas.getInstance().hideLayer();
			}
		}

		@Override
		public void reset() {
			
		}
	};
	
	private void VolverAlMenu(boolean reinic) {

		// Starts the slide-out, then passes reinic on to ControlJuego.cerrarElJuego.
		onHideLayer();
		
		ControlJuego.getInstance().cerrarElJuego(reinic);
	}
	
	/**
	 * Must run before the layer is shown to affect the text.
	 */
	public void establecerLayer(short tipoPartida, boolean ganadorVerde){
		
		this.tipoPartida = tipoPartida;
		this.ganadorVerde = ganadorVerde;

	}
}
