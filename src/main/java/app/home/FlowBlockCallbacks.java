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
import opinions.Opinion;

/**
 * What the blocks of an article flow (home feed, sections, search results) tell their host:
 * article clicks and menus, section and collection choices, refresh and empty states. Each
 * callback does nothing unless the host overrides it.
 */
public interface FlowBlockCallbacks extends app.bookmarks.ActionDispatcher.ActionCallback {
    default void showBookmarks() {
    }

    default void onArticleMenu(Article article, CommentPreviewData commentPreviewData) {
    }

    default void onOptionsClick(ArticleSelection articleSelection, View view) {
    }

    default void onOptionsClick(Article article) {
    }

    default void onSectionsUpdated() {
    }

    default void onArticleSelectedAt(Article article) {
    }

    default void onNavigateBack() {
    }

    default void setRefreshing(boolean b) {
    }

    default void showEmptyState() {
    }

    default void onNewspaperOpened(NewspaperInfo newspaperInfo, boolean b) {
    }

    default void onArticleAction(Article article, Article2 articleAction) {
    }

    default void onSearchResult(Opinion opinion) {
    }

    default void onHomeSelected() {
    }

    default void onArticleShared(Article article) {
    }

    default void onFeedSectionSelected(HomeFeedSection homeFeedSection) {
    }

    default void onArticleLongClick(Article article, View view) {
    }

    default void onTitleChanged(String s) {
    }

    default void onSubtitleChanged(String s) {
    }

    default void onCollectionSelected(CatalogCategory catalogCategory) {
    }

    default void onTextUpdated(String s) {
    }

    default void onRefreshRequested() {
    }

    default void onArticleClick(Article article, View view) {
    }

    default void setLastArticleDisplayed(FlowBlockListView flowBlockListView, Article article) {
    }

    default void onCollectionsLoaded(String s, List<Collection> list, Collection collection) {
    }

    default void onArticleNote(Article article, String s) {
    }

    // The feed rows' link and source actions; a host that does not handle them ignores them.
    @Override
    default void onSourceSelected(String channelId) {
    }

    @Override
    default void openUrl(String url) {
    }

    @Override
    default void onTextClick(String text) {
    }

    @Override
    default void onAction(String payload) {
    }
    // The comment preview under a feed row: a tap on the comment, and the "write a comment" line
    // (a signed-out reader is asked to sign in first).
    default void onCommentClick(Article article, app.comments.model.Comment comment) {
    }

    default void onLoginRequired() {
    }

    default void onWriteComment(Article article, CommentPreviewData commentPreviewData) {
    }
}
