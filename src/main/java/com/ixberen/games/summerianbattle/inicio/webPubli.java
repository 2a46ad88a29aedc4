/*
 * An Android activity that sets up an AndEngine engine for a fixed portrait 480x800 screen but
 * fills the screen from a layout holding a WebView. The WebView loads the page at
 * ControlMarket.publi_bolt with JavaScript enabled. The activity creates no resources and returns
 * no scene.
 */
package com.ixberen.games.summerianbattle.inicio;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlMarket;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class webPubli extends SimpleBaseGameActivity {

	private WebView mWebView;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The resolution policy keeps the 480:800 ratio, and the camera covers the same 480 by 800
		// units.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(480, 800), new Camera(
				0, 0, 480, 800));
	}

	@Override
	protected void onCreateResources() throws IOException {

	}

	@Override
	protected Scene onCreateScene() {
		return null;
	}

	@Override
	protected void onSetContentView() {
		// Puts the web_publi layout in place of the engine's default content view. The render
		// surface therefore has to be found in that layout and given the engine's renderer here.
		setContentView(getLayoutID());
		
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID());
		this.mRenderSurfaceView.setRenderer(this.mEngine, null);
		
		this.mWebView = (WebView)this.findViewById(R.id.publi);
		
		WebSettings webSettings = mWebView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    
		// Loading starts as soon as the view is set up.
		mWebView.loadUrl(ControlMarket.publi_bolt);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	private int getRenderSurfaceViewID() {
		return R.id.view_publi;
	}
	
	private int getLayoutID() {
		return R.layout.web_publi;
	}

}
