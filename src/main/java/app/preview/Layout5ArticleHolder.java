/*
 * Binds five articles from an ArticleGroupItem into a row. bind casts and validates its arguments,
 * then looks up the child views article1 to article5. For each one present, it passes the article
 * and config at the matching index to ArticleTextFormatter.Layout.bindArticle. The first three
 * slots use the overload that also takes 10, and slots four and five use the four-argument form.
 * Each lookup is independent, so a layout lacking some ids still binds the rest.
 */
package app.preview;

import android.view.View;
import android.view.ViewGroup;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;
import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import ep.odyssey.ImageContext;

import feed.items.ArticleGroupItem;
import feed.items.FeedItem;

public final class Layout5ArticleHolder extends ParallaxViewHolder {

    public Layout5ArticleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(
            Service service,
            FeedItem item,
            FlowBlockCallbacks listener,
            ImageContext imageContext,
            PageFitSelector pageFitSelector,
            SmartFlow.SmartFlowMode mode) {
        // Casting before validation means a null item is reported by requireAll as "model", while
        // a wrong subtype throws ClassCastException first.
        ArticleGroupItem model = (ArticleGroupItem) item;

        PreviewValidator.requireAll(service, "service", model, "model", listener, "listener", pageFitSelector, "articlePreviewLayoutManager", mode, "mode");

        ViewGroup article1 = itemView.findViewById(R.id.article1);
        if (article1 != null) {
            ArticleTextFormatter.Layout.bindArticle(
                    listener,
                    article1,
                    model.articles.get(0).article,
                    10,
                    model.articles.get(0).config);
        }

        ViewGroup article2 = itemView.findViewById(R.id.article2);
        if (article2 != null) {
            ArticleTextFormatter.Layout.bindArticle(
                    listener,
                    article2,
                    model.articles.get(1).article,
                    10,
                    model.articles.get(1).config);
        }

        ViewGroup article3 = itemView.findViewById(R.id.article3);
        if (article3 != null) {
            ArticleTextFormatter.Layout.bindArticle(
                    listener,
                    article3,
                    model.articles.get(2).article,
                    10,
                    model.articles.get(2).config);
        }

        // From this slot on the extra 10 is dropped, so moving a slot between the two groups
        // changes which overload renders it.
        ViewGroup article4 = itemView.findViewById(R.id.article4);
        if (article4 != null) {
            ArticleTextFormatter.Layout.bindArticle(
                    listener,
                    article4,
                    model.articles.get(3).article,
                    model.articles.get(3).config);
        }

        // Slot five reads index 4, so with every slot present the group must hold an entry at
        // index 4.
        ViewGroup article5 = itemView.findViewById(R.id.article5);
        if (article5 != null) {
            ArticleTextFormatter.Layout.bindArticle(
                    listener,
                    article5,
                    model.articles.get(4).article,
                    model.articles.get(4).config);
        }
    }

    @Override
    public void unbind() {}
}
