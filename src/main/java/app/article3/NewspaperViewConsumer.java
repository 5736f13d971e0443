/*
 * Three RxJava consumers bound to one NewspaperView and chosen by kind. Kind 0 logs a throwable
 * under the view's log tag, and kind 1 reloads the article list whenever a PageSetUpdated arrives.
 * Any other kind takes an IssueCatalog, gathers identifiers from all its articles, and flags
 * related articles in the current issue whose fallbackTitle matches one of them.
 */
package app.article3;

import com.evsanor.pressreader.android.NewspaperView;

import app.article.Article;
import app.article.Issue2;
import app.issues2.ArticleInfo;
import app.issues2.IssueCatalog;
import app.logging.AppLog;

import page.collections.PageSetUpdated;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class NewspaperViewConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final NewspaperView view;

    public NewspaperViewConsumer(NewspaperView newspaperView, int i) {
        this.kind = i;
        this.view = newspaperView;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                NewspaperView newspaperView = this.view;
                Throwable th = (Throwable) obj;
                AppLog.logThrowable(newspaperView.logTag, th);
                return;
            case 1:
                NewspaperView newspaperView2 = this.view;
                PageSetUpdated pageSetUpdate = (PageSetUpdated) obj;
                newspaperView2.loadArticleList();
                return;
            default:
                NewspaperView newspaperView3 = this.view;
                IssueCatalog issueCatalog = (IssueCatalog) obj;
                Issue2 issue2 = newspaperView3.currentIssue.articleIndex;
                // Four identifiers from each catalog article go into one set, so the later
                // contains check matches a fallbackTitle equal to any of them.
                HashSet hashSet = new HashSet<>();
                // Both bounds are inclusive. If the last section index is 2, the loop visits
                // sections 0, 1 and 2, and a last index of -1 visits none.
                for (int i = 0; i < issueCatalog.getLastSectionIndex() + 1; i++) {
                    for (int i2 = 0; i2 < issueCatalog.getLastArticleIndex(i) + 1; i2++) {
                        ArticleInfo article = issueCatalog.getArticle(i, i2);
                        // Empty slots in the catalog are skipped.
                        if (article != null) {
                            hashSet.add(article.regionId);
                            hashSet.add(article.articleKey);
                            hashSet.add(article.articleIdLong);
                            hashSet.add(article.articleId);
                        }
                    }
                }
                Iterator<Article> it = issue2.getArticles().iterator();
                while (it.hasNext()) {
                    Article next = it.next();
                    ArrayList<Article> relatedArticles = (ArrayList) next.getRelatedArticles(true, true);
                    for (Article article2 : relatedArticles) {
                        // A match marks that article primary and sets showInList on every article
                        // in the same related list, itself included. Later matches in the list
                        // repeat the same writes.
                        if (hashSet.contains(article2.fallbackTitle)) {
                            article2.isPrimary = true;
                            for (Article article3 : relatedArticles) {
                                article3.showInList = true;
                            }
                        }
                    }
                }
                return;
        }
    }
}
