/*
 * Dialog button listener that only dismisses the dialog it belongs to; the popup passed to the
 * constructor is not stored.
 */
package app.reading.article;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(ArticleMenuPopup owner) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
