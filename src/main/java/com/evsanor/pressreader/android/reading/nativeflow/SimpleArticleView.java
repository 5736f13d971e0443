/*
 * Details view using the simple article layout, with no hashtag binding. It shows the translation
 * disclaimer only for translated text, adjusts the scroll padding to match, releases itself when
 * detached and can show a close icon when hosted in a dialog.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.holamx.ipad.stdviewer.R;

import display.DensityUtils;

public class SimpleArticleView extends ArticleDetailsView {

    @Override
    public int getLayoutId() {
        return R.layout.article_flow_layout_simple;
    }

    public SimpleArticleView(final Context context, final AttributeSet attrs, LifecycleOwner lifecycleOwner) {
        super(context, attrs, null, null, lifecycleOwner);
    }

    @Override
    public void onOriginalShown() {
        // Hiding the disclaimer drops the bottom padding to 0; the other three paddings are kept.
        translationDisclaimer.setVisibility(GONE);
        scrollContainer.setPadding(scrollContainer.getPaddingLeft(), scrollContainer.getPaddingTop(), scrollContainer.getPaddingRight(), 0);
        scrollContainer.requestLayout();
    }

    @Override
    public void onTranslationShown() {
        translationDisclaimer.setVisibility(VISIBLE);
        // While the translation and its disclaimer are shown, the scroll area gets 40 dp of bottom
        // padding.
        scrollContainer.setPadding(scrollContainer.getPaddingLeft(), scrollContainer.getPaddingTop(), scrollContainer.getPaddingRight(), DensityUtils.dpToPx(40));
        scrollContainer.requestLayout();
    }

    @Override
    public void bindHashtag() {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Released after the superclass detach on every detach, so the view needs a fresh setup if
        // it is attached again.
        release();
    }

    /** Set while the view is shown in a dialog over the reader. */
    public boolean dialogMode;

    /** In a dialog the toolbar's navigation closes the dialog, so it shows the close icon. */
    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        // Passing false leaves the current navigation icon unchanged.
        if (dialogMode) {
            toolbar.setNavigationIcon(R.drawable.ic_close);
        }
    }
}
