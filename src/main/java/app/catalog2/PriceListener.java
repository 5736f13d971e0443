package app.catalog2;

import android.sax.EndTextElementListener;

import app.catalog.sync.NamedItem;

/**
 * Stores the purchase reply's price text on the status.
 */
public final class PriceListener implements EndTextElementListener {
    public final NamedItem status;

    public PriceListener(NamedItem status) {
        this.status = status;
    }

    @Override
    public void end(String body) {
        this.status.price = body;
    }
}
