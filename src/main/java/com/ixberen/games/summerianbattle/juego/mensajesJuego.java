package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Esta clase controla un contenedor informativo. Este contenedor, desde fuera puede encolar mensajes a mostrar.
 * Cada mensaje se va mostrando y desapareciendo a un ritmo que le va marcando el contenedor.
 */
public class mensajesJuego extends Entity{
	/**
	 * Durations are counted in update calls, not seconds: tiempo drops by one each
	 * onManagedUpdate.
	 */
	private Sprite fondo;
	private Text textoInformativo;
	private ArrayList<Mensaje> mensajesAcumulados;
	private Mensaje mensajeActual;
	private int idMensajes;
	
	private final float xVisible = 15, yVisible = 205;
	private final float xInvisible = -235;
	
	private boolean mostrandose;
	
	public mensajesJuego(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager){
		super(pX, pY);
		
		// creamos un sprite de fondo y un texto.
		fondo = new Sprite(90f, 0, ControlRecursos.fondoCapaOpciones, pVertexBufferObjectManager);
		fondo.setScaleX(0.495f);
		fondo.setScaleY(0.69f);
		
		// Reserves room for 300 characters of text.
		textoInformativo = new Text(0, 10, ControlRecursos.fontDefault20, "", 300, pVertexBufferObjectManager);
		textoInformativo.setAnchorCenter(0, 0);
		
		attachChild(fondo);
		attachChild(textoInformativo);
		
		mensajesAcumulados = new ArrayList<Mensaje>();
		mensajeActual = null;
		
		idMensajes = 0;
		
		// Ocultamos la capa
		setPosition(xInvisible, yVisible);
		this.ocultarCapaMensaje();
	}
	
	private void ocultarCapaMensaje(){
		mostrandose = false;
	}
	
	private void mostrarCapaMensaje(){
		mostrandose = true;
	}
	
	/**
	 * Encola un mensaje que cierra el contenedor al terminar su tiempo. cerrarContenedor = true.
	 */
	public void crearMensaje(String texto, int tiempo){
		this.crearMensaje(texto, tiempo, true);
	}
	
	/**
	 * Encola un mensaje con un identificador unico.
	 * Cuando el mensaje termina su tiempo, segun el parametro cerrarContendor se oculta o no.
	 */
	public void crearMensaje(String texto, int tiempo, boolean cerrarContendor){
		// Ids start at 1 because of the pre-increment.
		mensajesAcumulados.add(new Mensaje(texto, tiempo, ++idMensajes, cerrarContendor));
	}
	
	/**
	 * Devuelve si se esta mostrando un mensaje o la capa de mensajes, mostrando alguno.
	 * @return Si se esta mostrando un mensaje o la capa de mensajes, mostrando alguno.
	 */
	public boolean estaMostrandoMensaje(){
		// Returns false while messages are queued but the first has not been taken yet. It also
		// returns false once the last message has run out, even if it is still on screen.
		return (mensajesAcumulados != null) && (mensajeActual != null) && ((mensajesAcumulados.size() > 0) || (mensajeActual.dameTiempo() > 0));	
	}
	
	/**
	 * Termina el tiempo del mensaje actual.
	 */
	public void quitarMensajeActual(){
		// Requires a current message. Zeroing its time lets the next update move on to the queue
		// or close the container.
		mensajeActual.acabar();
	}
	
	/**
	 * Cierra el contenedor de mensajes.
	 */
	public void cerrarContenedorMensajes(){
		this.ocultarCapaMensaje();
	}
	
	/**
	 * Limpia la cola con los mensajes y quita el mensaje actual.
	 */
	public void limpiarMensajes(){
		mensajesAcumulados.clear();
		
		if (mensajeActual != null){
			mensajeActual.acabar();
			mensajeActual = null;
		}
		
		this.ocultarCapaMensaje();
		// Jumps straight to the hidden position, with no slide.
		setPosition(xInvisible, yVisible);
	}
	
	/**
	 * Muestra el mensaje al usuario y muestra la capa con una animacion.
	 * El mensaje se introduce centrado y haciendo comprobaciones.
	 */
	private void mostrarMensaje(){
		mensajeActual = mensajesAcumulados.get(0);
		mensajesAcumulados.remove(0);
		
		// mostramos la capa del mensaje
		this.mostrarCapaMensaje();
		
		// introducimos el mensaje y centramos
		textoInformativo.setText(mensajeActual.dameTexto());
		
		float mensajePosX = 0f;
		float mensajePosY = 10f;
		
		// Wide texts are moved 10 units left.
		if (textoInformativo.getWidth() > 200){
			mensajePosX = -10f;
		}
		
		// No cabe en la capa
		if (textoInformativo.getHeight() > 70){
			// Tall texts are moved down. A height of 80 gives -(170-80)/4 = -22.5, and 100 gives
			// -(170-100)/2 = -35.
			if (textoInformativo.getHeight() > 90){
				mensajePosY = -((170 - textoInformativo.getHeight()) / 2);
			}
			else {
				mensajePosY = -((170 - textoInformativo.getHeight()) / 4);
			}
		}
		
		textoInformativo.setPosition(mensajePosX, mensajePosY);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		
		if (mensajeActual != null){
			mensajeActual.decrementarTiempo();
			
			// A finished message stays displayed until another is queued. Its time keeps going
			// negative, so the next queued message appears on the very next update.
			if (mensajeActual.dameTiempo() <= 0){
				// Hay siguiente mensaje
				if (mensajesAcumulados.size() > 0){
					this.mostrarMensaje();
				}
				// No hay siguiente mensaje, se cierra la capa?
				else{
					if (mensajeActual.cerrarContenedor){
						this.ocultarCapaMensaje();
					}
				}
			}
		}
		else{
			// No habian mensajes.
			if (mensajesAcumulados.size() > 0){
				this.mostrarMensaje();
			}
		}
		
		// Animacion
		if (mostrandose && (getX() == xInvisible)){
			registerEntityModifier(new MoveModifier(0.3f, xInvisible, yVisible, xVisible, yVisible));
		}
		else if (!mostrandose && (getX() == xVisible)){
			registerEntityModifier(new MoveModifier(0.3f, xVisible, yVisible, xInvisible, yVisible));
		}
	}
	
	/**
	 * Esta clase Mensaje controla el tiempo y la cadena de un mensaje en especifico.
	 */
	private class Mensaje{
		private String texto;
		private int tiempo;
		private int id;
		private boolean cerrarContenedor;
		
		public Mensaje(String texto, int tiempo, int id, boolean cerrarContenedor){
			this.texto = texto;
			this.tiempo = tiempo;
			this.id = id;
			this.cerrarContenedor = cerrarContenedor;
		}
		
		public String dameTexto(){
			return texto;
		}
		
		public int dameTiempo(){
			return tiempo;
		}
		
		public void decrementarTiempo(){
			tiempo = tiempo-1;
		}
		
		public void acabar(){
			tiempo = 0;
		}
	}
}
