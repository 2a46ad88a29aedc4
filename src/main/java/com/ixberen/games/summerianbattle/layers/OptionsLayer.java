/*
 * Builds and animates a single shared options overlay: a dimmed backdrop, then a panel holding a
 * title, toggles for sound, music and vibration, and a close button. onLoadLayer builds everything
 * once. onShowLayer registers an engine update handler that slides the panel down to Y 0.
 * onHideLayer registers another that slides it back up and then asks ControlEscenas to hide the
 * layer. The toggle states live in SFXManager, and every button reads and flips them there.
 */
package com.ixberen.games.summerianbattle.layers;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.botones.GrowButton;
import com.ixberen.games.summerianbattle.botones.GrowToggleTextButton;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.controladores.SFXManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class OptionsLayer extends ManagedLayer {
	
	/**
	 * Created eagerly, so every caller of getInstance gets this same layer.
	 */
	private static final OptionsLayer INSTANCE = new OptionsLayer();
	
	/**
	 * The panel's Y is the slide state that both update handlers read and write.
	 */
	private Sprite LayerBG;
	private Text TitleText;

	private GrowToggleTextButton SoundEnabledText;
	private GrowToggleTextButton MusicEnabledText;
	private GrowToggleTextButton VibracionEnabledText;
	
	public static OptionsLayer getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Moves the panel toward 0 at 3000 units per second, and Math.max stops it exactly there. For
	 * example, from Y 40 a 0.02 s frame gives -20, which is clamped to 0. On the next frame the
	 * handler unregisters itself.
	 */
	IUpdateHandler mSlideInUpdateHandler = new IUpdateHandler() {
		@Override
		public void onUpdate(final float pSecondsElapsed) {
			if (LayerBG.getY() > 0) {
				LayerBG.setY(
						Math.max(LayerBG.getY() - 3000 * pSecondsElapsed, 0));
			} else 
				ControlRecursos.getInstance().engine
						.unregisterUpdateHandler(this);
		}
		
		@Override
		public void reset() {
			
		}
	};

	/**
	 * Mirrors the slide-in, moving toward camaraAlto/2 + panel height/2 and clamping with
	 * Math.min.
	 */
	IUpdateHandler mSlideOutUpdateHandler = new IUpdateHandler() {
		@Override
		public void onUpdate(final float pSecondsElapsed) {
			if (LayerBG.getY() < ControlRecursos.getInstance().camaraAlto/2 + LayerBG.getHeight()/2) {
				LayerBG.setY(Math.min(
						LayerBG.getY() + 3000 * pSecondsElapsed,
						ControlRecursos.getInstance().camaraAlto/2 + LayerBG.getHeight()/2));
			} else {
				ControlRecursos.getInstance().engine
						.unregisterUpdateHandler(this);
				// The layer is hidden only after the panel reaches the off-screen Y, so the whole
				// slide stays visible.
				ControlEscenas.getInstance().hideLayer();
			}
		}
		
		@Override
		public void reset() {
		}
	};

	@Override
	public void onHideLayer() {
		ControlRecursos.getInstance().engine.registerUpdateHandler(mSlideOutUpdateHandler);
	}

	@Override
	public void onLoadLayer() {
		// Guards against repeated loads adding duplicate children and touch areas.
		if (mHasLoaded == false) {
			mHasLoaded = true;
			this.setTouchAreaBindingOnActionDownEnabled(true);
			this.setTouchAreaBindingOnActionMoveEnabled(true);

		   final Rectangle fadableBGRect = new Rectangle(0, 0, ControlRecursos.getInstance().camaraAncho,
					ControlRecursos.getInstance().camaraAlto, ControlRecursos.getActivity()
								.getVertexBufferObjectManager());
			// The 0.8 alpha dims whatever is behind the layer.
			fadableBGRect.setColor(0.0f, 0.0f, 0.0f, 0.8f);
			
			this.attachChild(fadableBGRect);

			// Starts at the slide-out target Y, so the first show slides in from the same place a
			// hide leaves it.
			LayerBG = new Sprite(0, ControlRecursos.getInstance().camaraAlto/2 + ControlRecursos.fondoCapaOpciones.getHeight()/2, ControlRecursos.fondoCapaOpciones,
					ControlRecursos.getActivity().getVertexBufferObjectManager());
			this.attachChild(LayerBG);
			
			TitleText = new Text(0, 0, ControlRecursos.fontCuniforme32, ControlRecursos.getInstance().context.getString(R.string.OpcionesTitulo), ControlRecursos.getActivity().getVertexBufferObjectManager());
			// Shrinks the title to fit a width of 390 but never enlarges it; a width of 520 gives
			// a scale of 0.75.
			TitleText.setScale(Math.min(390 / TitleText.getWidth(), 1f));
			TitleText.setPosition(256, 210);
			TitleText.setColor(0.31f, 0.35f, 0.31f);
			LayerBG.attachChild(TitleText);

			// The initial state comes from SFXManager. Each label joins the option name with the
			// active or inactive string.
			SoundEnabledText = new GrowToggleTextButton(256, 180, ControlRecursos.getInstance().context.getString(R.string.OpcionesSonido)+ControlRecursos.getInstance().context.getString(R.string.OpcionesActivo), ControlRecursos.getInstance().context.getString(R.string.OpcionesSonido)+ControlRecursos.getInstance().context.getString(R.string.OpcionesDesactivo), ControlRecursos.fontCuniforme32, !SFXManager.isSoundMuted()) {
				
				@Override
				public boolean checkState() {
					// Re-reads the state from SFXManager instead of storing it on the button.
					return !SFXManager.isSoundMuted();
				}
				
				@Override
				public void onClick() {
					SFXManager.toggleSoundMuted();
				}
			};
			// The second scale is 1.4 times the first. A width of 600 gives 0.65 and 0.91, and a
			// width of 300 caps the first at 0.85.
			SoundEnabledText.setScales(Math.min(390 / SoundEnabledText.getWidth(), .85f), Math.min(390 / SoundEnabledText.getWidth(), .85f)*1.4f);
			SoundEnabledText.setColor(0.212f, 0.275f, 0.212f);
			LayerBG.attachChild(SoundEnabledText);
			// These buttons are children of LayerBG, so they only receive touches after being
			// registered on this layer.
			registerTouchArea(SoundEnabledText);

			
			MusicEnabledText = new GrowToggleTextButton(256, 150, ControlRecursos.getInstance().context.getString(R.string.OpcionesMusica)+ControlRecursos.getInstance().context.getString(R.string.OpcionesActivo), ControlRecursos.getInstance().context.getString(R.string.OpcionesMusica)+ControlRecursos.getInstance().context.getString(R.string.OpcionesDesactivo), ControlRecursos.fontCuniforme32, !SFXManager.isMusicMuted()) {

				@Override
				public boolean checkState() {
					return !SFXManager.isMusicMuted();
				}
				
				@Override
				public void onClick() {
					SFXManager.toggleMusicMuted();
				}
			};
			MusicEnabledText.setScales(Math.min(390 / MusicEnabledText.getWidth(), .85f), Math.min(390 / MusicEnabledText.getWidth(), .85f)*1.2f);			
			MusicEnabledText.setColor(0.212f, 0.275f, 0.212f);
			LayerBG.attachChild(MusicEnabledText);
			registerTouchArea(MusicEnabledText);

			VibracionEnabledText = new GrowToggleTextButton(256, 120, ControlRecursos.getInstance().context.getString(R.string.OpcionesVibracion)+ControlRecursos.getInstance().context.getString(R.string.OpcionesActivo), ControlRecursos.getInstance().context.getString(R.string.OpcionesVibracion)+ControlRecursos.getInstance().context.getString(R.string.OpcionesDesactivo), ControlRecursos.fontCuniforme32, !SFXManager.isVibracionMuted()) {

				@Override
				public boolean checkState() {
					return !SFXManager.isVibracionMuted();
				}
				
				@Override
				public void onClick() {
					SFXManager.toggleVibracionMuted();
				}
			};
			VibracionEnabledText.setScales(Math.min(390 / VibracionEnabledText.getWidth(), .85f), Math.min(390 / VibracionEnabledText.getWidth(), .85f)*1.2f);			
			VibracionEnabledText.setColor(0.212f, 0.275f, 0.212f);
			LayerBG.attachChild(VibracionEnabledText);
			registerTouchArea(VibracionEnabledText);

			// Sits near the panel's far corner. Clicking it starts the slide-out rather than
			// hiding the layer at once.
			GrowButton BackToTitleButton = new GrowButton(LayerBG.getWidth() - 50, LayerBG.getHeight() - 10, ControlRecursos.cerrarAspa) {
				
				@Override
				public void onClick() {
					OptionsLayer.this.onHideLayer();
				}
			};
			LayerBG.attachChild(BackToTitleButton);
			registerTouchArea(BackToTitleButton);

			// Centres the layer on the camera.
			this.setPosition(ControlRecursos.getInstance().camaraAncho/2, ControlRecursos.getInstance().camaraAlto/2);
		}
	}

	@Override
	public void onShowLayer() {
		// Each show registers the slide-in, which starts from wherever the panel was left.
		ControlRecursos.getInstance().engine.registerUpdateHandler(mSlideInUpdateHandler);
	}

	/**
	 * Releases nothing, and mHasLoaded stays true, so a later load builds nothing new.
	 */
	@Override
	public void onUnloadLayer() {

	}
}
