/*
 * A scrolling credits scene. A loading step builds a background camera scene and two ticker texts,
 * one for titles and one for names, both filled by dameCreditos. onStartLevel slides both texts up
 * to minY over 30 seconds and registers a one-second repeating timer. On its first tick the timer
 * builds the logo sprites and link texts, hidden and already registered as touch areas. On a later
 * tick, once the names reach minY, it swaps the scrolling texts for the links and unregisters
 * itself. Touching a visible link calls abrirEnlace, and the shared cargado flag decides which
 * branch the timer takes.
 */
package com.ixberen.games.summerianbattle.inicio;

import android.content.pm.PackageManager;
import android.opengl.GLES20;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.juego.LoadingRunnable;
import com.ixberen.games.summerianbattle.juego.ManagedGameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TickerText;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class Creditos extends ManagedGameScene
{


	/**
	 * Link codes passed to abrirEnlace by the touch handlers; the value picks no different
	 * behaviour, since every code leads to the same call.
	 */
	private final short MAGMA_WEB        = 0;
	private final short MAGMA_FACEBOOK   = 1;
	private final short MAGMA_TWITTER    = 2;
	private final short ANDENGINE        = 3;
	private final short PLAY             = 4;
	private final short UR 			     = 5;
	/**
	 * Final Y of both scrolling texts; the timer compares textoNombres' Y against it exactly to
	 * detect the end of the scroll.
	 */
	private final int   minY 			 = 1200;
	
	private CameraScene escenaFondo;
	private Text textoNombres;
	private Text textoTitulos;

	private TimerHandler cronoTimer;
	/**
	 * False until the timer's first tick has created the link entities; the reveal branch
	 * dereferences them, so it must stay guarded by this flag.
	 */
	private boolean cargado=false;
	
	private Text web;
	private Text facebook;
	private Text twitter;
	private Sprite logMagma;
	private Sprite logAndEngine;
	private Sprite logUr;

	
	@Override
	public void onLoadLevel() 	{

		addLoadingStep(new LoadingRunnable("", this) {
			public void onLoad() {

				escenaFondo = new CameraScene(ControlRecursos.getCamera());
				Sprite spritefondo = new Sprite(0, 0, ControlRecursos.FondoCreditos, ControlRecursos.getActivity().getVertexBufferObjectManager());
				// Anchors the sprite at its bottom-left corner, so placing it at (0,0) makes the
				// background fill the camera from the origin.
				spritefondo.setAnchorCenter(0,0);
				escenaFondo.attachChild(spritefondo);
				// Attached before the texts so it is drawn beneath them.
				attachChild(escenaFondo);
				// Titles and names come from two separate strings whose lines match one to one;
				// the vertical offset in onStartLevel puts each name under its title.
				String nombres = dameCreditos(false);
				String titulos = dameCreditos(true);
				
				// Ticker options centre each line and reveal 300 characters per second while the
				// text moves.
				textoTitulos = new TickerText(45, 800, ControlRecursos.fontDefault28, titulos,
						 new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 300), ControlRecursos.getActivity().getVertexBufferObjectManager());
				textoTitulos.setColor(Color.WHITE);
				
				attachChild(textoTitulos);
				textoNombres = new TickerText(45, 800, ControlRecursos.fontDefault28, nombres,
						 new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 300), ControlRecursos.getActivity().getVertexBufferObjectManager());
				textoNombres.setColor(0, 0, 0.8f);
				// Standard alpha blending, so the names text is drawn translucently over the
				// background.
				textoNombres.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				
				attachChild(textoNombres);

				
				// First tick builds the hidden links; later ticks show them once the scroll ends
				cronoTimer=new TimerHandler(1, true, new ITimerCallback(){
					public void onTimePassed(TimerHandler pTimerHandler){
						if (cargado)
						{
							// Exact equality works only if the move modifier ends precisely on
							// minY; until then each tick does nothing.
							if (textoNombres.getY()==minY)
							{
								textoNombres.setVisible(false);
								textoTitulos.setVisible(false);
								logMagma.setVisible(true);
								logAndEngine.setVisible(true);
								web.setVisible(true);
								facebook.setVisible(true);
								twitter.setVisible(true);
								logUr.setVisible(true);
								// Stops the timer so the reveal runs once and no further ticks are
								// spent.
								unregisterUpdateHandler(pTimerHandler);
							}
						}
						else
						{
						logMagma = new Sprite(240, 114.28571f, ControlRecursos.logoMagma, ControlRecursos.getActivity().getVertexBufferObjectManager()){
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								// Touch areas are registered while hidden, so the visibility check
								// keeps the links inert during the scroll; returning true consumes
								// the release.
								if (pSceneTouchEvent.isActionUp()&&logMagma.isVisible()) 
								{ 
									abrirEnlace(PLAY);
									return true;
								}
								return false;
							}
						};
						logMagma.setScale(0.6f);
						
						// Each of the two bottom logos is offset from centre x 240 by half the
						// other logo's width, so they sit side by side. Both share the y of 800
						// minus the AndEngine logo height minus 20, e.g. a 100 px logo gives y
						// 680.
						logAndEngine = new Sprite(240+ControlRecursos.logoUr.getWidth()/2, 800-ControlRecursos.logoAE.getHeight()-20, ControlRecursos.logoAE, ControlRecursos.getActivity().getVertexBufferObjectManager()){
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (pSceneTouchEvent.isActionUp()&&logAndEngine.isVisible()) 
								{ 
									abrirEnlace(ANDENGINE);
									return true;
								}
								return false;
							}
						};
						logAndEngine.setScale(0.9f);
						
						logUr = new Sprite(240-ControlRecursos.logoAE.getWidth()/2, 800-ControlRecursos.logoAE.getHeight()-20, ControlRecursos.logoUr, ControlRecursos.getActivity().getVertexBufferObjectManager()){
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (pSceneTouchEvent.isActionUp()&&logAndEngine.isVisible()) 
								{ 
									abrirEnlace(UR);
									return true;
								}
								return false;
							}
						};
						logUr.setScale(0.75f);
						
						// Stacks the first link 10 px past the Magma logo, using the unscaled
						// texture height even though the sprite is drawn at 0.6 scale.
						float y=114.28571f+ControlRecursos.logoMagma.getHeight()+10;
						String enlace = "www.estudio.example";
						// The capacity argument equals the string length, so this text cannot
						// later be set to anything longer.
						web= new Text(240, y, ControlRecursos.fontDefault28, enlace, enlace.length(), ControlRecursos.getActivity().getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (pSceneTouchEvent.isActionUp()&&web.isVisible()) 
								{ 
									abrirEnlace(MAGMA_WEB);
									return true;
								}
								return false;
							}
						};
						enlace = "www.facebook.com/EstudioEjemplo";
						// Each following link is placed 10 px beyond the previous text's Y plus
						// its height, giving a 10 px gap.
						y=web.getY()+web.getHeight()+10;
						facebook= new Text(240, y, ControlRecursos.fontDefault28, enlace, enlace.length(), ControlRecursos.getActivity().getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (pSceneTouchEvent.isActionUp()&&facebook.isVisible()) 
								{ 
									abrirEnlace(MAGMA_FACEBOOK);
									return true;
								}
								return false;
							}
						};
						enlace = "@Estudio_Ejemplo";
						y=facebook.getY()+facebook.getHeight()+10;
						twitter= new Text(240, y, ControlRecursos.fontDefault28, enlace, enlace.length(), ControlRecursos.getActivity().getVertexBufferObjectManager())
						{
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (pSceneTouchEvent.isActionUp()&&twitter.isVisible()) 
								{ 
									abrirEnlace(MAGMA_TWITTER);
									return true;
								}
								return false;
							}
						};
						// Hidden before attaching so nothing shows until the scroll finishes.
						logMagma.setVisible(false);
						logAndEngine.setVisible(false);
						web.setVisible(false);
						twitter.setVisible(false);
						facebook.setVisible(false);
						logUr.setVisible(false);
						attachChild(logMagma);
						attachChild(logAndEngine);
						attachChild(logUr);
						attachChild(web);
						attachChild(twitter);
						attachChild(facebook);
						registerTouchArea(logMagma);
						registerTouchArea(logAndEngine);
						registerTouchArea(web);
						registerTouchArea(twitter);
						registerTouchArea(facebook);
						registerTouchArea(logUr);
						// From the next tick on, the timer only checks for the end of the scroll,
						// so the links are created only once.
						cargado=true;
						}
						
					}});
			}});
	}

	@Override
	public void onStartLevel() 
	{
		// Needs onLoadLevel to have run first, because textoTitulos and escenaFondo are created there. Both
		// texts scroll for 30 seconds to minY. textoNombres starts 15 px lower (-115 against -100), so the
		// names sit one step below their titles.
		textoTitulos.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveModifier(30, escenaFondo.getWidth()/2, -100, (escenaFondo.getWidth()/2), minY))));
		textoNombres.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveModifier(30, escenaFondo.getWidth()/2, -115, (escenaFondo.getWidth()/2), minY))));
		registerUpdateHandler(cronoTimer);
	}
	
	
	/**
	 * Builds one of the two parallel credit columns. Line breaks pad each side so the entries stay
	 * in step line for line. The titles come from string resources; the names are literals plus
	 * the installed version name.
	 */
	private String dameCreditos(boolean isTitulos)
	{
		String contenido = "";
		
		if (isTitulos){
			contenido += ControlRecursos.getActivity().getString(R.string.Cre_Prod) + "\n";
			contenido += "\n";
			contenido += ControlRecursos.getActivity().getString(R.string.Cre_Prog) + "\n";
			contenido += "\n";
			contenido += ControlRecursos.getActivity().getString(R.string.Cre_Arte) + "\n";
			contenido += "\n";
			contenido += ControlRecursos.getActivity().getString(R.string.Cre_Musi) + "\n";
			contenido += "\n " + ControlRecursos.getActivity().getString(R.string.Cre_Test) + "\n\n\n\n";
			contenido += "\n " + ControlRecursos.getActivity().getString(R.string.Cre_Agra)+"\n\n";
			contenido += "\n " + ControlRecursos.getActivity().getString(R.string.version)+"\n";
			contenido += "\n " + ControlRecursos.getActivity().getString(R.string.ideaOriginal)+"\n";
			contenido += "\n " + "\n \n www.estudio.example \n";
			contenido += "www.facebook.com/EstudioEjemplo \n";
		}
		else
		{
			contenido += "\n" + "Hugo Ejemplo Vidal\n";
			contenido += "\n" + "Luis Muestra Prieto\n";
			contenido += "\n" + "Sergio Modelo Ibanez \n";
			contenido += "\n" + "Ivan Ficticio\n ";
			contenido += "\n" + "Diego Ejemplar\n ";
			contenido += "Mario Supuesto\n ";
			contenido += "Oscar Inventado\n ";
			contenido += "Ruben Figurado\n ";
			contenido += "\n" + "AndEngine for Android\n Game Development Cookbook \n ";
			contenido += "\n";
			try {
				// Reads versionName of the running package; if the lookup throws
				// NameNotFoundException, a bare newline is appended instead, so the lines below
				// stay aligned with their titles.
				contenido += ControlRecursos.getActivity().getPackageManager().getPackageInfo(ControlRecursos.getActivity().getPackageName(), 0).versionName + "\n ";
			} catch (PackageManager.NameNotFoundException e) {
				contenido +="\n";
			}
			contenido += "\n" + "Real Juego de Ur \n ";
			contenido += "\n \n \n \n";
			contenido += "\n        Powered by AndEngine";
		}
		return contenido;
	}

	
	// Every link currently just returns to the main menu
	private void abrirEnlace(short enlace)
	{
		// Returns through the scene controller singleton, leaving this scene.
		ControlEscenas.getInstance().showMainMenu();
	}

}
