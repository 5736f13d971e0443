/*
 * Binds the first article of an ArticleGroupItem into the article1 slot of itemView with plain
 * bind, after handing the arguments to PreviewValidator.requireAll. Later articles in the group
 * are not read, and if the slot is absent from the layout nothing is bound.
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

public final class SingleArticleHolder extends ParallaxViewHolder {
   public SingleArticleHolder(View view) {
      super(view);
   }

   @Override
   public void bind(Service service, FeedItem model, FlowBlockCallbacks listener, ImageContext imageContext, PageFitSelector articlePreviewLayoutManager, SmartFlow.SmartFlowMode mode) {
      ArticleGroupItem item = (ArticleGroupItem)model;
      PreviewValidator.requireAll(service, "service", item, "model", listener, "listener", articlePreviewLayoutManager, "articlePreviewLayoutManager", mode, "mode");
      ViewGroup first = (ViewGroup)this.itemView.findViewById(R.id.article1);
      if (first != null) {
         // Index 0 is read only when the slot exists, so an empty group fails only in a layout
         // that has article1.
         ArticleTextFormatter.Binder.bind(listener, first, item.articles.get(0).article, item.articles.get(0).config);
      }

   }

   @Override
   public void onRecycle() {
   }
}
