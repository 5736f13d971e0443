package app.login;

import android.content.Context;

import com.holamx.ipad.stdviewer.R;

/**
 * The texts of the purchase buttons, in the app's language; the web store shows the same text on
 * its purchase page.
 */
public final class PurchaseLabels {

    public enum Label {
        BUY(R.string.order_buy_this_issue),
        BUY_LATEST(R.string.order_buy_latest_issue);

        public final int resId;

        Label(int resId) {
            this.resId = resId;
        }
    }

    public final Context context;

    public PurchaseLabels(Context context) {
        this.context = context;
    }

    public String getLabel(Label label) {
        return context.getString(label.resId);
    }
}
