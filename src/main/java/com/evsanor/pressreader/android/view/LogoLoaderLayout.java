package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.holamx.ipad.stdviewer.R;

/**
 * The overlay shown over a page that is still loading: the app logo with a spinning bar, and a
 * horizontal bar for the page's download progress.
 */
public class LogoLoaderLayout extends FrameLayout {

    private final ImageView logo;
    private final ProgressBar progressBar;
    private final ProgressBar progressBar2;

    public LogoLoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        logo = new ImageView(context);
        logo.setImageResource(R.drawable.logo);
        column.addView(logo, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        column.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar2 = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        column.addView(progressBar2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The spinning bar under the logo. */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /** The horizontal bar of the page's download progress. */
    public ProgressBar getProgressBar2() {
        return progressBar2;
    }

    public void setLogoVisibility(int visibility) {
        logo.setVisibility(visibility);
    }

    /** The logo's width, measured when laid out, else the drawable's own width. */
    public int getLogoWidth() {
        if (logo.getWidth() > 0) {
            return logo.getWidth();
        }
        return logo.getDrawable() != null ? logo.getDrawable().getIntrinsicWidth() : 0;
    }
}
