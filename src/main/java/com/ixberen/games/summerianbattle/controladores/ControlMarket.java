/*
 * Keeps store, website and social addresses in static fields and opens them outside the game
 * through Android intents. dameDirAppStore picks a store address from tipoAplicacion, while the
 * two launchers start activities from the context held by ControlRecursos, which must be set
 * before either is called.
 */
package com.ixberen.games.summerianbattle.controladores;

import android.content.Intent;
import android.net.Uri;

import com.ixberen.games.summerianbattle.inicio.webPubli;

public class ControlMarket {

	public static final short PlayStore  = 0;
	public static final short SamsungApp = 1;
	
	/**
	 * Any value other than PlayStore makes dameDirAppStore return dirAppSamsung.
	 */
	public static short tipoAplicacion = PlayStore;
	
	public static String	dirAppPlayStore	="https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME";
	public static String	dirAppSamsung	="";
	
	public static String	dirWeb			= "http://www.studio.example";
	public static String	facebook		= "https://www.facebook.com/ExampleStudio";
	public static String	twitter			= "https://twitter.com/Example_Studio";

	public static String publi_bolt			= "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
	public ControlMarket(){
		
	}
	
	public static String dameDirAppStore(){
		return tipoAplicacion == PlayStore ? dirAppPlayStore : dirAppSamsung;
	}
	
	public static void abrirNuevaVentana(String direccion){
		
	    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(direccion));
	    // NEW_TASK lets the launch work even when that context is not an Activity.
	    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    ControlRecursos.getInstance().context.startActivity(browserIntent);		
	}
	
	public static void abrirWebPublicidad(){
		  Intent intent = new Intent();
		    intent.setClass(ControlRecursos.getInstance().context, webPubli.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    ControlRecursos.getInstance().context.startActivity(intent);		
	}
}
