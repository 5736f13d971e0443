package reader;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

/**
 * Answers "redownload" when the PDF could not be opened: drops the local PDF parts, queues
 * the issue for a forced download and closes the reader.
 */
public final class RedownloadListener implements DialogInterface.OnClickListener {
    public final DocumentReaderActivity activity;

    public RedownloadListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.mItem.deletePdfRanges();
        activity.mItem.clearDownloadFlags(true);
        activity.finish();
    }
}
