/*
 * Wraps another FlowBlockCallbacks and passes every callback straight through to it with the same
 * arguments, adding no behavior of its own. Because the class and its methods are not final, a
 * subclass can override only the callbacks it wants to intercept and leave the rest forwarded;
 * calling super in such an override keeps the wrapped listener informed.
 */
package app.home;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;

import app.article.Article;
import app.article.Article2;
import app.catalog.filters.CatalogCategory;
import selection.ArticleSelection;
import comments.CommentPreviewData;
import kotlin.jvm.internal.Intrinsics;
import opinions.Opinion;

public class ForwardingHomeListener implements FlowBlockCallbacks {

    /**
     * The delegate that receives every callback; it is final and set once in the constructor, so
     * all calls on one wrapper reach the same listener.
     */
    public final FlowBlockCallbacks listener;

    /**
     * Throws through Intrinsics when listener is null, so a bad wrapper fails at construction
     * rather than on the first event.
     */
    public ForwardingHomeListener(FlowBlockCallbacks listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void showBookmarks() {
        // Each method forwards synchronously on the caller's thread and returns only after the
        // wrapped listener returns, so any exception it throws reaches the caller.
        this.listener.showBookmarks();
    }

    @Override
    public void onArticleMenu(final Article article, CommentPreviewData commentPreviewData) {
        this.listener.onArticleMenu(article, commentPreviewData);
    }

    @Override
    public void onOptionsClick(final ArticleSelection articleSelection, final View view) {
        this.listener.onOptionsClick(articleSelection, view);
    }

    @Override
    public void onSectionsUpdated() {
        this.listener.onSectionsUpdated();
    }

    @Override
    public void onArticleSelectedAt(final Article article) {
        this.listener.onArticleSelectedAt(article);
    }

    @Override
    public void onNavigateBack() {
        this.listener.onNavigateBack();
    }

    @Override
    public void setRefreshing(final boolean b) {
        // The flag is forwarded as given; this wrapper keeps no refresh state of its own.
        this.listener.setRefreshing(b);
    }

    @Override
    public void showEmptyState() {
        this.listener.showEmptyState();
    }

    @Override
    public void onNewspaperOpened(final NewspaperInfo newspaperInfo, final boolean b) {
        // Both the newspaper info and the flag go through untouched; nothing is checked for null
        // here.
        this.listener.onNewspaperOpened(newspaperInfo, b);
    }

    @Override
    public void onArticleAction(final Article article, final Article2 articleAction) {
        this.listener.onArticleAction(article, articleAction);
    }

    @Override
    public void onSearchResult(final Opinion opinion) {
        this.listener.onSearchResult(opinion);
    }

    @Override
    public void onHomeSelected() {
        this.listener.onHomeSelected();
    }

    @Override
    public void onArticleShared(final Article article) {
        this.listener.onArticleShared(article);
    }

    @Override
    public void onFeedSectionSelected(final HomeFeedSection homeFeedSection) {
        this.listener.onFeedSectionSelected(homeFeedSection);
    }

    @Override
    public void onArticleLongClick(final Article article, final View view) {
        this.listener.onArticleLongClick(article, view);
    }

    @Override
    public void onTitleChanged(final String s) {
        this.listener.onTitleChanged(s);
    }

    @Override
    public void onCollectionSelected(final CatalogCategory catalogCategory) {
        this.listener.onCollectionSelected(catalogCategory);
    }

    @Override
    public void onTextUpdated(final String s) {
        this.listener.onTextUpdated(s);
    }

    @Override
    public void onRefreshRequested() {
        this.listener.onRefreshRequested();
    }

    @Override
    public void onArticleClick(final Article article, final View view) {
        this.listener.onArticleClick(article, view);
    }

    @Override
    public void setLastArticleDisplayed(final FlowBlockListView flowBlockListView, final Article article) {
        // The list view and the article are passed as given; the wrapper keeps no record of the
        // last article shown.
        this.listener.setLastArticleDisplayed(flowBlockListView, article);
    }

    @Override
    public void onCollectionsLoaded(final String s, final List<Collection> list, final Collection collection) {
        // The list and the selected collection are passed by reference, so any change the wrapped
        // listener makes to the list object is seen by the caller.
        this.listener.onCollectionsLoaded(s, list, collection);
    }

    @Override
    public void onArticleNote(final Article article, final String s) {
        this.listener.onArticleNote(article, s);
    }
}
