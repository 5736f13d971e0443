/*
 * Rx consumer for ServicePair events. It publishes the pair's first Service to the view model,
 * then republishes the adapter feed's current articles, or null when there is no feed.
 */
package lormerex;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.feed3.BaseListAdapter;

import app.article.Article;

import stateevents.ServicePair;

import app.articles.BaseFeed;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryAccountObserver<T> implements io.reactivex.functions.Consumer {

  public final BaseListAdapter recyclerView;

  public final ArticlesViewModel viewModel;

    @Override
    public void accept( Object obj) {
        ServicePair sp = (ServicePair) obj;
        MutableLiveData <Service> service = this.viewModel.service;
        Intrinsics.checkNotNullExpressionValue(sp, "primaryAccountChanged");
        // The service is set before the articles, so service observers see the new Service before
        // the list update arrives. A null event fails the check.
        service.setValue(sp.first);
        MutableLiveData <List<Article>> articles = this.viewModel.articles;
        BaseFeed feed = this.recyclerView.getFeedSource();
        List<Article> articles1 = feed != null ? feed.getArticles() : null;
        articles.setValue(articles1);
    }

    public PrimaryAccountObserver(BaseListAdapter recyclerView, ArticlesViewModel viewModel, BaseListAdapter saveInto) {

        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
    }
}
