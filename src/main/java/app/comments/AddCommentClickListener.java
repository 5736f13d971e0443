/*
 * Turns taps on the comment composer's attachment controls into actions on one AddCommentView,
 * chosen by the action code fixed at construction. Codes 0 to 2 act only when the view allows
 * another attachment: 0 opens an image picker, 1 opens a video link dialog that hands the entered
 * link to AddCommentConsumer with code 3, and 2 posts message 200008 to the view's handler. Any
 * other code removes the pending attachment and hides its preview.
 */
package app.comments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.navigation3.ScreenNavigator;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import dialogs.VideoLinkDialog;

public final class AddCommentClickListener implements View.OnClickListener {
    public final AddCommentView commentView;
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the
     * remove-attachment branch.
     */
    public final int action;

    @Override
    public final void onClick(View v) {
        int i = action;

        switch (i) {

            case 0:
                if (commentView.canAddAttachment()) {
                    // Let the user pick an image from the gallery
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    intent.putExtra("return-data", true);
                    try {
                        // The picked image is delivered to the activity's onActivityResult under
                        // request code 30001, so the receiving code has to match that same number.
                        ScreenNavigator.getActivity(commentView.getContext()).startActivityForResult(intent, 30001);
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        // If no app handles the pick intent, or a null is hit during the launch,
                        // the user gets a short failure toast instead of a crash.
                        Toast.makeText(commentView.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 1:
                if (commentView.canAddAttachment()) {
                    VideoLinkDialog.show(commentView.getContext(), new AddCommentConsumer(commentView, 3));
                }
                return;
            case 2:
                if (commentView.canAddAttachment()) {
                    commentView.handler.sendEmptyMessage(200008);
                }
                return;
            default:
                // Unlike the other codes, this branch does not consult canAddAttachment, so
                // removal works even when no more attachments are allowed.
                commentView.pendingAttachment = null;
                commentView.previewView.setVisibility(View.GONE);
                return;
        }

    }
    public AddCommentClickListener(AddCommentView commentView, int i) {
        super();
        this.action = i;
        this.commentView = commentView;
    }
}
