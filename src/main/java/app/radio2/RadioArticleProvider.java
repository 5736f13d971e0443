/*
 * Keeps a navigable playlist of articles drawn from a feed and reports each move as an
 * ArticleEvent passed to process. On construction it converts the feed's items to ArticleInfo,
 * keeps those with a short title, picks the start position by root title and emits ArticlesLoaded
 * on stateSubject. next and previous move currentIndex one step and, near either end, fetch more
 * items: next appends results of loadItems, while previous prepends results of loadNewer on a home
 * feed and shifts currentIndex by the number added. The articles list and currentIndex are shared
 * by these calls and the asynchronous load callbacks.
 */
package app.radio2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import singles.CallableObservable;

import app.article.Article;
import app.article3.FlowMapper;
import app.articles.BaseFeed;
import app.articles.HomeFeedLoaderBase;
import app.device.AppPreferences;
import app.task.ServiceLocator;
import app.issues2.ArticleInfo;
import app.issues2.ArticlesLoaded;
import app.library.parse.ItemMapper;
import core.controller.ArticleEvent;
import core.controller.NextArticle;
import core.controller.OpenArticle;
import core.controller.PreviousArticle;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import io.reactivex.internal.functions.Functions;

public final class RadioArticleProvider extends AppComponentBase {

    /**
     * Compared with each loaded article's root title to choose the starting position.
     */
    public final String startArticleId;
    public final BaseFeed provider;
    public final String sourceTitle;
    /**
     * Playlist shared by navigation and the load callbacks; it only grows, at the end through next
     * and at the front through previous.
     */
    public final List<ArticleInfo> articles = new ArrayList<>();
    /**
     * Position in articles of the current item; previous shifts it when items are prepended, so it
     * keeps pointing at the same article.
     */
    public int currentIndex;

    public RadioArticleProvider(String startArticleId, BaseFeed feedLoader, String sourceTitle) {
        this.startArticleId = startArticleId;
        this.provider = feedLoader;
        this.sourceTitle = sourceTitle;
        io.reactivex.disposables.CompositeDisposable subscriptions = disposables;
        Callable<List<ArticleInfo>> loadedArticles = new Callable<List<ArticleInfo>>() {

            @Override
            public List<ArticleInfo> call() {
                List<FeedItem> items = provider.getItems2();
                return toArticles(RadioArticleProvider.this, items);
            }
        };
        // The loaded list passes through HasTextArticleFilter before the consumer receives it, so
        // articles without a short title never enter the playlist.
        subscriptions.add(new CallableObservable<>(loadedArticles, 1).p(HasTextArticleFilter.INSTANCE).x(new Consumer<List<ArticleInfo>>() {
            @Override
            public void accept(List<ArticleInfo> radioArticles) {
                // start at the requested article, or at the first one if it is not among the loaded ones
                int startIndex = -1;
                for (int index = 0; index < radioArticles.size(); index++) {
                    Article article = radioArticles.get(index).sourceArticle;
                    String rootTitle = article != null ? article.getRootTitle() : null;
                    if (Intrinsics.areEqual(rootTitle, startArticleId)) {
                        startIndex = index;
                        break;
                    }
                }
                if (startIndex == -1) {
                    startIndex = 0;
                }
                // Positions found in radioArticles match those in articles because this is the
                // first fill. Example: for loaded [x, y, z], if y's root title equals
                // startArticleId then currentIndex is 1, and with no match it is 0.
                currentIndex = startIndex;
                articles.addAll(radioArticles);
                if (articles.isEmpty()) {
                    stateSubject.onError(new RuntimeException("Empty provider!"));
                }

                ArticlesLoaded loaded = new ArticlesLoaded();
                stateSubject.b(loaded);
            }
        }, Functions.ON_ERROR_MISSING));
    }

    /**
     * Keeps only ArticleItem entries, in order, and pairs each one's article with the provider's
     * sourceTitle; for example, [ArticleItem a, another item, ArticleItem b] yields two
     * ArticleInfo.
     */
    public static final List<ArticleInfo> toArticles(RadioArticleProvider radioProvider, List<? extends FeedItem> items) {
        List<ArticleItem> articleItems = CollectionsKt.filterIsInstance(items, ArticleItem.class);
        List<ArticleInfo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(articleItems, 10));
        Iterator<ArticleItem> iterator = articleItems.iterator();

        while(iterator.hasNext()) {
            ArticleItem item = iterator.next();
            ArticleInfo info = new ArticleInfo(radioProvider.sourceTitle, item.article);
            destination.add(info);
        }

        return CollectionsKt.toList(destination);
    }

    @Override
    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public boolean isUseLocalTts() {
        ServiceLocator container = ServiceLocator.getInstance();
        // Read from the current settings on every call, so a changed setting applies at the next
        // check.
        AppPreferences userSettings = container.getUserSettings();
        return userSettings.isUseLocalTts();
    }

    @Override
    public void openCurrent() {
        // Precondition: the initial load must have delivered at least one article, since on an
        // empty list articles.get throws IndexOutOfBoundsException.
        process(new ArticleEvent(articles.get(currentIndex), OpenArticle.INSTANCE));
    }

    @Override
    public void next() {
        // At the last article nothing happens. Example with 10 articles: from index 7 the index
        // becomes 8, which is >= 8, so a load of more items starts.
        if (currentIndex < articles.size() - 1) {
            process(new ArticleEvent(articles.get(++currentIndex), NextArticle.INSTANCE));
            if (currentIndex >= articles.size() - 2) {
                disposables.add(provider.loadItems().k(new Function<List<? extends FeedItem>, List<ArticleInfo>>() {
                    @Override
                    public List<ArticleInfo> apply(List<? extends FeedItem> flowObjects) {
                        return toArticles(RadioArticleProvider.this, flowObjects);
                    }
                }).n(new Consumer<List<ArticleInfo>>() {
                    @Override
                    public void accept(List<ArticleInfo> list) {
                        // Results are only appended after the current end, so currentIndex still
                        // points to the same article.
                        articles.addAll(list);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
            }
        }
    }

    @Override
    public void forward() {
        // Same as next, including the load of more items near the end.
        next();
    }

    @Override
    public void previous() {
        // At the first article nothing happens.
        if (currentIndex != 0) {
            process(new ArticleEvent(articles.get(--currentIndex), PreviousArticle.INSTANCE));
            if (currentIndex <= 2) {
                BaseFeed feed = provider;
                // Only a HomeFeedLoaderBase feed fetches newer items here, so any other feed never
                // grows at the front.
                if (feed instanceof HomeFeedLoaderBase) {
                    HomeFeedLoaderBase homeFeed = (HomeFeedLoaderBase) feed;
                    disposables.add(homeFeed.loadNewer().k(new FlowMapper(homeFeed))
                            .k(new ItemMapper(homeFeed, false))
                            .k(new Function<List<? extends FeedItem>, List<ArticleInfo>>() {
                                @Override
                                public List<ArticleInfo> apply(List<? extends FeedItem> flowObjects) {
                                    return toArticles(RadioArticleProvider.this, flowObjects);
                                }
                            }).n(new Consumer<List<ArticleInfo>>() {
                                @Override
                                public void accept(List<ArticleInfo> list) {
                                    articles.addAll(0, list);
                                    // Shifting by the number prepended keeps currentIndex on the
                                    // same article; from index 2 with 5 new items it becomes 7.
                                    currentIndex += list.size();
                                }
                            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                }
            }
        }

    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public String getSourceTitle() {
        return "";
    }

    @Override
    public List<ArticleInfo> getPageItems(int page) {
        return null;
    }

    @Override
    public List<ArticleInfo> getPageList() {
        return null;
    }

    @Override
    public void moveTo(int page) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {

    }

}
