/*
 * Fills up to two slots from an ArticleGroupItem that may hold fewer articles than slots. After
 * validation it walks the ids article1 and article2 in order. Slot i gets article i through
 * bindWithLimit with 5 when the group has more than i entries, and is hidden otherwise. Each
 * present slot has its visibility set on every bind, so a recycled view that earlier showed two
 * articles hides the second when the new group has one.
 */
package articlepreview;

import android.view.View;
import android.view.ViewGroup;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import feed.items.ArticleGroupItem;
import feed.items.FeedItem;

import app.home.FlowBlockCallbacks;

import java.util.List;

import ep.odyssey.ImageContext;

import app.preview.PreviewValidator;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;

import app.reading.widgets.PageFitSelector;
import kotlin.collections.CollectionsKt;

public final class TwoArticleVisibilityHolder extends ParallaxViewHolder {
   public TwoArticleVisibilityHolder(View view) {
      super(view);
   }

   @Override
   public void bind(Service service, FeedItem model, FlowBlockCallbacks listener, ImageContext imageContext, PageFitSelector articlePreviewLayoutManager, SmartFlow.SmartFlowMode mode) {
      ArticleGroupItem item = (ArticleGroupItem)model;
      PreviewValidator.requireAll(service, "service", item, "model", listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
      List ids = CollectionsKt.listOf(new Integer[]{R.id.article1, R.id.article2});
      int size = ids.size();

      for(int i = 0; i < size; i++) {
         ViewGroup articleView = (ViewGroup)this.itemView.findViewById(((Number)ids.get(i)).intValue());
         if (articleView != null) {
            boolean hasArticle;
            // Example: with one article, i = 0 gives 1 > 0 and binds, while i = 1 gives 1 > 1,
            // which is false, so that slot is hidden.
            if (item.articles.size() > i) {
               hasArticle = true;
            } else {
               hasArticle = false;
            }

            if (hasArticle) {
               ArticleTextFormatter.Binder.bindWithLimit(listener, articleView, item.articles.get(i).article, 5, item.articles.get(i).config);
            }

            // Slots without an article stay invisible but keep their space
            articleView.setVisibility(!hasArticle ? View.INVISIBLE : View.VISIBLE);
         }
      }

   }

   @Override
   public void onRecycle() {
   }
}
