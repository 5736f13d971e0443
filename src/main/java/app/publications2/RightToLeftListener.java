/*
 * Feeds search-result pages from a HomeViewModel's articles LiveData into a paged feed. The
 * constructor subscribes an observer while the weakly held lifecycle owner and view model still
 * exist. loadPage creates a fresh pendingEmitter and calls clearSelection. When the next Success
 * arrives, the observer passes that page's new items to the emitter and completes it. prepare
 * detaches the observer. getArticles and getItems2 read the whole current result from the
 * LiveData, not the delivered pages.
 */
package app.publications2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.access.Resource;
import app.articles.BaseFeed;
import app.article.Article;
import app.search.HomeViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import feed.items.FeedItem;

import kotlin.sequences.SequencesKt;

import gl.b_2;

import jk.p_2;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class RightToLeftListener extends BaseFeed {

    /**
     * Held weakly, so every method re-reads it and does nothing, or returns null or empty, once it
     * is gone.
     */
    public final WeakReference<HomeViewModel> viewModelRef;

    public final Observer<Resource<ArticlesSearchResult>> observer;
    /**
     * Set by loadPage to the emitter it returns. It stays set after completion, so a later Success
     * that arrives before the next loadPage reaches the same emitter again.
     */
    public b_2<List<FeedItem>> pendingEmitter;
    public boolean reachedEnd;

    public RightToLeftListener(
            Service service,
            WeakReference<LifecycleOwner> lifecycleOwner,
            WeakReference<HomeViewModel> viewModel
    ) {
        super(service);
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(viewModel, "vm");
        this.viewModelRef = viewModel;
        observer = new Observer<Resource<ArticlesSearchResult>>() {
            @Override
            public void onChanged(Resource<ArticlesSearchResult> s) {
                if (s instanceof Resource.Success) {
                    Resource.Success<ArticlesSearchResult> data = (Resource.Success<ArticlesSearchResult>) s;
                    List<FeedItem> items = data.data.getItems();
                    // A Success with no item list counts as an empty page. A start offset beyond
                    // the list size makes subList throw.
                    if (items == null) {
                        items = new ArrayList<>();
                    }

                    // Only the items after the start offset are new for this page.
                    List<FeedItem> list = items.subList(data.data.getStartOffset(), items.size());
                    // An empty page sets reachedEnd and completes the pending emitter without
                    // feeding it.
                    if (list.isEmpty()) {
                        // For example, with 30 items and a start offset of 20 the page holds items
                        // 20 to 29, while an offset of 30 gives an empty page and lands here.
                        reachedEnd = true;
                        if (pendingEmitter != null) {
                            pendingEmitter.onComplete();
                        }
                    } else {
                        if (pendingEmitter != null) {
                            pendingEmitter.b(list);
                        }
                        if (pendingEmitter != null) {
                            pendingEmitter.onComplete();
                        }
                    }
                }
            }
        };
        // The lifecycle owner is used only here. If it is already gone, the observer is never
        // attached and no page arrives.
        LifecycleOwner owner = lifecycleOwner.get();

        if (owner != null) {
            HomeViewModel viewModel1 = this.viewModelRef.get();
            if (viewModel1 != null) {
                LiveData<Resource<ArticlesSearchResult>> it1 = viewModel1.observeArticles();
                if (it1 != null) {
                    it1.observe(owner, observer);
                }
            }
        }

    }

    @Override
    public void prepare() {
        // After the observer is removed, an emitter returned by loadPage is never completed.
        HomeViewModel it = viewModelRef.get();
        if (it != null) {
            LiveData<Resource<ArticlesSearchResult>> articles = it.observeArticles();
            if (articles != null) {
                articles.removeObserver(observer);
            }
        }
    }

    @Override
    public p_2<List<FeedItem>> loadPage() {

        b_2<List<FeedItem>> emitter = pendingEmitter = new b_2<>();

        HomeViewModel it = viewModelRef.get();
        if (it != null) {
            it.clearSelection();
        }

        return emitter;
    }

    @Override
    public List<Article> getArticles() {

        List<FeedItem> list = currentItems();

        if (list != null) {
            // Keeps the ArticleItem entries in list order and maps each one to its article,
            // dropping other feed item types.
            return SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(list), ArticleItemFilter.INSTANCE), ArticleItemMapper.INSTANCE));
        }

        return new ArrayList<>();
    }

    @Override
    public List<FeedItem> getItems2() {
        List<FeedItem> list = currentItems();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public String getSource() {
        return "search_article_list";
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean hasMore() {
        return reachedEnd;
    }

    /**
     * Walks from the view model through the LiveData, its value and its data down to the item
     * list, returning null at the first missing link.
     */
    public final List<FeedItem> currentItems() {

        HomeViewModel it = viewModelRef.get();
        if (it == null) {
            return null;
        }

        LiveData<Resource<ArticlesSearchResult>> articles = it.observeArticles();
        if (articles == null) {
            return null;
        }

        Resource<ArticlesSearchResult> data = articles.getValue();
        if (data == null) {
            return null;
        }

        ArticlesSearchResult arts = data.getData();
        if (arts == null) {
            return null;
        }

        return arts.getItems();
    }

}
