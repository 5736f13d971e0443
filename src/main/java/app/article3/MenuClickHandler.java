/*
 * Menu click listener whose action value selects one of five behaviours. Actions 0 to 3 come from
 * the NewspaperView constructor: each dismisses the reader popup, flips one stored reader
 * preference and then either recreates the activity or redraws the current page view. Action 4
 * comes from the ArticleMenuPopup constructor: it dismisses the popup and either opens sign-in or
 * reports the chosen action to the popup's listener. The clicked view, item and position are
 * ignored.
 */
package app.article3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

import java.util.List;

import app.article.Article;
import app.device.AppPreferences;
import app.device.AppSettings;
import app.di.AppContainer;
import menu.MenuItem2;
import app.reader.ui.ReaderPopup;

public final class MenuClickHandler implements MenuItem2.ClickListener {
    /**
     * Case 4 casts target to ArticleMenuPopup, so 4 must come only from the first constructor. The
     * NewspaperView constructor should pass 0 to 3, and values outside 0 to 4 do nothing because
     * the switch has no default.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public MenuClickHandler(final ArticleMenuPopup popup, final Article target) {
        action = 4;
        this.target = popup;
        payload = target;
    }

    public MenuClickHandler(final NewspaperView target, final ReaderPopup popup, final int action) {
        this.action = action;
        this.target = target;
        payload = popup;
    }

    @Override
    public final void onItemClick(final View view, final MenuItem2 menuItem2, final int n) {
        switch (action) {
            case 0: {
                final NewspaperView newspaperView = (NewspaperView) target;
                final ReaderPopup popup = (ReaderPopup) payload;
                String pendingArticleId = NewspaperView.pendingArticleId;
                newspaperView.dismissPopup(popup);
                final AppPreferences preferences = newspaperView.preferences;
                // Flips the new-article-view setting and stores the result under
                // "new_article_view".
                final boolean newArticleView = !preferences.isNewArticleView();
                preferences.defaultPrefs.edit().putBoolean("new_article_view", newArticleView).apply();
                Article articleFromCompactInterface = newspaperView.articleView.getArticle();
                // Keeps the open article only if its compact layout is on the page being shown.
                // Example: pageIndex 5 with current page 5 is kept, while pageIndex 4 is dropped.
                if (articleFromCompactInterface == null || articleFromCompactInterface.compactLayout == null || articleFromCompactInterface.compactLayout.pageIndex != newspaperView.currentIssue.currentPageNumber) {
                    articleFromCompactInterface = null;
                }
                // Falls back to the first article listed for the current page. If that page has
                // none, pendingArticleId is left as it was.
                if (articleFromCompactInterface == null) {
                    MyLibraryItem currentIssue = newspaperView.currentIssue;
                    List<Article> articles = currentIssue.articleIndex.getPage(currentIssue.currentPageNumber).articles;
                    if (articles != null && !articles.isEmpty()) {
                        articleFromCompactInterface = articles.get(0);
                    }
                }
                if (articleFromCompactInterface != null) {
                    // Stored in a static field, which outlives the activity recreate that follows.
                    NewspaperView.pendingArticleId = articleFromCompactInterface.getDisplayTitle();
                }
                // Recreating rebuilds the reader under the toggled setting.
                newspaperView.recreate();
                break;
            }
            case 1: {
                final NewspaperView newspaperView2 = (NewspaperView) target;
                final ReaderPopup popup2 = (ReaderPopup) payload;
                String pendingArticleId2 = NewspaperView.pendingArticleId;
                newspaperView2.dismissPopup(popup2);
                final AppPreferences preferences2 = newspaperView2.preferences;
                // Only the stored value is flipped here; invalidating the current render view
                // makes it redraw with the new value.
                final boolean smartZoom = !preferences2.isSmartZoom();
                preferences2.defaultPrefs.edit().putBoolean("smart_zoom", smartZoom).apply();
                View currentRenderView = newspaperView2.getCurrentRenderView();
                if (currentRenderView != null) {
                    currentRenderView.invalidate();
                }
                break;
            }
            case 2: {
                final NewspaperView newspaperView3 = (NewspaperView) target;
                final ReaderPopup popup3 = (ReaderPopup) payload;
                String pendingArticleId3 = NewspaperView.pendingArticleId;
                newspaperView3.dismissPopup(popup3);
                final AppPreferences preferences3 = newspaperView3.preferences;
                // Both the in-memory field and the stored "single_tap_zoom" value are updated.
                final boolean singleTapZoom = !preferences3.singleTapZoom;
                preferences3.singleTapZoom = singleTapZoom;
                preferences3.defaultPrefs.edit().putBoolean("single_tap_zoom", singleTapZoom).apply();
                // Requires the intent to carry extras with an "issue_id" that the library knows.
                // Otherwise this line throws. The issue found there gets the current page number
                // before the activity is recreated.
                final MyLibraryItem issueById = newspaperView3.myLibrary.getIssueById(newspaperView3.getIntent().getExtras().getString("issue_id"));
                final int currentPageNumber = newspaperView3.currentIssue.currentPageNumber;
                issueById.setCurrentPageNumber(currentPageNumber);
                newspaperView3.recreate();
                break;
            }
            case 3: {
                final NewspaperView newspaperView4 = (NewspaperView) target;
                final ReaderPopup popup4 = (ReaderPopup) payload;
                String pendingArticleId4 = NewspaperView.pendingArticleId;
                newspaperView4.dismissPopup(popup4);
                final AppPreferences preferences4 = newspaperView4.preferences;
                // Like single-tap zoom, the in-memory field and stored value change together, and
                // then the page view is redrawn.
                final boolean showHighlight = !preferences4.fullScreenHighlight;
                preferences4.fullScreenHighlight = showHighlight;
                preferences4.defaultPrefs.edit().putBoolean("show_highlight_full_screen", showHighlight).apply();
                View currentRenderView2 = newspaperView4.getCurrentRenderView();
                if (currentRenderView2 != null) {
                    currentRenderView2.invalidate();
                }
                break;
            }
            case 4: {
                final ArticleMenuPopup articleMenuPopup = (ArticleMenuPopup) target;
                final Article article = (Article) payload;
                final int defaultFlags = ArticleMenuPopup.DEFAULT_FLAGS;
                articleMenuPopup.dismiss();
                // Prompts for sign-in only when all three parts hold: the article has no library
                // item (or no article or issue at all), the access mode is not Free, and the
                // service is a device account. Example: a library-less article, paid mode and a
                // device account open sign-in; a Free mode sends the action to the listener.
                final boolean showPrompt = (article == null || article.issue == null || article.issue.getLibraryItem() == null) && AppContainer.getInstance().getSettings().readingSettings.accessMode != AppSettings.ArticleAccessMode.Free && articleMenuPopup.service.isDeviceAccount();
                if (showPrompt) {
                    AppContainer.getInstance().getLogger().openSignIn(articleMenuPopup.themedContext);
                } else {
                    articleMenuPopup.listener.onActionSelected();
                }
            }
        }
    }
}
