/*
 * Dialog whose back press goes to an optional listener instead of the default dismissal; with no
 * listener, back does nothing.
 */
package app.articledetail;

import android.app.Dialog;
import android.content.Context;

public final class BackHandlingDialog extends Dialog {

    public BackPressListener listener;

    public BackHandlingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onBackPressed() {
        if (listener != null)
            listener.onBack();
    }

    public interface BackPressListener {
        void onBack();
    }
}
