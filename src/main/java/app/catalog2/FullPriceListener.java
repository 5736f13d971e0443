package app.catalog2;

import android.sax.EndTextElementListener;

import app.catalog.sync.NamedItem;

/**
 * Stores the purchase reply's full-price text (the price before discounts) on the status.
 */
public final class FullPriceListener implements EndTextElementListener {
    public final NamedItem status;

    public FullPriceListener(NamedItem status) {
        this.status = status;
    }

    @Override
    public void end(String body) {
        this.status.fullPrice = body;
    }
}
