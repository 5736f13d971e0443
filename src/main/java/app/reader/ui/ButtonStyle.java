package app.reader.ui;

import android.view.View;

/**
 * Click behaviour a card button is built with; DEFAULT does nothing until the holder that binds the
 * card sets the button's own listener.
 */
public enum ButtonStyle implements View.OnClickListener {
    DEFAULT;

    @Override
    public void onClick(View view) {
    }
}
