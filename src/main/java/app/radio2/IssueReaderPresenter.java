/*
 * Loads one issue asynchronously, then moves a section/article cursor through it and saves that
 * cursor to the newspaper_radio table. The constructor picks a source: SectionLoader when smart
 * flow is on, RadioIssueLoader otherwise. On success it fills in service, language and title,
 * applies any jump target, stores the catalog in issue and sets loaded before passing the catalog
 * to stateSubject. Navigation methods change issue.currentSectionIndex and currentArticleIndex,
 * then call process() with the new current article and a controller naming the move. Until loading
 * finishes issue is null, or an empty catalog after an error, so most methods check loaded or
 * issue first.
 */
package app.radio2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.catalog2.UserContentProvider;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import core.controller.ArticleEvent;
import core.controller.BaseController;
import controller.EndOfIssueController;
import core.controller.NextArticle;
import controller.NextSectionController;
import core.controller.PreviousArticle;
import controller.PreviousSectionController;
import controller.ReloadController;
import app.device.AppPreferences;
import app.task.ServiceLocator;
import app.issues2.ArticleInfo;
import app.issues2.IssueCatalog;
import app.issues2.IssueSection;
import app.issues2.JumpTarget;
import jk.v_2;
import app.radio.RadioIssueLoader;
import app.radio.ReadingStateTransformer;
import app.radio.SectionLoader;
import app.radio3.RadioTable;
import stores.CatalogRepository;
import app.content.AppUtilsKt;
import singles.CallableObservable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class IssueReaderPresenter
        extends ReaderPresenter {

    public final MyLibraryItem library;
    public final String issueId;
    public final Date date;
    public final JumpTarget jumpTarget;
    /**
     * Set to true only in the success callback, after issue is assigned; getLanguage, getSections,
     * nextArticle and previousSection check it before reading issue.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Null until the load finishes and replaced by an empty IssueCatalog on error; its current
     * section and article indices are the reading position.
     */
    public IssueCatalog issue;

    public IssueReaderPresenter(MyLibraryItem library, Service service, RadioIssueLoader repository,
                                String issueId, Date date, JumpTarget jumpTarget) {
        this.library = library;
        this.issueId = issueId;
        this.date = date;
        this.jumpTarget = jumpTarget;
        v_2 observable;

        // isSmartFlowEnabled reads the library field, so the assignments above must come first;
        // smart flow needs both local TTS and a library item.
        if (isSmartFlowEnabled()) {
            SectionLoader loader = new SectionLoader<>(library, service);
            observable = new CallableObservable<>(loader, 1)
                    .z(Schedulers.computation())
                    .f(ReadingStateTransformer.INSTANCE);
        } else {
            observable = repository.loadRadioIssue(issueId, date, service);
        }
        io.reactivex.disposables.CompositeDisposable subscriptions = this.disposables;
        io.reactivex.functions.Consumer onSuccess = new io.reactivex.functions.Consumer() {

            @Override
            public void accept(final Object item) {
                IssueCatalog catalog = (IssueCatalog)item;
                catalog.service = service;
                if (library != null) {
                    library.getDefaultTitle();
                }
                CatalogRepository catalogRepository =
                        UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()");
                String cid;
                // A missing library or cid means the publication is looked up with an empty cid.
                if (library == null || (cid = library.getCid()) == null) {
                    cid = "";
                }
                Newspaper newspaper = catalogRepository.findPublication(null, cid);
                String languageIso;
                // Falls back to the library's language (its default title field) when the
                // publication or its language is absent; stays null when the library is null too.
                if (newspaper == null || (languageIso = newspaper.languageName) == null) {
                    languageIso = library != null ? library.getDefaultTitle() : null;
                }
                catalog.languageIso = languageIso;

                // Move the pointer to the specified article or page.
                issue = catalog;
                // issue is assigned and loaded is set before the jump search and before
                // stateSubject receives the catalog, so getters and navigation already see the
                // data by then.
                loaded.set(true);
                if (jumpTarget != null) {
                    // An article id takes precedence: the page number is tried only when
                    // jumpToArticle is empty, and only for pages above 0.
                    if (!TextUtils.isEmpty(jumpTarget.jumpToArticle)) {
                        String jumpToArticle = jumpTarget.jumpToArticle;

                        if (jumpToArticle != null) {
                            // getLastSectionIndex and getLastArticleIndex return last indices, so
                            // 1 is added to get loop bounds.
                            int sectionLastIndex = issue.getLastSectionIndex() + 1;
                            articleSearch:
                            for (int j = 0; j < sectionLastIndex; j++) {
                                int lastArticleIndex = issue.getLastArticleIndex(j) + 1;
                                for (int k = 0; k < lastArticleIndex; k++) {
                                    ArticleInfo article = issue.getArticle(j, k);
                                    // Any of four ids may match, ignoring case; a null article or
                                    // field never matches because equalsIgnoreCase(null) is false.
                                    // The first match in section-then-article order wins and the
                                    // labeled break leaves both loops; with no match the catalog
                                    // keeps its own indices.
                                    if(jumpToArticle.equalsIgnoreCase(article == null ? null : article.regionId) ||
                                            jumpToArticle.equalsIgnoreCase(article == null ? null : article.articleKey) ||
                                            jumpToArticle.equalsIgnoreCase(article == null ? null : article.articleIdLong) ||
                                            jumpToArticle.equalsIgnoreCase(article == null ? null : article.articleId)) {

                                        issue.currentSectionIndex = j;
                                        issue.currentArticleIndex = k;
                                        break articleSearch;
                                    }
                                }
                            }
                        }

                    } else if (jumpTarget.jumpToPage > 0) {
                        int pageNumber = jumpTarget.jumpToPage;
                        int sectionLastIndex = issue.getLastSectionIndex() + 1;
                        pageSearch:
                        for (int j = 0; j < sectionLastIndex; j++) {
                            int lastArticleIndex = issue.getLastArticleIndex(j) + 1;
                            for (int k = 0; k < lastArticleIndex; k++) {
                                ArticleInfo article = issue.getArticle(j, k);
                                // Null articles are skipped, and when no article is on that page
                                // the position is left unchanged.
                                if(article != null && article.pageNumber == pageNumber) {
                                    issue.currentSectionIndex = j;
                                    issue.currentArticleIndex = k;
                                    break pageSearch;
                                }
                            }
                        }
                    }
                }

                Newspaper publication;
                // With a library its title is used; otherwise the publication found by issueId
                // supplies its name. A missing publication leaves the title null, which
                // String.format writes as "null".
                String title1 = library == null
                        ? (publication = UserContentProvider.getSubscriptionInfo("ServiceLocator.getInstance()")
                        .findByCid(issueId)) != null ? publication.name : null
                        : library.getTitle();
                formatTitle(IssueReaderPresenter.this, catalog, title1, date);
                // The catalog reaches stateSubject only after language, jump position and title
                // are set.
                stateSubject.b(catalog);
            }
        };

        io.reactivex.functions.Consumer onError = new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object error){
                // After a failure issue becomes an empty catalog rather than staying null, and
                // loaded stays false, so getLanguage returns "" and getSections returns null.
                issue = new IssueCatalog();
                stateSubject.onError((Throwable) error);
            }
        };

        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        observable.b(observer);
        // The observer joins disposables, so disposing the composite cancels this load together
        // with the thumbnail loads started by process().
        subscriptions.add(observer);
    }

    public static void formatTitle(IssueReaderPresenter presenter, IssueCatalog catalog, String title, Date date) {
        // The title is followed by a space and the date in parentheses, formatted as two-digit
        // day, abbreviated English month and four-digit year.
        catalog.title = String.format("%1$s (%2$s)", title, new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date));
    }

    @Override
    public int getArticleIndex() {
        return issue != null ? issue.currentArticleIndex : 0;
    }

    @Override
    public int getSectionIndex() {
        return issue != null ? issue.currentSectionIndex : 0;
    }

    @Override
    public String getLanguage() {
        // Returns an empty string until loaded; afterwards the publication or library language,
        // which may be null.
        return loaded.get() ? issue.languageIso : "";
    }

    @Override
    public List<ArticleInfo> getArticles(int sectionIndex) {
        IssueSection section = issue.sections.get(sectionIndex);
        return section != null ? section.articles : null;
    }

    @Override
    public List<IssueSection> getSections() {
        return loaded.get() ? issue.sections : null;
    }

    @Override
    public void goToSection(int sectionIndex) {
        // Re-selecting the section already shown at its first article does nothing and emits no
        // event.
        if (sectionIndex == issue.currentSectionIndex
                && issue.currentArticleIndex == 0) {
            return;
        }

        // The direction is chosen by comparing the target with the current section before the
        // indices change.
        BaseController controller =
                AppUtilsKt.isGreaterThan(sectionIndex, issue.currentSectionIndex)
                ? NextSectionController.INSTANCE
                : PreviousSectionController.INSTANCE;

        issue.currentArticleIndex = 0;
        issue.currentSectionIndex = sectionIndex;

        // process() then loads the thumbnail for the first article of the new section and emits
        // the event.
        process(new ArticleEvent(issue.getCurrentArticle(), controller));
    }

    @Override
    public boolean isSmartFlowEnabled() {
        AppPreferences userSettings = ServiceLocator.getInstance().getUserSettings();
        // The constructor uses this to choose SectionLoader over RadioIssueLoader.
        return userSettings.isUseLocalTts() && library != null;
    }

    @Override
    public void reloadArticle() {
        process(new ArticleEvent(issue.getCurrentArticle(), ReloadController.INSTANCE));
    }

    @Override
    public void nextArticle() {
        if (!loaded.get()) {
            return;
        }

        // At the last article of the last section nothing moves and no event is sent; goToNext
        // handles that case.
        boolean isLastArticle = issue.currentSectionIndex == issue.getLastSectionIndex()
                && issue.currentArticleIndex == issue.getLastArticleIndex(issue.currentSectionIndex);

        if (!isLastArticle) {
            // At the end of a section the cursor wraps to article 0 of the next one; for example
            // (1, 4) becomes (2, 0) when section 1's last index is 4.
            if (issue.currentArticleIndex == issue.getLastArticleIndex(issue.currentSectionIndex)) {
                issue.currentArticleIndex = 0;
                issue.currentSectionIndex++;
            } else {
                issue.currentArticleIndex++;
            }

            process(new ArticleEvent(issue.getCurrentArticle(), NextArticle.INSTANCE));
        }
    }

    @Override
    public void goToNext() {
        boolean isLastArticle =
                issue.currentSectionIndex == issue.getLastSectionIndex()
                        && issue.currentArticleIndex == issue.getLastArticleIndex(issue.currentSectionIndex);
        if (isLastArticle) {
            // At the very end the current article is re-sent with EndOfIssueController instead of
            // moving.
            process(new ArticleEvent(issue.getCurrentArticle(), EndOfIssueController.INSTANCE));
        } else {
            nextArticle();
        }

    }

    @Override
    public void goToNextSection() {
        // Stops at the last section; otherwise the cursor jumps to article 0 of the next section.
        if (issue == null || issue.currentSectionIndex == issue.getLastSectionIndex()) {
            return;
        }

        issue.currentArticleIndex = 0;
        issue.currentSectionIndex++;

        process(new ArticleEvent(issue.getCurrentArticle(), NextSectionController.INSTANCE));
    }

    @Override
    public void previousArticle() {
        // At the first article of the first section there is nothing earlier, so no event is sent.
        if (issue == null || issue.currentSectionIndex == 0 && issue.currentArticleIndex == 0) {
            return;
        }

        // Stepping back from article 0 lands on the last article of the previous section, so (2,
        // 0) becomes (1, getLastArticleIndex(1)).
        if (issue.currentArticleIndex == 0) {
            issue.currentSectionIndex--;
            issue.currentArticleIndex = issue.getLastArticleIndex(issue.currentSectionIndex);
        } else {
            issue.currentArticleIndex--;
        }

        process(new ArticleEvent(issue.getCurrentArticle(), PreviousArticle.INSTANCE));
    }

    @Override
    public void previousSection() {
        if (!loaded.get()) {
            return;
        }

        if (issue.currentSectionIndex == 0) {
            return;
        }

        // Goes to article 0 of the previous section, not to the start of the current one.
        issue.currentArticleIndex = 0;
        issue.currentSectionIndex--;

        process(new ArticleEvent(issue.getCurrentArticle(), PreviousSectionController.INSTANCE));
    }

    @Override
    public void saveState() {
        if (issue == null) {
            return;
        }

        // The service is set in the success callback; without it there is no service id to key the
        // row, so nothing is saved.
        Service service = issue.service;
        if (service == null) {
            return;
        }

        // Update the stored reading position, or insert it if none is stored yet.
        long serviceId = service.serviceId;
        // A null cursor means nothing is saved; a row count above 0 selects update, otherwise a
        // new row is inserted.
        Cursor c = RadioTable.queryByIssue(serviceId, issue);
        if (c != null) {
            if (c.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("current_article", Integer.valueOf(issue.currentArticleIndex));
                values.put("current_section", Integer.valueOf(issue.currentSectionIndex));
                // opened_articles stores the string form of openedArticles.
                values.put("opened_articles", issue.openedArticles.toString());
                SQLiteDatabase database = ServiceLocator.getInstance().databaseHelper.getDatabase();
                if (database != null) {
                    try {
                        // The row is matched on service id and the catalog's issueId, the same
                        // pair the insert branch writes.
                        database.update("newspaper_radio", values, "SERVICE_ID=? AND ISSUE_ID=?",
                                new String[]{String.valueOf(serviceId), issue.issueId});
                    } catch (Exception e) {
                        // A database failure is printed and the position stays unsaved.
                        e.printStackTrace();
                    }
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("service_id", Long.valueOf(serviceId));
                values.put("issue_id", issue.issueId);
                values.put("current_article", Integer.valueOf(issue.currentArticleIndex));
                values.put("current_section", Integer.valueOf(issue.currentSectionIndex));
                values.put("opened_articles", issue.openedArticles.toString());
                SQLiteDatabase database = ServiceLocator.getInstance().databaseHelper.getDatabase();
                if (database != null) {
                    try {
                        database.insert("newspaper_radio", null, values);
                    } catch (Exception e) {
                        // As with update, a failed insert is printed and the position stays
                        // unsaved.
                        e.printStackTrace();
                    }
                }
            }
            // The cursor is closed whichever branch ran, including when the database is
            // unavailable.
            c.close();
        }
    }
}
