package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.article.Article2;

/**
 * The body of an article: its text blocks, images and embeds one under the other. Text can be
 * selected across the blocks and the article's title, subtitle, byline and copyright lines; a
 * touch elsewhere drops the selection.
 */
public class ArticleText extends LinearLayout {
    public Listener listener;
    /**
     * The article's header lines, which take part in selection with the body.
     */
    public final List<TextView> articleViews = new ArrayList<>();

    public ArticleText(Context context) {
        this(context, null);
    }

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setArticleViews(TextView title, TextView subtitle, TextView byline, TextView copyright) {
        articleViews.clear();
        for (TextView view : new TextView[]{title, subtitle, byline, copyright}) {
            if (view != null) {
                articleViews.add(view);
            }
        }
    }

    /**
     * Drops any text selection in the body and the header lines.
     */
    public void clearSelection() {
        for (TextView view : articleViews) {
            clearSelection(view);
        }
        clearSelection(this);
    }

    private static void clearSelection(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text instanceof Spannable) {
                Selection.removeSelection((Spannable) text);
            }
            view.clearFocus();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearSelection(group.getChildAt(i));
            }
        }
    }

    /**
     * Back to the resting state when the article's dialogs close: no selection left.
     */
    public void reset() {
        clearSelection();
    }

    /**
     * Told when an image inside the text is tapped.
     */
    public interface Listener {
        void onArticleSelected(Article2 image);
    }
}
