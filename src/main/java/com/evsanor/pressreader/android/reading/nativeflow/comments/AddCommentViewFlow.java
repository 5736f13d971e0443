/*
 * Builds its whole view tree in code, in the constructor. On top is a horizontal toolbar with a
 * back button, a title that takes the spare width, and a post label. Under it a flipper takes the
 * rest of the height and holds an AddOpinionView first and an AddCommentView second. The toolbar
 * and flipper children are kept in no field, so the ids set on them are the only handles to them.
 * No click or flip is handled here.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.holamx.ipad.stdviewer.R;

/**
 * The full-screen flow for writing a comment: a toolbar (back, title, post) over a flipper that
 * shows first the opinion to comment on, then the composer. It is laid over the comment thread it
 * was opened from.
 */
public class AddCommentViewFlow extends LinearLayout {
    public final ViewGroup owner;

    public AddCommentViewFlow(Context context, ViewGroup owner) {
        super(context);
        this.owner = owner;
        setOrientation(VERTICAL);
        // Opaque white, so whatever lies under the flow does not show through.
        setBackgroundColor(0xFFFFFFFF);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(HORIZONTAL);
        ImageButton back = new ImageButton(context);
        back.setId(R.id.dialog_back);
        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        toolbar.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setId(R.id.toolbar_title);
        // Zero width with weight 1 lets the title fill the space left between back and post.
        toolbar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView post = new TextView(context);
        post.setId(R.id.add_comment);
        toolbar.addView(post, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ViewFlipper flipper = new ViewFlipper(context);
        flipper.setId(R.id.comments__view_switcher);
        AddOpinionView opinionView = new AddOpinionView(context);
        opinionView.setId(R.id.add_opinion_view);
        // Child order sets what the flipper shows: the opinion view is index 0 and shows first,
        // the composer is index 1.
        flipper.addView(opinionView);
        AddCommentView commentView = new AddCommentView(context);
        commentView.setId(R.id.add_comment_view);
        flipper.addView(commentView);
        // Zero height with weight 1, so the flipper takes all the height the toolbar leaves.
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }
}
