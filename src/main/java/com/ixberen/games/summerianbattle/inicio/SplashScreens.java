/*
 * Shows the opening splash. An info bar with social and web links slides in and out while two
 * logos zoom and fade in turn, then control passes to the main menu and the ads. Every sprite,
 * text, texture and modifier is built once in static initializers, so ControlRecursos must already
 * hold the engine, context, camera size and font when the class loads. onLoadScene loads the
 * textures and attaches everything, and on the third update it starts the Ur logo and bar
 * sequences. The end of the Ur logo starts the Magma logo, and the end of the Magma logo calls
 * acabarSplash. Any scene touch or logo press ends the splash early.
 */
package com.ixberen.games.summerianbattle.inicio;

import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlMarket;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class SplashScreens extends ManagedSplashScreen implements
		IOnSceneTouchListener {

	/**
	 * Length in seconds of each move, scale or fade step. The pause is how long the bar or a logo
	 * holds between steps.
	 */
	private static final float mEachAnimationDuration = 0.3f;
	private static final float mEachAnimationPauseDuration = 2f;

	private static final float mInfoBarSpriteYHidden = -100;
	private static final float mInfoBarSpriteYShown = 0;

	/**
	 * Screen centre worked out from the camera size once, at class load, so both logos sit at the
	 * middle.
	 */
	private static final float centroX = ControlRecursos.getInstance().camaraAncho / 2f;
	private static final float centroY = ControlRecursos.getInstance().camaraAlto / 2f;

	// InfoBar
	private static final BitmapTextureAtlas mInfoBarTexture = new BitmapTextureAtlas(ControlRecursos.getEngine().getTextureManager(), 1, 36, TextureOptions.NEAREST);

	private static final ITextureRegion mInfoBarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mInfoBarTexture,
			ControlRecursos.getInstance().context, "gfx/Splash/AboutBar.png", 0, 0);

	/**
	 * Starts at the hidden Y of -100. The bar sequence moves it to 0 and back.
	 */
	private static final Sprite mInfoBarSprite = new Sprite(0, mInfoBarSpriteYHidden, mInfoBarTextureRegion, ControlRecursos.getEngine().getVertexBufferObjectManager());

	// The bar is sized before the texts below are positioned against it
	static {
		mInfoBarSprite.setWidth(ControlRecursos.getInstance().camaraAncho);
		// With the anchor's X at 0, the x of 0 used here and in the move modifiers puts the bar's
		// left edge at the screen's left edge, so the camera-wide bar spans the screen.
		mInfoBarSprite.setAnchorCenterX(0f);
		mInfoBarSprite.setHeight(250f);
		mInfoBarSprite.setAlpha(0.85f);
	}

	/**
	 * Facebook and Twitter share one spot, about 166.7 on the 250-high bar (250 / 1.5). Only one
	 * of them is visible at a time: Facebook during the Ur logo and Twitter after it.
	 */
	private static final Text mFacebook = new Text(mInfoBarSprite.getWidth() / 2, mInfoBarSprite.getHeight() / 1.5f, ControlRecursos.fontDefault20, ControlMarket.facebook, ControlMarket.facebook.length(), ControlRecursos.getEngine().getVertexBufferObjectManager()) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionDown())
				ControlMarket.abrirNuevaVentana(ControlMarket.facebook);
			// Opens on the press only, as the logos act. Returning true consumes the touch so it
			// goes no further.
			return true;
		}
	};
	private static final Text mTwitter = new Text(mInfoBarSprite.getWidth() / 2, mInfoBarSprite.getHeight() / 1.5f, ControlRecursos.fontDefault20, ControlMarket.twitter, ControlMarket.twitter.length(), ControlRecursos.getEngine().getVertexBufferObjectManager()) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// Twitter is registered as a touch area while it is still hidden, so the isVisible
			// check stops an invisible link from opening. Facebook needs no such check because it
			// is unregistered at the moment it is hidden.
			if (pSceneTouchEvent.isActionDown() && isVisible())
				ControlMarket.abrirNuevaVentana(ControlMarket.twitter);
			return true;
		}
	};
	/**
	 * Placed at Twitter's Y plus 60, about 226.7, and stays visible for the whole splash.
	 */
	private static final Text mWeb = new Text(mInfoBarSprite.getWidth() / 2, mTwitter.getY() + 60, ControlRecursos.fontDefault20, ControlMarket.dirWeb, ControlMarket.dirWeb.length(), ControlRecursos.getEngine().getVertexBufferObjectManager()) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionDown())
				ControlMarket.abrirNuevaVentana(ControlMarket.dirWeb);
			return true;
		}
	};

	// UrLogo
	private static final BitmapTextureAtlas mUrLogoTexture = new BitmapTextureAtlas(ControlRecursos.getEngine().getTextureManager(), 512, 329, TextureOptions.BILINEAR);

	private static final ITextureRegion mUrLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mUrLogoTexture, ControlRecursos.getInstance().context, "gfx/Ur/Menu/UrTitulo.png", 0, 0);

	private static final Sprite mUrLogoSprite = new Sprite(centroX, centroY, mUrLogoTextureRegion, ControlRecursos.getEngine().getVertexBufferObjectManager()) {
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// A press runs acabarSplash on the activity's UI thread rather than on the thread that
			// delivers the touch.
			if (pSceneTouchEvent.isActionDown()) {
				ControlRecursos.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						acabarSplash();
					}
				});
			}
			// Returning false leaves the touch unconsumed by this area.
			return false;
		}
	};

	// magmaLogo
	private static final BitmapTextureAtlas mMagmaLogoTexture = new BitmapTextureAtlas(ControlRecursos.getEngine().getTextureManager(), 512, 144, TextureOptions.BILINEAR);

	private static final ITextureRegion mMagmaLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMagmaLogoTexture, ControlRecursos.getInstance().context, "gfx/Ur/Menu/Magma.png", 0, 0);

	private static final Sprite mMagmaLogoSprite = new Sprite(centroX, centroY, mMagmaLogoTextureRegion, ControlRecursos.getEngine().getVertexBufferObjectManager()) {
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if (pSceneTouchEvent.isActionDown()) {
				ControlRecursos.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						acabarSplash();
					}
				});
			}
			return false;
		}
	};

	/**
	 * Three show, hold and hide cycles: 0.3 s in, 2 s hold and 0.3 s out, done twice, then 0.3 s
	 * in, 4 s hold and 0.3 s out, for 9.8 s in all. Each of the first two cycles lasts 2.6 s, the
	 * same as each logo sequence. The clear at the end of the Magma logo therefore falls at 5.2 s,
	 * as the second hide ends and before the third cycle starts.
	 */
	private static final SequenceEntityModifier mInfoBar_SequenceEntityModifier = new SequenceEntityModifier(new MoveModifier(mEachAnimationDuration, 0, mInfoBarSpriteYHidden, 0, mInfoBarSpriteYShown),
			new DelayModifier(mEachAnimationPauseDuration), new MoveModifier(mEachAnimationDuration, 0, mInfoBarSpriteYShown, 0, mInfoBarSpriteYHidden), new MoveModifier(mEachAnimationDuration, 0,
					mInfoBarSpriteYHidden, 0, mInfoBarSpriteYShown),
			new DelayModifier(mEachAnimationPauseDuration), new MoveModifier(mEachAnimationDuration, 0, mInfoBarSpriteYShown, 0, mInfoBarSpriteYHidden), new MoveModifier(mEachAnimationDuration, 0,
					mInfoBarSpriteYHidden, 0, mInfoBarSpriteYShown),
			new DelayModifier(2 * mEachAnimationPauseDuration), new MoveModifier(mEachAnimationDuration, 0, mInfoBarSpriteYShown, 0, mInfoBarSpriteYHidden));

	/**
	 * The Ur logo shrinks from 25x to 1x while fading in over 0.3 s, holds for 2 s, then grows
	 * back to 25x while fading out, 2.6 s in all.
	 */
	private static final SequenceEntityModifier mUrLogo_SequenceEntityModifier = new SequenceEntityModifier(new ParallelEntityModifier(new ScaleAtModifier(mEachAnimationDuration, 25.0f, 1.0f, 1.0f, 1.0f),
			new FadeInModifier(mEachAnimationDuration)), new DelayModifier(mEachAnimationPauseDuration), new ParallelEntityModifier(new ScaleAtModifier(mEachAnimationDuration, 1.0f, 25.0f, 1.0f, 1.0f),
			new FadeOutModifier(mEachAnimationDuration)));

	/**
	 * Same shape as the Ur logo sequence, but the Magma logo settles at half scale.
	 */
	private static final SequenceEntityModifier mMagmaLogo_SequenceEntityModifier = new SequenceEntityModifier(new ParallelEntityModifier(new ScaleAtModifier(mEachAnimationDuration, 25.0f, 0.5f, 0.5f, 0.5f),
			new FadeInModifier(mEachAnimationDuration)), new DelayModifier(mEachAnimationPauseDuration), new ParallelEntityModifier(new ScaleAtModifier(mEachAnimationDuration, 0.5f, 25.0f, 0.5f, 0.5f),
			new FadeOutModifier(mEachAnimationDuration)));

	static {
		// Runs after every field above exists. It attaches the links to the bar so they move with
		// it, and gives the two social links an alpha of 0.75.
		mFacebook.setHorizontalAlign(HorizontalAlign.LEFT);
		mInfoBarSprite.attachChild(mFacebook);
		mFacebook.setColor(1f, 1f, 1f, 0.75f);

		mTwitter.setHorizontalAlign(HorizontalAlign.RIGHT);
		mInfoBarSprite.attachChild(mTwitter);
		mTwitter.setColor(1f, 1f, 1f, 0.75f);
		// Twitter starts hidden and is shown when the Ur logo sequence ends.
		mTwitter.setVisible(false);

		mInfoBarSprite.attachChild(mWeb);
		mWeb.setColor(Color.WHITE);
	}

	public void onLoadScene() {

		// Loaded here and freed again by unloadSplashTextures.
		mInfoBarTexture.load();
		mUrLogoTexture.load();
		mMagmaLogoTexture.load();

		mWeb.setColor(Color.WHITE);

		attachChild(mInfoBarSprite);

		mUrLogoSprite.setScale(0.1f);
		// Both logos start almost invisible and tiny, so nothing shows before their modifiers
		// begin. The Magma logo's 0.001 scale also keeps it hidden through the whole Ur sequence.
		mUrLogoSprite.setAlpha(0.001f);
		attachChild(mUrLogoSprite);
		registerTouchArea(mUrLogoSprite);

		mMagmaLogoSprite.setScale(0.001f);
		mMagmaLogoSprite.setAlpha(0.001f);
		attachChild(mMagmaLogoSprite);
		registerTouchArea(mMagmaLogoSprite);

		registerTouchArea(mFacebook);
		registerTouchArea(mTwitter);
		registerTouchArea(mWeb);
		// Any touch on the scene ends the splash through onSceneTouchEvent.
		setOnSceneTouchListener(this);

		mUrLogo_SequenceEntityModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

			}

			// Hands off to the Magma logo and swaps the Facebook link for Twitter. Unregistering
			// Facebook stops its hidden text from taking presses.
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				mMagmaLogoSprite.registerEntityModifier(mMagmaLogo_SequenceEntityModifier);
				mFacebook.setVisible(false);
				unregisterTouchArea(mFacebook);
				mTwitter.setVisible(true);
			}

		});

		mMagmaLogo_SequenceEntityModifier.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

			}

			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				// Stops the bar where it is before leaving, so its third cycle never runs.
				mInfoBarSprite.clearEntityModifiers();
				acabarSplash();
			}

		});

		registerUpdateHandler(new IUpdateHandler() {

			// Counts updates. The modifiers start on the third one.
			int counter = 0;

			public void onUpdate(float pSecondsElapsed) {
				counter++;

				// Wait a few frames before starting the animations
				if (counter > 2) {

					mUrLogoSprite.registerEntityModifier(mUrLogo_SequenceEntityModifier);

					mInfoBarSprite.registerEntityModifier(mInfoBar_SequenceEntityModifier);

					// Removing itself stops the modifiers from being registered again on later
					// frames.
					thisManagedSplashScene.unregisterUpdateHandler(this);
				}
			}

			public void reset() {

			}
		});

	}

	/**
	 * Releases the three atlases that onLoadScene loaded.
	 */
	public void unloadSplashTextures() {
		mInfoBarTexture.unload();
		mUrLogoTexture.unload();
		mMagmaLogoTexture.unload();
	}

	// Al tocar la pantalla acabar con el SplashScreen
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		acabarSplash();
		return false;
	}

	/**
	 * Static so that the logo sprites, which are built in static field initializers, can call it.
	 */
	static void acabarSplash() {
		// Muestra el Menu
		ControlEscenas.getInstance().showMainMenu();
		// Muestra los anuncios
		ControlRecursos.getActivity().showAds();
	}

}
