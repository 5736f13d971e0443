/*
 * Receives the text of a gift-access response's error element. The text is not used; each call
 * only checks that the campaign given at construction is non-null.
 */
package app.catalog2;

import android.sax.EndTextElementListener;

import java.util.Objects;

public class ErrorTextListener implements EndTextElementListener {
    public final GiftAccess.GiftCampaign holder;

    public ErrorTextListener(GiftAccess.GiftCampaign giftCampaign) {
        this.holder = giftCampaign;
    }

    @Override
    public void end(String str) {
        Objects.requireNonNull(holder);
        Objects.requireNonNull(holder);
    }
}
