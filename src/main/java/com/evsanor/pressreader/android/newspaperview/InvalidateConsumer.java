/*
 * Consumer that ignores the string it receives and requests a redraw with postInvalidate, which
 * may be called from a non-UI thread.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

public class InvalidateConsumer implements io.reactivex.functions.Consumer<String> {
	public final View view;

	public InvalidateConsumer(AuthorizationActivity host, View view) {
		this.view = view;
	}

	@Override
	public void accept(String column) throws Exception {
		view.postInvalidate();
	}
}
