/*
 * Handles article callbacks from the search results list of a SearchResultsArticlesView. Following
 * an article opens its issue through the library navigator, and a hashtag selection redraws the
 * matching row. A click shows an action sheet whose result opens the article in the view. The
 * listener reports Search as its flow mode and has no saved state, and its save, event and menu
 * callbacks do nothing.
 */
package app.publications.ui;

import android.view.View;

import androidx.appcompat.widget.m_2;

import listitems.AdapterItem;
import adapteritems.FlowItemWrapper;
import app.article.Article;
import app.article.Issue;
import app.article3.ReaderActivity;
import app.bookmarks.ArticleActionSheet;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import app.navigation3.ScreenNavigator;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import java.util.Iterator;
import java.util.List;
import opinions.Opinion;

public final class SearchResultsArticlesListener implements ArticleOpener.ArticleCallbacks {
    public final SearchResultsArticlesView articlesView;

    @Override
    public void onArticleFollowed(final Article article) {
        if (article == null) return;

        final Issue issue = article.issue;
        // The issue is looked up by the article's issue id and given the article's display title.
        // It is then opened with both download and streaming allowed, with null as the last
        // argument to fetchAndOpen.
        final NewspaperInfo info = NewspaperInfo.fromIssueId(issue.getIssueId());
        info.title = article.getDisplayTitle();

        // The activity found from the view's context is cast to ReaderActivity, so this path
        // expects the view to sit in one.
        final ReaderActivity readerActivity = (ReaderActivity) ScreenNavigator.RouterLookup.findActivity(this.articlesView.getContext());
        final IssueOpener.OpenOptions options = new IssueOpener.OpenOptions(info);
        options.allowDownload = true;
        options.allowStream = true;
        MyLibraryNavigator.fetchAndOpen(readerActivity, options, null);
    }

    @Override
    public void onHashtagSelected(final String id, final int n) {
        if (id == null) {
            return;
        }
        final SearchResultsArticlesAdapter adapter = this.articlesView.adapter;
        if (adapter == null) {
            return;
        }

        // Find the row that shows the article with this id
        final List<AdapterItem> data = adapter.data;
        // Linear scan: index counts the rows passed and ends at the first FlowItemWrapper row
        // whose ArticleItem's article has a root title equal to id, or at -1 when no row matches.
        final Iterator<AdapterItem> iterator = data.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            final AdapterItem item = iterator.next();
            final FeedItem feedItem = item.feedItem;
            if (item instanceof FlowItemWrapper && feedItem instanceof ArticleItem && id.equals(((ArticleItem) feedItem).article.getRootTitle())) {
                break;
            }
            index++;
        }
        // The check needs index >= 0, so -1 (no match) is skipped.
        if (index >= 0 && index < adapter.data.size()) {
            // Example: a match in the third row leaves index 2, and only that row is redrawn.
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public SmartFlow.SmartFlowMode getMode() {
        return SmartFlow.SmartFlowMode.Search;
    }

    @Override
    public Object getSavedState() {
        return null;
    }

    @Override
    public void onArticleSaved(final Article article) {
    }

    @Override
    public void onEventSelected(final Opinion opinion) {
    }

    @Override
    public void onToolbarMenuSelected(final m_2 menu) {
    }

    @Override
    public void onMenuSelected(final m_2 menu) {
    }

    @Override
    public void onArticleClicked(final Article article, final View view) {
        // The sheet gets a null second argument and Search mode. Its callback passes the chosen
        // result, together with the article, to openArticle.
        final ArticleActionSheet actionSheet = new ArticleActionSheet(this.articlesView.getContext(), null);
        actionSheet.article = article;
        actionSheet.mode = SmartFlow.SmartFlowMode.Search;
        actionSheet.callback = result -> SearchResultsArticlesListener.this.articlesView.openArticle(article, null, result);
        actionSheet.start();
    }

    public SearchResultsArticlesListener(final SearchResultsArticlesView articlesView) {
        this.articlesView = articlesView;
    }
}
