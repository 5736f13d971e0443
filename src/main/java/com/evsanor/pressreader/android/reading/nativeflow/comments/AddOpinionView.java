package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comments.CommentsAdapter;

/**
 * The opinions a comment can be added to (the article's discussions), listed for the user to
 * pick; refresh loads the list again.
 */
public class AddOpinionView extends FrameLayout {
    public Object callbacks;
    public CommentsAdapter adapter;
    public final RecyclerView opinionsList;
    public final View progressView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Loads the opinions; set by the screen that shows the view.
     */
    public Runnable loader;

    public AddOpinionView(Context context) {
        this(context, null);
    }

    public AddOpinionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        opinionsList = new RecyclerView(context);
        opinionsList.setLayoutManager(new LinearLayoutManager(context));
        opinionsList.setVisibility(GONE);
        addView(opinionsList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /**
     * Shows progress and loads the opinions again.
     */
    public void refresh() {
        progressView.setVisibility(VISIBLE);
        if (loader != null) {
            loader.run();
        }
    }
}
