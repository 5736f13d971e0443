package app.feed;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;

import java.util.List;

import app.article.Article;
import app.home.FlowBlockCallbacks;
import app.pages.PageSetData;
import app.reading.widgets.PageFitSelector;

/**
 * A page set card with a source line: once its issue is looked up (MastheadHandler, or
 * PageLoadErrorHandler when that fails) load shows the publication's name and masthead and the
 * pages in their reading direction.
 */
public class PageSetLoader {
    /** The source line: the publication's name with its masthead. */
    public final TextView mStatus;
    public final PageSetView pageSetView;
    /** Opens the options of the card's article (SectionClickListener). */
    public final View optionsButton;
    /** The article the options act on; null when the card shows no article. */
    public Article article;

    public PageSetLoader(TextView status, PageSetView pageSetView, View optionsButton) {
        this.mStatus = status;
        this.pageSetView = pageSetView;
        this.optionsButton = optionsButton;
    }

    /** A null name or masthead leaves the source line without them. */
    public void load(PageSetData pageSet, String name, String mastheadUrl, boolean rightToLeft,
                     FlowBlockCallbacks callbacks, PageFitSelector layoutConfig) {
        ArticleTextFormatter.INSTANCE.setTextWithIcon(name, mastheadUrl, mStatus);
        pageSetView.showPages((List) pageSet.pages, pageSet.pageOptions, rightToLeft, true, callbacks, layoutConfig);
        optionsButton.setOnClickListener(new SectionClickListener(this, callbacks, pageSet));
    }
}
