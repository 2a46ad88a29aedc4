/*
 * Shows a singleton help overlay that pages through numbered help screens over a dimmed backdrop
 * and slides in and out vertically. onLoadLayer builds the scene graph once, then mostrarPantalla
 * fills the title and body text for the current screen from string resources looked up by name.
 * The arrow buttons change mPantallaAyudaActual and then call mostrarPantalla and
 * visibilidadBotones in turn. onShowLayer and onHideLayer each register an update handler that
 * moves the container. The slide-out handler asks ControlEscenas to hide the layer only once the
 * panel is off screen.
 */
package com.ixberen.games.summerianbattle.layers;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.botones.GrowButton;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class AyudaLayer extends ManagedLayer {

	/**
	 * Created eagerly, but its entities are only built on the first onLoadLayer call.
	 */
	private static final AyudaLayer INSTANCE = new AyudaLayer();

	private Sprite LayerBG;
	private GrowButton btnAnterior, btnSiguiente;
	/**
	 * Parent of the panel, titles, text, arrows and intro image; the slide handlers move only this
	 * entity, so the dim backdrop stays still.
	 */
	private Entity contenedor;
	private Text texto, TitleAyuda, TitleText;
	/**
	 * Sprites shown by the current screen; mostrarPantalla hides and clears them before it fills
	 * the next screen.
	 */
	private ArrayList <Sprite> imagenes;
	private Sprite imgIntroduccion;
	/**
	 * Y of the top of the body text; mostrarPantalla re-centres the text below it after each text
	 * change.
	 */
	private float posInicioTextoY = 0;
	
	/**
	 * Screens run from 1 to mPantallaAyudaMax, and each needs the string resources AyudaTituloN
	 * and AyudaN.
	 */
	private short mPantallaAyudaActual = 0, mPantallaAyudaMax = 5;
	
	public static AyudaLayer getInstance() {
		return INSTANCE;
	}

	@Override
	public void onHideLayer() {
		// The layer is not hidden here; ControlEscenas.hideLayer runs only when the slide-out
		// handler reaches its end position.
		ControlRecursos.getInstance().engine.registerUpdateHandler(mSlideOutUpdateHandler);
	}

	@Override
	public void onLoadLayer() {
		// Repeated loads keep the existing entities and the current screen number.
		if (!this.mHasLoaded) {
			this.mHasLoaded = true;

			this.setTouchAreaBindingOnActionDownEnabled(true);
			this.setTouchAreaBindingOnActionMoveEnabled(true);

			final Rectangle fadableBGRect = new Rectangle(0, 0,
					ControlRecursos.getInstance().camaraAncho, ControlRecursos.getInstance().camaraAlto,
					ControlRecursos.getActivity().getVertexBufferObjectManager());
			 fadableBGRect.setColor(0.0f, 0.0f, 0.0f, 0.7f);
			this.attachChild(fadableBGRect);

			this.contenedor = new Entity(0, 0);
			attachChild(contenedor);
			

			LayerBG = new Sprite(0, 0,
					ControlRecursos.fondoCapaOpciones,
					ControlRecursos.getActivity().getVertexBufferObjectManager());
			LayerBG.setScaleY(2.5f);
			contenedor.attachChild(LayerBG);
			
			TitleAyuda = new Text(0, -LayerBG.getHeight() - 50, ControlRecursos.fontCuniforme32,ControlRecursos.getInstance().context.getString(R.string.AyudaTitulo), ControlRecursos.getActivity().getVertexBufferObjectManager());
			TitleAyuda.setColor(1f, 1f, 1f);
			contenedor.attachChild(TitleAyuda);
			
			TitleText = new Text(0, LayerBG.getHeight() - 20, ControlRecursos.fontCuniforme32,"",30, ControlRecursos.getActivity().getVertexBufferObjectManager());
			TitleText.setColor(0.31f, 0.35f, 0.31f);
			contenedor.attachChild(TitleText);
			
			
			posInicioTextoY = TitleText.getY() - 30;
			
			texto = new Text(0 ,posInicioTextoY , ControlRecursos.fontDefault20,"", 300, ControlRecursos.getActivity().getVertexBufferObjectManager());
			texto.setColor(0.0f, 0.0f, 0.0f);
			contenedor.attachChild(texto);
			
			
			btnSiguiente = new GrowButton((LayerBG.getWidth() / 2) - 80, -LayerBG.getHeight() - 50,
					ControlRecursos.menuFlecha) {
				@Override
				public void onClick() {
					// A hidden arrow is still a registered touch area, so the visibility check
					// blocks taps on it at the last screen.
					if (mPantallaAyudaActual<mPantallaAyudaMax && btnSiguiente.isVisible()) {
						mPantallaAyudaActual++;
						mostrarPantalla();
						visibilidadBotones();
					}
				
				}
			};
			// Both arrows use the menuFlecha texture; next gets a flip plus a rotation, while
			// previous is only flipped, so the two are oriented differently.
			btnSiguiente.setFlippedHorizontal(true);
			btnSiguiente.setRotation(180);
			
			btnAnterior = new GrowButton((-LayerBG.getWidth() / 2) + 80,-LayerBG.getHeight() - 50,ControlRecursos.menuFlecha) {
						@Override
						public void onClick() {
							if ( mPantallaAyudaActual>0 && btnAnterior.isVisible()) {
								mPantallaAyudaActual--;
								mostrarPantalla();
								visibilidadBotones();
							}
						
						}
					};
			btnAnterior.setFlippedHorizontal(true);
			
			contenedor.attachChild(btnSiguiente);
			contenedor.attachChild(btnAnterior);
			registerTouchArea(btnSiguiente);
			registerTouchArea(btnAnterior);
				
			final GrowButton BackToTitleButton = new GrowButton(
					LayerBG.getWidth() - 50, LayerBG.getHeight() - 10,
					ControlRecursos.cerrarAspa,0.4f) {
				@Override
				public void onClick() {
					onHideLayer();
				}

			};
			// Attached to LayerBG rather than contenedor, so it follows the panel through its
			// parent.
			LayerBG.attachChild(BackToTitleButton);
			
			BackToTitleButton.setScaleY(0.4f);
			
			registerTouchArea(BackToTitleButton);

			setPosition(ControlRecursos.getInstance().camaraAncho / 2,
					ControlRecursos.getInstance().camaraAlto / 2);
			
			imagenes = new ArrayList<Sprite>();
			imgIntroduccion = new Sprite(0, -30 ,ControlRecursos.imgAyuda,ControlRecursos.getActivity().getVertexBufferObjectManager());
			imgIntroduccion.setScale(0.5f);
			contenedor.attachChild(imgIntroduccion);
			imgIntroduccion.setVisible(false);
			
			// The first screen is 1, not 0, which matches the check that hides the previous arrow.
			mPantallaAyudaActual = 1;
			
			visibilidadBotones();
			mostrarPantalla();
		}
	}
	
	private void visibilidadBotones(){
		if (mPantallaAyudaActual == mPantallaAyudaMax) {
			btnSiguiente.setVisible(false);
			
		}else{
			btnSiguiente.setVisible(true);
		}
		
		if(mPantallaAyudaActual == 1){
			btnAnterior.setVisible(false);
		}else{
			btnAnterior.setVisible(true);
		}
	}

	@Override
	public void onShowLayer() {
		ControlRecursos.getInstance().engine.registerUpdateHandler(mSlideInUpdateHandler);
	}
	
	@Override
	public void onUnloadLayer() {
	}
	

	IUpdateHandler mSlideInUpdateHandler = new IUpdateHandler() {
		public void onUpdate(float pSecondsElapsed) {
			// At 60 fps a step is 3000 × 0.0167 ≈ 50 units per frame; Math.max stops the move at
			// exactly 0 so it never overshoots.
			if (contenedor.getY() > 0) {
				contenedor.setY(Math.max(contenedor.getY() - 3000 * pSecondsElapsed, 0));
			} else {
				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);
			}
		}

		public void reset() {}
	};
	
	IUpdateHandler mSlideOutUpdateHandler = new IUpdateHandler() {
		public void onUpdate(float pSecondsElapsed) {
			// The off-screen target is half the camera height plus half the panel height; Math.min
			// clamps the last step onto it so the else branch is reached.
			if (contenedor.getY() < (ControlRecursos.getInstance().camaraAlto / 2) + (LayerBG.getHeight() / 2)) {
				contenedor.setY(Math.min(contenedor.getY() + 3000 * pSecondsElapsed,(ControlRecursos.getInstance().camaraAlto / 2) + (LayerBG.getHeight() / 2)));
			} else {
				ControlRecursos.getInstance().engine.unregisterUpdateHandler(this);
				ControlEscenas.getInstance().hideLayer();
			}
		}

		public void reset() {}
	};
	
	private void mostrarPantalla(){
		
		// Only screens that add sprites leave anything here; screen 1 re-adds the intro image
		// below.
		if(imagenes.size()>0){
			for (Sprite sprite : imagenes) {
				sprite.setVisible(false);
			}
			imagenes.clear();
		}
		
		// The resource is resolved by name, so screen 3 reads AyudaTitulo3 and Ayuda3; a missing
		// name gives id 0 and getString then throws Resources.NotFoundException.
		TitleText.setText(ControlRecursos.getActivity().getString(ControlRecursos.getActivity().getResources().getIdentifier("AyudaTitulo" + mPantallaAyudaActual, "string", ControlRecursos.getActivity().getPackageName())));
		
		texto.setText(ControlRecursos.getActivity().getString(ControlRecursos.getActivity().getResources().getIdentifier("Ayuda" + mPantallaAyudaActual, "string", ControlRecursos.getActivity().getPackageName())));
		
		// Shifting down by half the new height keeps the text starting near posInicioTextoY
		// whatever the number of lines.
		texto.setPosition(0, posInicioTextoY -(texto.getHeight()/2));
		
		switch (this.mPantallaAyudaActual) {
			case 1:				
				imgIntroduccion.setVisible(true);
				imagenes.add(imgIntroduccion);				
			break;
		
			default:
			break;
		}
	}
	
}
