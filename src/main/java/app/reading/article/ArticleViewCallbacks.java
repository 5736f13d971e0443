/*
 * Receives the ArticleOpener's callbacks for this screen and answers them from the presenter: mode
 * and saved state come from the details view and the data provider, an article tap opens
 * BookmarkOptions with an optional translation choice, and a hashtag tap binds the details view
 * again. Several callbacks do nothing or only require the presenter to be non-null.
 */
package app.reading.article;

import android.content.Context;
import android.view.View;

import app.article.Article;
import app.article.Issue;
import app.bookmarks.BookmarkOptions;
import opinions.Opinion;
import translation.Translations.Translation;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleViewCallbacks implements ArticleOpener.ArticleCallbacks {
    public final ArticlePresenter presenter;

    public ArticleViewCallbacks(ArticlePresenter articlePresenter) {
        this.presenter = articlePresenter;
    }

    @Override
    public void onArticleSaved(Article article) {
    }

    @Override
    public void onEventSelected(Opinion opinion) {
        Objects.requireNonNull(this.presenter);
    }

    @Override
    public void onToolbarMenuSelected(androidx.appcompat.widget.m_2 menu) {
        Objects.requireNonNull(this.presenter);
    }

    @Override
    public void onMenuSelected(androidx.appcompat.widget.m_2 menu) {
    }

    /**
     * Binds the details view again with the article, service, page key, item, mode and translation
     * it already holds.
     */
    @Override
    public void onHashtagSelected(String str, int i) {
        ArticleDetailsView articleDetailsView = this.presenter.articleDetailsView.invoke();
        if (articleDetailsView != null) {
            articleDetailsView.bind(articleDetailsView.article, articleDetailsView.service, articleDetailsView.pageKey, articleDetailsView.currentItem, articleDetailsView.mode, articleDetailsView.translation);
        }
    }

    /**
     * Opens BookmarkOptions when the details view exists and the article has a longTitle, which is
     * used here as a language code. When the view has a translated language that differs from it,
     * a Translation is offered titled with the locale's display name plus the show_original string
     * in parentheses, e.g. "fr" in an English default locale gives "French (…)"; otherwise none is
     * offered. The choice returns through TranslationChoiceListener.
     */
    @Override
    public void onArticleClicked(Article article, View view) {
        ArticlePresenter articlePresenter = this.presenter;
        ArticleDetailsView articleDetailsView = articlePresenter.articleDetailsView.invoke();
        if (articleDetailsView != null && article != null) {
            String str = article.longTitle;
            if (str != null) {
                Translation translation;
                Context context = articleDetailsView.getContext();
                String translatedLanguageIso = articleDetailsView.getTranslatedLanguageIso();
                if (translatedLanguageIso != null && !Intrinsics.areEqual(articleDetailsView.getTranslatedLanguageIso(), str)) {
                    String displayName = new Locale(str).getDisplayName();
                    String suffix = String.format(" (%s)",
                            Arrays.copyOf(new Object[]{context.getString(R.string.show_original)}, 1));
                    Intrinsics.checkNotNullExpressionValue(suffix, "java.lang.String.format(format, *args)");
                    String title = displayName + suffix;
                    String[] strArr = new String[0];
                    translation = new Translation(str, title, strArr);
                } else {
                    translation = null;
                }
                BookmarkOptions bookmarkOptions = new BookmarkOptions(context, translation);
                bookmarkOptions.article = article;
                bookmarkOptions.mode = articleDetailsView.getMode();
                Issue issue = article.issue;
                // The library item is null for articles without an issue.
                MyLibraryItem myLibraryItem = issue != null ? issue.getLibraryItem() : null;
                bookmarkOptions.item = myLibraryItem;
                bookmarkOptions.listener = new TranslationChoiceListener(articlePresenter, article);
                bookmarkOptions.show();
            }
        }
    }

    /**
     * Falls back to SmartFlowMode.None when the view is gone or reports no mode.
     */
    @Override
    public SmartFlow.SmartFlowMode getMode() {
        ArticleDetailsView articleDetailsView = this.presenter.articleDetailsView.invoke();
        SmartFlow.SmartFlowMode mode;
        if (articleDetailsView != null) {
            mode = articleDetailsView.getMode();
            if (mode != null) {
                return mode;
            }
        }
        mode = SmartFlow.SmartFlowMode.None;
        return mode;
    }

    /**
     * Returns the data provider, or the current article when there is none; that fallback throws
     * if no article is loaded.
     */
    @Override
    public Object getSavedState() {
        ArticlePresenter articlePresenter = this.presenter;
        Object obj = articlePresenter.dataProvider;
        return obj == null ? articlePresenter.getCurrentArticle() : obj;
    }

    /**
     * Delegates to the presenter's onArticleShared, which opens the article's issue page in the
     * reader.
     */
    @Override
    public void onArticleFollowed(Article article) {
        this.presenter.onArticleShared(article);
    }
}
