/*
 * Keeps ArticlesViewModel.articles in step with a BaseListAdapter's feed. Every adapter change
 * notification, whatever its positions or payload, republishes the feed's complete article list.
 * When the adapter has no feed source, it publishes null instead.
 * ArticlesViewModel.bindRecyclerView registers one of these for each bind call.
 */
package lormerex;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.feed3.BaseListAdapter;

import app.article.Article;

import app.articles.BaseFeed;

public final class AdapterChangeObserver extends RecyclerView.AdapterDataObserver  {

  /**
   * The adapter whose getFeedSource() is read again on each callback.
   */
  public final BaseListAdapter recyclerView;

  public final ArticlesViewModel viewModel;

    /**
     * LiveData.setValue must run on the main thread, so all of these callbacks depend on the
     * adapter notifying there.
     */
    @Override
    public void onChanged() {
      MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    /**
     * Range arguments are ignored: changing 3 items of a 20-article feed still republishes all 20
     * articles.
     */
    @Override
    public void onItemRangeChanged(int i2, int i22) {
        MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    /**
     * Delegates to the two-argument version and then republishes again, so each payload
     * notification sets the LiveData twice with the same list.
     */
    @Override
    public void onItemRangeChanged(int i2, int i22, Object obj) {
        onItemRangeChanged(i2, i22);
        MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = this.recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    /**
     * Insertions also republish the whole list, so observers see the grown list rather than a
     * delta.
     */
    @Override
    public void onItemRangeInserted(int i2, int i22) {
        MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = this.recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    /**
     * A move only changes order; republishing the full list lets observers pick up the new
     * ordering.
     */
    @Override
    public void onItemRangeMoved(int i2, int i22, int i32) {
     MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = this.recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    /**
     * If the feed source is gone, observers receive null rather than an empty list.
     */
    @Override
    public void onItemRangeRemoved(int i, int i2) {
       MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = this.recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    public AdapterChangeObserver(BaseListAdapter recyclerView, ArticlesViewModel viewModel, BaseListAdapter saveInto) {

        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
    }
}
