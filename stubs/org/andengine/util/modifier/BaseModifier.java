// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.util.modifier;

import java.util.ArrayList;

/** Listeners and the finished state shared by all modifiers; finished modifiers leave their item. */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final ArrayList<IModifierListener<T>> mListeners = new ArrayList<IModifierListener<T>>();
	protected boolean mStarted;
	protected boolean mFinished;

	public boolean isFinished() {
		return this.mFinished;
	}

	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mListeners.add(pModifierListener);
		}
	}

	/** Marks the start once and tells the listeners. */
	protected void onStarted(final T pItem) {
		this.mStarted = true;
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	/** Marks the end once and tells the listeners. */
	protected void onFinished(final T pItem) {
		this.mFinished = true;
		for (final IModifierListener<T> listener : new ArrayList<IModifierListener<T>>(this.mListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
