package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.controladores.ManagedScene;

import java.util.LinkedList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;

/**
 * Escena de juego: onLoadLevel() añade los pasos de carga, que corren uno por frame bajo la
 * pantalla de carga; onStartLevel() corre cuando la escena ya se muestra. Cada partida es una
 * instancia nueva, asi que se descarga al ocultarse.
 */
public abstract class ManagedGameScene extends ManagedScene {

	private static final float TIEMPO_MINIMO_CARGA = 0.5f;
	/** Capacidad del texto de carga: cada paso añade una linea. */
	private static final int MAX_TEXTO_CARGA = 300;

	public Text mLoadingText;
	private Scene mLoadingScene;
	private final LinkedList<Runnable> mPasosCarga = new LinkedList<Runnable>();

	public ManagedGameScene() {
		super(TIEMPO_MINIMO_CARGA);
	}

	public abstract void onLoadLevel();

	public abstract void onStartLevel();

	public void addLoadingStep(final Runnable pPaso) {
		mPasosCarga.add(pPaso);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		mLoadingScene = new Scene();
		mLoadingScene.setBackground(new Background(0.1f, 0.1f, 0.1f));
		mLoadingText = new Text(ControlRecursos.getInstance().camaraAncho / 2, ControlRecursos.getInstance().camaraAlto / 2,
				ControlRecursos.fontDefault20, ControlRecursos.getActivity().getString(R.string.Cargando), MAX_TEXTO_CARGA,
				ControlRecursos.getActivity().getVertexBufferObjectManager());
		mLoadingScene.attachChild(mLoadingText);
		return mLoadingScene;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
		mLoadingScene.detachChildren();
	}

	@Override
	public void onLoadScene() {
		onLoadLevel();
	}

	@Override
	public boolean onLoadingStep() {
		if (!mPasosCarga.isEmpty())
			mPasosCarga.removeFirst().run();
		return mPasosCarga.isEmpty();
	}

	@Override
	public void onShowScene() {
		onStartLevel();
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
		// Suelta las entidades compartidas (como los mensajes de juego) para la siguiente partida
		clearUpdateHandlers();
		clearTouchAreas();
		detachChildren();
	}
}
