/*
 * Turns HTTP transfer callbacks into the comment view's progress-bar percentage.
 */
package app.comments;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import net.HttpConnection;

public class AddCommentProgressListener implements HttpConnection.ProgressListener {
    public final AddCommentView commentView;
    public int progress;

    public AddCommentProgressListener(AddCommentView view) {
        commentView = view;
    }

    @Override
    public void onProgress(int bytesRead, int contentLength) {
        // bytesRead is summed across calls and nothing here resets it; after 512 and then 512 more
        // bytes of 2048, the bar reads 50.
        progress += bytesRead;
        commentView.progressBar.setProgress((int)(progress * 100.0f/contentLength));
    }
}
