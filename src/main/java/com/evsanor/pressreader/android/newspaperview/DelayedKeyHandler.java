/*
 * Runnable that hands its payload to the view's action dispatcher unless the view's last key event
 * is a long press; a null event also dispatches.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.KeyEvent;

public class DelayedKeyHandler implements Runnable {
	public final BaseRenderView view;
	public final Object payload;

	public DelayedKeyHandler(BaseRenderView view, Object payload) {
		this.view = view;
		this.payload = payload;
	}

	@Override
	public void run() {
		KeyEvent keyEvent = view.lastKeyEvent;
		if (keyEvent == null || !keyEvent.isLongPress())
			view.actionDispatcher.dispatch(payload);
	}
}
