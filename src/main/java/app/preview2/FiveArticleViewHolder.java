/*
 * Binds a group of five articles into the slots article1 to article5 of the item view. Slot n
 * shows the article at index n-1. The first slot uses bindArticleWithStyle with 9; the other slots
 * use the plain bindArticle. Each slot is looked up by id on every bind and skipped when the
 * layout lacks it.
 */
package app.preview2;

import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.preview.PreviewValidator;
import app.reading.widgets.PageFitSelector;
import feed.items.ArticleGroupItem;
import feed.items.FeedItem;
import ep.odyssey.ImageContext;

public final class FiveArticleViewHolder extends ParallaxViewHolder {
    /**
     * Nothing to release, since bind stores no state in the holder.
     */
    @Override
    public void unbind() {
    }

    public FiveArticleViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Service service, FeedItem feedItem, FlowBlockCallbacks flowBlockCallbacks, ImageContext imageContext, PageFitSelector pageFitSelector, SmartFlow.SmartFlowMode smartFlowMode) {
        ArticleGroupItem articleGroupItem = (ArticleGroupItem) feedItem;
        // Null-checks the required arguments. imageContext is neither checked nor used.
        PreviewValidator.checkParameters(service, "service", articleGroupItem, "model", flowBlockCallbacks, "listener", pageFitSelector, "articlePreviewLayoutManager", smartFlowMode, "mode");
        View view = this.itemView;
        // An article is read only when its slot exists, so the group needs at least as many
        // articles as present slots. For example, four articles with article5 present throws at
        // get(4).
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.article1);
        if (viewGroup != null) {
            // Only the first slot gets the styled binding, with the group entry's own config.
            ArticleTextFormatter.INSTANCE.bindArticleWithStyle(flowBlockCallbacks, viewGroup, articleGroupItem.articles.get(0).article, 9, articleGroupItem.articles.get(0).config);
        }
        ViewGroup viewGroup2 = (ViewGroup) view.findViewById(R.id.article2);
        if (viewGroup2 != null) {
            // Slots two to five share the same plain binding, each with its own entry's config.
            ArticleTextFormatter.INSTANCE.bindArticle(flowBlockCallbacks, viewGroup2, articleGroupItem.articles.get(1).article, articleGroupItem.articles.get(1).config);
        }
        ViewGroup viewGroup3 = (ViewGroup) view.findViewById(R.id.article3);
        if (viewGroup3 != null) {
            ArticleTextFormatter.INSTANCE.bindArticle(flowBlockCallbacks, viewGroup3, articleGroupItem.articles.get(2).article, articleGroupItem.articles.get(2).config);
        }
        ViewGroup viewGroup4 = (ViewGroup) view.findViewById(R.id.article4);
        if (viewGroup4 != null) {
            ArticleTextFormatter.INSTANCE.bindArticle(flowBlockCallbacks, viewGroup4, articleGroupItem.articles.get(3).article, articleGroupItem.articles.get(3).config);
        }
        ViewGroup viewGroup5 = (ViewGroup) view.findViewById(R.id.article5);
        if (viewGroup5 != null) {
            ArticleTextFormatter.INSTANCE.bindArticle(flowBlockCallbacks, viewGroup5, articleGroupItem.articles.get(4).article, articleGroupItem.articles.get(4).config);
        }
    }
}
