/*
 * Shows a confirmation panel for leaving the match over a dimmed screen. The panel slides into
 * view when shown and back out when hidden. onLoadLayer builds the title, the fixed question text
 * and the buttons once, and onShowLayer only starts the slide-in. Answering yes starts the
 * slide-out and then calls ControlJuego.cerrarElJuego(false). Answering no, or pressing the close
 * cross, only starts the slide-out. The slide-out handler calls ControlEscenas.hideLayer() once
 * the panel is off screen.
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
import org.andengine.util.adt.color.Color;

public class JuegoSalirLayer extends ManagedLayer {

    /**
	 * Singleton.
	 */
	private static final JuegoSalirLayer INSTANCE = new JuegoSalirLayer();

	public static JuegoSalirLayer getInstance() {

		return INSTANCE;
	}
	
	private Sprite LayerBG;
	private Text TitleText;
	private Text texto;

	@Override
	public void onHideLayer() {

		ControlRecursos.getInstance().engine.registerUpdateHandler(this.mSlideOutUpdateHandler);
	}

	@Override
	public void onLoadLayer() {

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
			// layer centre, puts the panel just outside the screen; the slide-out handler brings
			// it back to this value.
			this.attachChild(this.LayerBG = new Sprite(0, ControlRecursos.getInstance().camaraAlto / 2 + ControlRecursos.fondoCapaOpciones.getHeight() / 2, ControlRecursos.fondoCapaOpciones, ControlRecursos.getActivity().getVertexBufferObjectManager()));

			this.TitleText = new Text(0, 0, ControlRecursos.fontCuniforme32, ControlRecursos.getInstance().context.getString(R.string.tituloSalirPartida), ControlRecursos.getActivity().getVertexBufferObjectManager());
			this.TitleText.setPosition(LayerBG.getWidth() / 2, this.TitleText.getHeight() / 2 + 5);
			TitleText.setColor(0.31f, 0.35f, 0.31f);
			this.LayerBG.attachChild(this.TitleText);
			
			// This text is set once at load and sized to its string; setScaleX(0.8f) narrows it to
			// 80% of its width without changing its height.
			texto = new Text(0, 0, ControlRecursos.fontCuniforme32, ControlRecursos.getInstance().context.getString(R.string.salirPartida), ControlRecursos.getActivity().getVertexBufferObjectManager());
			texto.setScaleX(0.8f);
			texto.setPosition(LayerBG.getWidth() / 2, 200);
			texto.setColor(0.31f, 0.35f, 0.31f);
			this.LayerBG.attachChild(texto);

			/*
			 * Botones si / no
			 */
			final CreceBotonTexto btnSi = new CreceBotonTexto(LayerBG.getWidth()/3, 105, ControlRecursos.getInstance().context.getString(R.string.si), ControlRecursos.fontCuniforme45) {
				@Override
				public void onClick() {
					VolverAlMenu();
				}
			};
			btnSi.setColor(Color.BLACK);
			
			final CreceBotonTexto btnNo = new CreceBotonTexto((LayerBG.getWidth()/3)*2, 105, ControlRecursos.getInstance().context.getString(R.string.no), ControlRecursos.fontCuniforme45) {
				@Override
				public void onClick() {
					// No only hides the panel and does not call ControlJuego.
					cerrarme();
				}
			};
			btnNo.setColor(Color.BLACK);
			
			this.LayerBG.attachChild(btnSi);
			this.LayerBG.attachChild(btnNo);
			this.registerTouchArea(btnSi);
			this.registerTouchArea(btnNo);
			
			/*
			 * Cerrar menu
			 */
			final GrowButton BackToTitleButton = new GrowButton(LayerBG.getWidth() - 50, LayerBG.getHeight() - 10, ControlRecursos.cerrarAspa) {
				@Override
				public void onClick() {
					cerrarme();
				}
			};
					
			
			this.LayerBG.attachChild(BackToTitleButton);
			this.registerTouchArea(BackToTitleButton);
			
			// Centring the layer on the camera makes a panel y of 0 the middle of the screen, the
			// point where the slide-in stops.
			this.setPosition(ControlRecursos.getInstance().camaraAncho / 2, ControlRecursos.getInstance().camaraAlto / 2);
		}
	}

	@Override
	public void onShowLayer() {

		ControlRecursos.getInstance().engine.registerUpdateHandler(this.mSlideInUpdateHandler);
	}

	@Override
	public void onUnloadLayer() {

	}

	/**
	 * Moves the panel down to y = 0 at 3000 units per second. For example, at 0.02 s per frame
	 * each step is 60 units; Math.max clamps the final step to 0, and the next frame unregisters
	 * the handler.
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
			// Raises the panel back to its start height; Math.min keeps it from passing that
			// height, so the else branch fires on the frame after it arrives.
			if (LayerBG.getY() < ControlRecursos.getInstance().camaraAlto / 2 + LayerBG.getHeight() / 2) {

				LayerBG.setY(Math.min(LayerBG.getY() + (3000 * pSecondsElapsed), ControlRecursos.getInstance().camaraAlto / 2 + LayerBG.getHeight() / 2));

			} else {

				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);

				// The layer is removed only once the panel has left the screen.
				ControlEscenas.getInstance().hideLayer();
			}
		}

		@Override
		public void reset() {
			
		}
	};
	
	/**
	 * Registers the slide-out, then closes the match with false.
	 */
	private void VolverAlMenu() {
		
		cerrarme();
		
		ControlJuego.getInstance().cerrarElJuego(false);
	}
	
	/**
	 * Shared exit for the no button, the close cross and VolverAlMenu; each of them hides the
	 * panel through the slide-out handler rather than removing it directly.
	 */
	private void cerrarme(){
		onHideLayer();
	}
}
