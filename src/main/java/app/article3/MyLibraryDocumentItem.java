package app.article3;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

/**
 * "Cancel" on the download-over-mobile-data prompt: closes the prompt and leaves the issue as it
 * is, without downloading it.
 */
public final class MyLibraryDocumentItem implements DialogInterface.OnClickListener {
    public final MyLibraryItem issue;

    public MyLibraryDocumentItem(MyLibraryItem issue) {
        this.issue = issue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
