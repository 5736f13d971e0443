package app.home;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.Date;
import java.util.List;

import app.article.Article;
import app.articleactions.ArticleActionType;
import app.articleactions.FeedSectionItem;
import app.catalog.filters.CatalogCategory;
import opinions.Opinion;
import feed.items.BaseItem;

/**
 * What a screen showing an article feed (home, search results, online stories) is told by the
 * feed: everything the flow blocks report (FlowBlockCallbacks), the taps on section headers, and
 * the taps on the home feed's own rows (collections, titles, sections, sources, tags, reactions,
 * header, footer and "more" rows). Every callback does nothing unless the screen overrides it.
 * Where screens use two names for one event, each name hands on to the other's default.
 */
public interface ArticleActionListener extends FlowBlockCallbacks {

    default void onArticleTap(BaseItem.ItemType type, View view) {
        onItemTap(type, view);
    }

    default void onItemTap(BaseItem.ItemType type, View view) {
    }

    /**
     * A section header's label was tapped: open the section, with its subtitle, title and date
     * when it has them.
     */
    default void onArticleSelected(BaseItem.ItemType type, View view, String subtitle, String title, Date date) {
        onSectionPickerClick(type, view, subtitle, title, date);
    }

    default void onSectionPickerClick(BaseItem.ItemType type, View view, String subtitle, String title, Date date) {
    }

    /**
     * The search text changed; screens name it either way.
     */
    @Override
    default void onTextUpdated(String text) {
        onTextChanged(text);
    }

    default void onTextChanged(String text) {
    }

    /**
     * A message to show for a failed load.
     */
    default void onErrorMessage(String errorMessage) {
    }

    /**
     * A collection row was tapped: the category it belongs to, the collections shown with it and
     * the one tapped.
     */
    default void onCollectionClick(String category, List<Collection> items, Collection item) {
    }

    /**
     * A title was added to (isAdd) or removed from the reader's titles.
     */
    default void onNewspaperToggled(NewspaperInfo item, boolean isAdd) {
    }

    default void onSectionClick(HomeFeedSection item) {
    }

    default void onFeedSectionClick(FeedSectionItem section, View view) {
    }

    default void onCategoryClick(CatalogCategory category) {
    }

    default void onSourceClick(String articlesSourceName) {
    }

    /**
     * The last row of the feed was bound; more may be loaded.
     */
    default void onFeedEndReached() {
    }

    /**
     * The feed switched between titles (isNewspaper) and articles.
     */
    default void onModeChanged(boolean isNewspaper) {
    }

    default void onArticleRemoved(Article article) {
    }

    default void onArticleShown(Article article) {
    }

    default void onArticleMenuClick(Article article, View view) {
    }

    default void onArticleTagClick(Article article, String tag) {
    }

    default void onArticleReaction(Article article, ArticleActionType reaction) {
    }

    default void onOpinionClick(Opinion opinion) {
    }

    default void onMenuItemClick(String menuName) {
    }

    default void onHeaderClick() {
    }

    default void onFooterClick() {
    }

    default void onMoreClick() {
    }
}
