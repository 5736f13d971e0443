/*
 * Gives the raw comments thread's action control two roles: retry after an error, or act on the
 * thread title while posting.
 */
package app.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

public class RawCommentsActionClickListener implements View.OnClickListener {
    public final RawCommentsThreadView rawView;

    public RawCommentsActionClickListener(RawCommentsThreadView view) {
        rawView = view;
    }

    @Override
    public void onClick(View v) {
        // The error check comes first, so an error wins over posting; when neither holds, the tap
        // does nothing.
        if (rawView.hasError()) {
            rawView.retryHandler.retry();
            return;
        } if (rawView.isPosting()){
            rawView.actionHandler.onAction(rawView.thread.title);
            return;
        }
    }
}
