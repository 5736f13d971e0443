package app.feed;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;
import feed.items.ArticleItem;

/**
 * The article row of the search results on phones: the article preview whose content (title) and
 * summary (description) are laid out again whenever the row's width changes.
 */
public class PhoneArticleViewHolder extends ArticlePreviewViewHolder {
    public final View view;
    public final View contentView;
    public final TextView summaryView;
    public View.OnLayoutChangeListener layoutListener;

    /** The second argument is unused; it keeps the call form of the other preview holders. */
    public PhoneArticleViewHolder(View view, Object unused) {
        super(view);
        this.view = view;
        this.contentView = title;
        this.summaryView = description;
        // On detach the layout listener is removed, so a detached row no longer calls back.
        view.addOnAttachStateChangeListener(new ViewAttachListener(this));
    }

    @Override
    public void bindArticle(ArticleItem articleItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode mode) {
        super.bindArticle(articleItem, flowBlockCallbacks, imageContext, pageFitSelector, mode);
        if (layoutListener == null) {
            layoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (right - left != oldRight - oldLeft) {
                        v.post(new InvalidateViewsRunnable(PhoneArticleViewHolder.this));
                    }
                }
            };
        }
        view.removeOnLayoutChangeListener(layoutListener);
        view.addOnLayoutChangeListener(layoutListener);
    }
}
