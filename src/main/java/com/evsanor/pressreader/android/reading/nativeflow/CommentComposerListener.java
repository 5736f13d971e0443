/*
 * Builds the compose screen when the comments thread asks to add, edit or reply to a comment. A
 * new AddCommentViewFlow is inflated and its opinion view, comment view, switcher, post button and
 * toolbar title are stored in fields of the thread view, so the thread view afterwards drives
 * these new views and shares its callbacks with them. An existing comment is loaded for editing or
 * replying. The screen then slides up from the bottom and is handed to the details view's
 * listener.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;

import app.comments.RawCommentsActionClickListener;
import app.comments.RawCommentsRetryClickListener;

import display.DensityUtils;

import comments.CommentPreviewData;

public class CommentComposerListener implements RawCommentsThreadView.CommentActionListener {
    public final ArticleDetailsView detailsView;

    public CommentComposerListener(ArticleDetailsView detailsView) {
        this.detailsView = detailsView;
    }

    /**
     * detailsView.listener must be set, because the new flow is passed to its onAddComment at the
     * end.
     */
    @Override
    public void onCommentActionRequested(CommentPreviewData editedComment, int action) {
        ArticleDetailsView.ArticleDetailsListener listener = detailsView.listener;
        RawCommentsThreadView commentsThread = detailsView.commentsView;

        AddCommentViewFlow addOpinionFlow = new AddCommentViewFlow(commentsThread.getContext(), commentsThread);
        commentsThread.viewSwitcher = (ViewFlipper) addOpinionFlow.findViewById(R.id.comments__view_switcher);
        commentsThread.addOpinionView = (AddOpinionView) addOpinionFlow.findViewById(R.id.add_opinion_view);
        commentsThread.addOpinionView.callbacks = commentsThread.callbacks;
        commentsThread.addCommentView = (AddCommentView) addOpinionFlow.findViewById(R.id.add_comment_view);
        commentsThread.addCommentView.callbacks = commentsThread.callbacks;
        commentsThread.addCommentView.setCommentsThread(commentsThread.comments);

        View backButton = addOpinionFlow.findViewById(R.id.dialog_back);

        backButton.setOnClickListener(new RawCommentsRetryClickListener(commentsThread));

        commentsThread.addCommentButton = (TextView) addOpinionFlow.findViewById(R.id.add_comment);
        commentsThread.addCommentButton.setText(commentsThread.getResources().getString(R.string.comment_post).toUpperCase());
        // The post button starts disabled, and its clicks go to the thread view's action listener.
        commentsThread.addCommentButton.setEnabled(false);
        commentsThread.toolbarTitle = (TextView) addOpinionFlow.findViewById(R.id.toolbar_title);
        commentsThread.toolbarTitle.setText(commentsThread.getResources().getString(R.string.new_comment));
        commentsThread.addCommentButton.setOnClickListener(new RawCommentsActionClickListener(commentsThread));

        // A null comment, or any other action code, leaves an empty new comment; 100004 calls
        // editComment and 100003 calls replyToComment.
        if (editedComment != null) {
            if (action == 100004) {
                commentsThread.addCommentView.editComment(editedComment);
            } else if (action == 100003) {
                commentsThread.addCommentView.replyToComment(editedComment);
            }
        }

        // The flow starts one full screen height below its place and moves up to 0; with a 1920 px
        // screen it goes from 1920 to 0 over 350 ms, speeding up as it goes.
        int screenHeight = DensityUtils.getScreenSize(commentsThread.getContext()).y;
        addOpinionFlow.setTranslationY(screenHeight);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(addOpinionFlow, "translationY", screenHeight, 0);
        objectAnimator.setDuration(350).setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
        listener.onAddComment(addOpinionFlow);
    }
}
