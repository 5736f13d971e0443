package app.catalog2;

import android.sax.EndTextElementListener;

import app.catalog.sync.NamedItem;

/**
 * Stores the purchase reply's adjusted-price text (the price after discounts) on the status.
 */
public final class AdjustedPriceListener implements EndTextElementListener {
    public final NamedItem status;

    public AdjustedPriceListener(NamedItem status) {
        this.status = status;
    }

    @Override
    public void end(String body) {
        this.status.adjustedPrice = body;
    }
}
