/*
 * Stateless dialog button listener shared through four static instances. Action 0 cancels the
 * dialog, and every other action dismisses it; the button index is ignored.
 */
package app.article3;

import android.content.DialogInterface;

import app.settings.WebContentFragment;

import com.evsanor.pressreader.android.NewspaperView;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public static final DialogButtonListener CANCEL = new DialogButtonListener(0);
    public static final DialogButtonListener DISMISS = new DialogButtonListener(1);
    public static final DialogButtonListener DISMISS_ALT = new DialogButtonListener(2);
    public static final DialogButtonListener DISMISS_DEFAULT = new DialogButtonListener(3);
    /**
     * 0 means cancel; 1, 2 and any other value all dismiss.
     */
    public final int action;

    public DialogButtonListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (action) {
            case 0: {
                final String pendingArticleId = NewspaperView.pendingArticleId;
                // Cancelling rather than dismissing also triggers the dialog's cancel listener, if
                // one is set, before it closes.
                dialogInterface.cancel();
                break;
            }
            case 1: {
                dialogInterface.dismiss();
                break;
            }
            case 2: {
                dialogInterface.dismiss();
                break;
            }
            default: {
                final String uriKey = WebContentFragment.URL_KEY;
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
