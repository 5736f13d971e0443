/*
 * Article preview cell that fits the headline and the summary into a shared budget of four lines.
 * After the base bind, it measures the headline with a StaticLayout at the item's viewMode width
 * minus 24dp. The title is capped at that line count, and the description gets whatever remains of
 * the four lines. The title is bold and sized by ArticleCounts.sumCounts, and the image is sized
 * to a 3:2 box.
 */
package app.feed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;

import app.article.Article;
import app.article.Article2;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import display.DensityUtils;
import com.holamx.ipad.stdviewer.R;
import ep.odyssey.ImageContext;
import feed.items.ArticleItem;
import app.reading.article.ArticleCounts;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public class SingleCellViewHolder extends ArticlePreviewViewHolder {
    public static final int CELL_TYPE;

    static {
        CELL_TYPE = 0;
    }

    @Override
    public boolean allowsCustomFont() {
        return false;
    }

    @Override
    public boolean hidesDescription() {
        return false;
    }

    public SingleCellViewHolder(View view) {
        super(view);
    }

    @Override
    public void applyTextSizes() {
        super.applyTextSizes();
        if (this.title != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in scaled pixels.
            this.title.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 18));
            this.title.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void bindArticle(ArticleItem articleItem, FlowBlockCallbacks presenter, ImageContext uiContext, PageFitSelector pageFit, SmartFlow.SmartFlowMode flowMode) {
        super.bindArticle(articleItem, presenter, uiContext, pageFit, flowMode);
        int i = articleItem.viewMode - DensityUtils.dpToPx(24);
        // A width of zero or less skips the fit and leaves the line limits set by the base bind.
        if (i > 0) {
            this.itemView.setTag(R.string.home_feed_single_cell_is_left, Boolean.valueOf(articleItem.expanded));
            Article article = articleItem.article;
            // A missing headline is measured as empty text, and a StaticLayout still reports one
            // line for it.
            String str = article.getMainHeadline() != null ? article.getMainHeadline().text : "";
            StaticLayout staticLayout = new StaticLayout(str, this.title.getPaint(), i, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            this.title.setMaxLines(Math.min(4, staticLayout.getLineCount()));
            if (this.description != null) {
                // For example, a three-line headline leaves one line for the summary. Four or more
                // headline lines leave zero, which hides the description.
                int max = Math.max(0, 4 - staticLayout.getLineCount());
                this.description.setVisibility(max > 0 ? View.VISIBLE : View.GONE);
                this.description.setMaxLines(max);
                this.description.setText(article.getSummaryText());
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams computeImageLayout(int i, Article2 articleImage) {
        // Before the image has been laid out, the width falls back to half of what is left after
        // three paddings. For width 720 and padding 16, that is (720-48)/2 = 336, and the height
        // is 336*2/3 = 224.
        int width = this.image.getWidth() > 0 ? this.image.getWidth() : (i - (this.itemView.getPaddingLeft() * 3)) / 2;
        ViewGroup.LayoutParams layoutParams = this.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (width * 2) / 3;
        return layoutParams;
    }
}
