/*
 * Appends a loading message as a new line of the scene's loading text, then runs the subclass's
 * onLoad work.
 */
package com.ixberen.games.summerianbattle.juego;

public abstract class LoadingRunnable implements Runnable{
		private final String mLoadingText;
		private final ManagedGameScene mGameScene;
		
		public LoadingRunnable(final String pLoadingText, final ManagedGameScene pGameScene) {
			this.mLoadingText = pLoadingText;
			this.mGameScene = pGameScene;
		}
		
		@Override
		public void run() {
			// Blank or null messages, or a missing scene or text, skip the append, but onLoad
			// still runs.
			if(this.mLoadingText != null && this.mLoadingText.trim().length() != 0 && mGameScene != null && mGameScene.mLoadingText != null) {
				mGameScene.mLoadingText.setText(mGameScene.mLoadingText.getText()+"\n"+this.mLoadingText);
			}
			
			this.onLoad();
		}
		
		public abstract void onLoad();
}
