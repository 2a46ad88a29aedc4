/*
 * Drives the game the way a user would under Robolectric. It builds JuegoActivity with the
 * manifest's permissions granted, advances the main looper to run engine frames, injects touches
 * and the back key, and reads the screen from the AndEngine scene graph. Touches are given in
 * camera units (480 x 800, with y growing upward) and mapped onto the RenderSurfaceView's pixels.
 * visibles gathers visible Text and Sprite entities whose centre lies inside the camera, and
 * buscarTexto, textos, tocar(String) and describir all build on that list. describir also reports
 * toasts, dialogs and started activities not reported by an earlier call, so it keeps state
 * between calls.
 */
package com.ixberen.games.summerianbattle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixberen.games.summerianbattle.inicio.MainMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a person does and sees: starts the game, taps, waits, and reads the screen. Used by the
 * start (Arranque) and by the tests.
 */
public class Pantalla {

	/**
	 * Camera size in scene units, used both to map touches to pixels and for the on-screen test in
	 * recorrer.
	 */
	private static final float CAMARA_ANCHO = 480, CAMARA_ALTO = 800;

	public final JuegoActivity activity;
	/**
	 * Number of toasts describir has already reported, so each call lists only a newer one.
	 */
	private int mToastsVistos;
	/**
	 * The dialog describir last reported; a dialog is listed only when the latest one differs from
	 * it.
	 */
	private AlertDialog mUltimoDialogo;

	private Pantalla(final JuegoActivity pActivity) {
		activity = pActivity;
	}

	/** Grants the manifest's permissions, as an install does, and starts the game. */
	public static Pantalla arrancar() throws PackageManager.NameNotFoundException {
		final android.app.Application app = RuntimeEnvironment.getApplication();
		// requestedPermissions lists every permission the manifest asks for, so any permission
		// check in the game finds them granted.
		final String[] permisos = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permisos);
		final Pantalla pantalla = new Pantalla(Robolectric.buildActivity(JuegoActivity.class).setup().get());
		// A zero-length idle runs the main-looper work that is already due, so the caller starts
		// after the activity's first posted steps.
		pantalla.esperar(0);
		return pantalla;
	}

	/** Starts the game, ends the splash with a touch and leaves the menu on its title screen. */
	public static Pantalla arrancarAlMenu() throws PackageManager.NameNotFoundException {
		final Pantalla pantalla = arrancar();
		// Camera y 700 is near the top of the screen. If that touch left the menu on some screen
		// other than MENU, a back press returns it to the title.
		pantalla.tocar(240, 700);
		pantalla.esperar(0.5f);
		if (MainMenu.getInstance().mCurrentScreen != MainMenu.MainMenuScreens.MENU) {
			pantalla.atras();
			pantalla.esperar(0.5f);
		}
		return pantalla;
	}

	/** S seconds of main-looper time: the engine runs S seconds of frames. */
	public void esperar(final float pSegundos) {
		// The paused looper's clock moves forward by the duration and everything that falls due
		// runs; 0.5 s becomes 500 ms, rounded to whole milliseconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(pSegundos * 1000)));
	}

	/** A touch down and up at camera coordinates, through the game's RenderSurfaceView. */
	public void tocar(final float pX, final float pY) {
		final View vista = buscarVista(activity.findViewById(android.R.id.content));
		// Example: camera (240, 700) on a 480 x 800 view gives pixels (240, 100). Y is flipped
		// because camera y grows upward and view y grows downward.
		final float px = pX / CAMARA_ANCHO * vista.getWidth();
		final float py = (1 - pY / CAMARA_ALTO) * vista.getHeight();
		final long ahora = SystemClock.uptimeMillis();
		// Down and up share one timestamp, so the touch is a tap with no hold; the zero idle
		// afterwards lets the engine handle it on the looper.
		vista.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_DOWN, px, py, 0));
		vista.dispatchTouchEvent(MotionEvent.obtain(ahora, ahora, MotionEvent.ACTION_UP, px, py, 0));
		esperar(0);
	}

	/** Taps the centre of the visible text that reads pTexto. */
	public void tocar(final String pTexto) {
		final Text texto = buscarTexto(pTexto);
		// The error lists the screen as describir sees it, showing what was there instead.
		if (texto == null)
			throw new AssertionError("No se ve el texto " + pTexto + " en:\n" + String.join("\n", describir()));
		final float[] centro = centro(texto);
		tocar(centro[0], centro[1]);
	}

	public void atras() {
		// Only the key-down is delivered, straight to the activity's onKeyDown; no key-up follows.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		esperar(0);
	}

	/**
	 * Depth-first search for the first RenderSurfaceView under the content view; it returns null
	 * when the tree has none.
	 */
	private static View buscarVista(final View pVista) {
		if (pVista instanceof RenderSurfaceView)
			return pVista;
		if (pVista instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) pVista).getChildCount(); i++) {
				final View v = buscarVista(((ViewGroup) pVista).getChildAt(i));
				if (v != null)
					return v;
			}
		return null;
	}

	/** The entities shown: the scene, its child scenes (the layer) and the camera's HUD. */
	public List<IEntity> visibles() {
		final List<IEntity> lista = new ArrayList<IEntity>();
		final Engine engine = activity.getEngine();
		// Walks the scene, then its child scene and that scene's child in turn, so a layer over
		// the board is included.
		for (Scene s = engine.getScene(); s != null; s = s.getChildScene())
			recorrer(s, lista);
		if (engine.getCamera().getHUD() != null)
			recorrer(engine.getCamera().getHUD(), lista);
		return lista;
	}

	private static void recorrer(final IEntity pEntidad, final List<IEntity> pLista) {
		// An invisible entity hides its whole subtree, so its children are skipped as well.
		if (!pEntidad.isVisible())
			return;
		if (pEntidad instanceof Text || pEntidad instanceof Sprite) {
			final float[] c = centro(pEntidad);
			// Only centres within 0..480 by 0..800 count, which leaves out sprites parked off
			// screen; children are walked whatever the parent's type or position.
			if (c[0] >= 0 && c[0] <= CAMARA_ANCHO && c[1] >= 0 && c[1] <= CAMARA_ALTO)
				pLista.add(pEntidad);
		}
		for (int i = 0; i < pEntidad.getChildCount(); i++)
			recorrer(pEntidad.getChildByIndex(i), pLista);
	}

	public static float[] centro(final IEntity pEntidad) {
		// Converts the local centre through every parent's transform into scene coordinates, the
		// same units tocar takes.
		return pEntidad.convertLocalCoordinatesToSceneCoordinates(pEntidad.getWidth() / 2, pEntidad.getHeight() / 2);
	}

	public Text buscarTexto(final String pTexto) {
		// Returns the first match in visibles order: the scene, then its layers, then the HUD.
		for (IEntity e : visibles())
			if (e instanceof Text && ((Text) e).getText().toString().equals(pTexto))
				return (Text) e;
		return null;
	}

	public List<String> textos() {
		final List<String> lista = new ArrayList<String>();
		for (IEntity e : visibles())
			if (e instanceof Text)
				lista.add(((Text) e).getText().toString());
		return lista;
	}

	/** One line per visible Text and Sprite, then what Android showed since the last call. */
	public List<String> describir() {
		final List<String> lineas = new ArrayList<String>();
		final Engine engine = activity.getEngine();
		final Scene escena = engine.getScene();
		lineas.add("escena: " + (escena == null ? "-" : escena.getClass().getSimpleName())
				+ (escena != null && escena.getChildScene() != null ? ", capa: " + escena.getChildScene().getClass().getSimpleName() : ""));
		for (IEntity e : visibles()) {
			final float[] c = centro(e);
			// Locale.ROOT keeps the number format independent of the device locale; centres are
			// rounded to whole units.
			final String donde = String.format(Locale.ROOT, " (%.0f, %.0f)", c[0], c[1]);
			if (e instanceof Text)
				lineas.add("texto \"" + ((Text) e).getText().toString().replace("\n", "\\n") + "\"" + donde);
			else
				lineas.add("sprite " + ((Sprite) e).getTextureRegion().getAssetName()
						+ (e instanceof TiledSprite ? " [" + ((TiledSprite) e).getCurrentTileIndex() + "]" : "") + donde);
		}
		if (ShadowToast.shownToastCount() > mToastsVistos) {
			mToastsVistos = ShadowToast.shownToastCount();
			lineas.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		final AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		if (dialogo != null && dialogo != mUltimoDialogo) {
			mUltimoDialogo = dialogo;
			lineas.add("dialogo: " + shadowOf(dialogo).getTitle() + " / " + shadowOf(dialogo).getMessage());
		}
		// Reading getNextStartedActivity consumes the intents, so a test that reads them after
		// describir finds none.
		for (Intent i = siguienteActividad(); i != null; i = siguienteActividad())
			lineas.add("actividad: action=" + i.getAction() + " data=" + i.getDataString()
					+ " component=" + (i.getComponent() == null ? null : i.getComponent().getClassName()));
		if (activity.isFinishing())
			lineas.add("actividad terminada");
		return lineas;
	}

	private static Intent siguienteActividad() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

}
