/*
 * Fills a three-slot row from one ArticleGroupItem. It casts the model and passes every argument
 * with its name to PreviewValidator.requireAll. It then binds articles 0, 1 and 2 into slots
 * article1, article2 and article3 with plain bind and each article's config, with no limit on any
 * slot. A null lookup skips that slot. Otherwise the group must have an article at the slot's
 * index, so two articles with three slots present fail at the third.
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

import ep.odyssey.ImageContext;

import app.preview.PreviewValidator;

import app.feed.ArticleTextFormatter;
import app.feed.ParallaxViewHolder;

import app.reading.widgets.PageFitSelector;

public final class ThreeArticleHolder extends ParallaxViewHolder {
   public ThreeArticleHolder(View view) {
      super(view);
   }

   @Override
   public void bind(Service service, FeedItem model, FlowBlockCallbacks listener, ImageContext imageContext, PageFitSelector articlePreviewLayoutManager, SmartFlow.SmartFlowMode mode) {
      ArticleGroupItem item = (ArticleGroupItem)model;
      // Validation runs before the first findViewById, so if it rejects the arguments no slot has
      // been bound yet.
      PreviewValidator.requireAll(service, "service", item, "model", listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
      ViewGroup first = (ViewGroup)this.itemView.findViewById(R.id.article1);
      if (first != null) {
         ArticleTextFormatter.Binder.bind(listener, first, item.articles.get(0).article, item.articles.get(0).config);
      }

      ViewGroup second = (ViewGroup)this.itemView.findViewById(R.id.article2);
      if (second != null) {
         ArticleTextFormatter.Binder.bind(listener, second, item.articles.get(1).article, item.articles.get(1).config);
      }

      ViewGroup third = (ViewGroup)this.itemView.findViewById(R.id.article3);
      if (third != null) {
         ArticleTextFormatter.Binder.bind(listener, third, item.articles.get(2).article, item.articles.get(2).config);
      }

   }

   @Override
   public void onRecycle() {
   }
}
