package app.catalog2;

import android.sax.EndTextElementListener;

import app.catalog.sync.NamedItem;

/**
 * Stores the purchase reply's status text on the status item.
 */
public final class TextFieldListener implements EndTextElementListener {
    public final NamedItem status;

    public TextFieldListener(NamedItem status) {
        this.status = status;
    }

    @Override
    public void end(String body) {
        this.status.status = body;
    }
}
