/*
 * Focus listener that asks the controller to show the keyboard for a view when the view gains
 * focus; losing focus does nothing.
 */
package app.account3;

import android.view.View;

public final class KeyboardFocusListener implements View.OnFocusChangeListener {

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.controller.showKeyboard(hasFocus, v);
		}
	}

	public KeyboardFocusListener(AuthorizationController controller) {
		this.controller = controller;
	}

	public final AuthorizationController controller;
}
