package app.catalog2;

import android.sax.EndTextElementListener;

import app.catalog.sync.NamedItem;

/**
 * Stores the purchase reply's discount text on the status.
 */
public final class DiscountListener implements EndTextElementListener {
    public final NamedItem status;

    public DiscountListener(NamedItem status) {
        this.status = status;
    }

    @Override
    public void end(String body) {
        this.status.discount = body;
    }
}
