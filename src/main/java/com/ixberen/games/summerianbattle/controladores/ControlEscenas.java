package com.ixberen.games.summerianbattle.controladores;

import android.app.Activity;
import android.widget.Toast;

import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.juego.ManagedGameScene;
import com.ixberen.games.summerianbattle.layers.ManagedLayer;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

/**
 * Gestor de escenas: muestra las escenas (con su pantalla de carga) y las capas superpuestas.
 * Conoce la escena y la capa actuales para la tecla atras.
 */
public class ControlEscenas {

	private static final ControlEscenas INSTANCE = new ControlEscenas();

	private ManagedScene mEscenaActual;
	private ManagedScene mEscenaSiguiente;
	private IUpdateHandler mCargador;

	private ManagedLayer mCapaActual;
	private Scene mEscenaDeCapa;

	public static ControlEscenas getInstance() {
		return INSTANCE;
	}

	public ManagedScene getEscenaActual() {
		return mEscenaActual;
	}

	public ManagedLayer getCapaActual() {
		return mCapaActual;
	}

	public void showMainMenu() {
		showScene(MainMenu.getInstance());
	}

	/**
	 * Pedir la escena que ya se muestra, o la que se esta cargando, no hace nada.
	 */
	public void showScene(final ManagedScene pEscena) {
		if (pEscena == mEscenaActual || pEscena == mEscenaSiguiente)
			return;
		hideLayer();
		final Engine engine = ControlRecursos.getEngine();
		if (mCargador != null)
			engine.unregisterUpdateHandler(mCargador);
		mEscenaSiguiente = pEscena;

		// La escena anterior se oculta (y se descarga) antes de cargar la nueva, que puede
		// reutilizar sus entidades.
		final ManagedScene anterior = mEscenaActual;
		mEscenaActual = null;
		if (anterior != null) {
			if (anterior instanceof ManagedGameScene)
				ControlRecursos.getCamera().setHUD(null);
			anterior.onHideScene();
			if (anterior.unloadOnHidden)
				anterior.onUnloadManagedScene();
		}

		if (!pEscena.hasLoadingScreen) {
			if (!pEscena.isLoaded)
				pEscena.onLoadManagedScene();
			mostrar(pEscena);
			return;
		}

		engine.setScene(pEscena.onLoadingScreenLoadAndShown());
		mCargador = new IUpdateHandler() {
			private float mTiempo = 0;
			private boolean mCargada = false;

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				mTiempo += pSecondsElapsed;
				if (!mCargada) {
					// La pantalla de carga ya se ha visto un frame
					if (!pEscena.isLoaded)
						pEscena.onLoadManagedScene();
					mCargada = true;
				} else if (pEscena.onLoadingStep() && mTiempo >= pEscena.minLoadingScreenTime) {
					engine.unregisterUpdateHandler(this);
					mCargador = null;
					pEscena.onLoadingScreenUnloadAndHidden();
					mostrar(pEscena);
				}
			}

			@Override
			public void reset() {
			}
		};
		engine.registerUpdateHandler(mCargador);
	}

	private void mostrar(final ManagedScene pEscena) {
		mEscenaSiguiente = null;
		mEscenaActual = pEscena;
		ControlRecursos.getEngine().setScene(pEscena);
		pEscena.onShowScene();
	}

	public void showLayer(final ManagedLayer pCapa, final boolean pSuspendDrawing, final boolean pSuspendUpdates, final boolean pSuspendTouch) {
		hideLayer();
		pCapa.onLoadLayer();
		mEscenaDeCapa = ControlRecursos.getEngine().getScene();
		mEscenaDeCapa.setChildScene(pCapa, pSuspendDrawing, pSuspendUpdates, pSuspendTouch);
		mCapaActual = pCapa;
		pCapa.onShowLayer();
	}

	public void hideLayer() {
		if (mCapaActual == null)
			return;
		final ManagedLayer capa = mCapaActual;
		mCapaActual = null;
		mEscenaDeCapa.clearChildScene();
		mEscenaDeCapa = null;
		capa.onUnloadLayer();
	}

	public static void MostrarMensajeToast(final String pMensaje) {
		final Activity activity = ControlRecursos.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, pMensaje, Toast.LENGTH_LONG).show();
			}
		});
	}
}
