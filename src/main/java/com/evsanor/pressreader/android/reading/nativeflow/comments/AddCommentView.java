package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import commentsdata.CommentsThread;
import comments.CommentPreviewData;
import models.CommentImage;

/**
 * The composer of a comment: its text, the images and videos attached to it, and the progress of
 * their upload. Requests report back through the handler: 200001 the thread was loaded, 200004 an
 * upload started, 200005 it ended, 200008 the attachment was cleared, 500001 a request failed
 * (the Throwable as obj).
 */
public class AddCommentView extends LinearLayout {
    /**
     * An image or video picked and not yet uploaded.
     */
    public Object pendingAttachment;
    public Object callbacks;
    public CommentsThread thread;
    /**
     * The comment being replied to or edited; null for a new comment.
     */
    public CommentPreviewData target;
    public boolean editing;
    public final List<CommentImage> attachments = new ArrayList<>();
    public final EditText textInput;
    public final LinearLayout attachmentsContainer;
    public final ImageView previewView;
    public final View progressView;
    public final ProgressBar progressBar;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final Handler handler;

    public AddCommentView(Context context) {
        this(context, null);
    }

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textInput = new EditText(context);
        addView(textInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        attachmentsContainer = new LinearLayout(context);
        attachmentsContainer.setVisibility(GONE);
        addView(attachmentsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previewView = new ImageView(context);
        previewView.setVisibility(GONE);
        addView(previewView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressView = progressBar;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                handle(message);
            }
        };
    }

    private void handle(Message message) {
        switch (message.what) {
            case 200004:
                progressBar.setProgress(0);
                progressView.setVisibility(VISIBLE);
                break;
            case 200005:
                progressView.setVisibility(GONE);
                break;
            case 200008:
                pendingAttachment = null;
                previewView.setVisibility(GONE);
                break;
            case 500001:
                Throwable error = (Throwable) message.obj;
                Toast.makeText(getContext(), error != null ? error.getLocalizedMessage() : "", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    public void setCommentsThread(CommentsThread thread) {
        this.thread = thread;
    }

    /**
     * Opens the composer on an existing comment to change it.
     */
    public void editComment(CommentPreviewData comment) {
        this.target = comment;
        this.editing = true;
        textInput.requestFocus();
    }

    /**
     * Opens the composer for a reply to the comment.
     */
    public void replyToComment(CommentPreviewData comment) {
        this.target = comment;
        this.editing = false;
        textInput.requestFocus();
    }

    /**
     * One attachment at a time: another can be added once the pending one is sent or cleared.
     */
    public boolean canAddAttachment() {
        return pendingAttachment == null;
    }

    /**
     * An image picked in the gallery: shown as the pending attachment until the comment is sent.
     */
    public void onImageSelected(Uri image) {
        pendingAttachment = image;
        previewView.setImageURI(image);
        previewView.setVisibility(VISIBLE);
    }

    /**
     * A thumbnail for an uploaded attachment, in a frame the caller adds to the container; returns
     * the image view to fill.
     */
    public ImageView createAttachmentView(CommentImage image, ViewGroup container) {
        FrameLayout frame = new FrameLayout(container.getContext());
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        frame.addView(view, new FrameLayout.LayoutParams(size, size));
        view.setTag(image);
        return view;
    }
}
