/*
 * Base for the reader presenters. Subclasses move a reading position and report each move through
 * process(), which starts a background thumbnail load for the event's article and then passes the
 * event to actionSubject. ThumbnailLoader produces the image, ThumbnailConsumer forwards a
 * non-null bitmap to thumbnailSubject and ErrorConsumer prints failures. Subscriptions made here
 * and in IssueReaderPresenter's constructor go into disposables.
 */
package app.radio2;

import android.graphics.Bitmap;

import core.controller.ArticleEvent;
import app.task.ServiceLocator;
import app.issues2.ArticleInfo;
import app.issues2.ArticleListener;
import app.issues2.IssueSection;

import jk.v_2;

import app.reading.widgets.PageFitSelector;

import java.util.List;

import singles.CallableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;

public abstract class ReaderPresenter {

    /**
     * Receives the loaded IssueCatalog or its load error from IssueReaderPresenter, or an
     * EmptyArticleListener for a single article.
     */
    public gl.a_2<ArticleListener> stateSubject = new gl.a_2<>();
    public gl.a_2<ArticleEvent> actionSubject = new gl.a_2<>();
    public gl.a_2<Bitmap> thumbnailSubject = new gl.a_2<>();
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Supplies pickBestItem and width to ThumbnailLoader when the device is offline.
     */
    public PageFitSelector preferences = ServiceLocator.getInstance().storeGateway.get();

    public void process(ArticleEvent event) {
        ArticleInfo article = event.article;
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        // The load is built with Schedulers.io() and the Android main-thread scheduler, since
        // ThumbnailLoader blocks on network and file work.
        ThumbnailLoader loader = new ThumbnailLoader(this, article);
        v_2 observable = new CallableObservable<>(loader, 1)
                .z(Schedulers.io())
                .q(AndroidSchedulers.mainThread());
        ThumbnailConsumer onSuccess = new ThumbnailConsumer(this);
        ErrorConsumer onError = new ErrorConsumer(this);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        observable.b(observer);
        disposables.add(observer);
        // The event is passed on without waiting for the thumbnail, which arrives separately
        // through thumbnailSubject.
        this.actionSubject.b(event);
    }

    /**
     * Listeners receive events on the scheduler given by AndroidSchedulers.mainThread().
     */
    public io.reactivex.disposables.Disposable subscribe(io.reactivex.functions.Consumer<ArticleEvent> listener) {
        // Only the listener is custom; the other arguments are RxJava's missing-error handler, an
        // empty action and an empty consumer.
        return this.actionSubject.l(AndroidSchedulers.mainThread())
                .n(listener, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Both implementations return 0 when no issue is loaded.
     */
    public abstract int getArticleIndex();

    public abstract int getSectionIndex();

    /**
     * IssueReaderPresenter gives "" before loading; ArticleReaderPresenter falls back to "en".
     */
    public abstract String getLanguage();

    public abstract List<ArticleInfo> getArticles(int sectionIndex);

    /**
     * Null when there is nothing to list: always for a single article, and before loading for an
     * issue.
     */
    public abstract List<IssueSection> getSections();

    public abstract void goToSection(int sectionIndex);

    public abstract boolean isSmartFlowEnabled();

    public abstract void reloadArticle();

    public abstract void nextArticle();

    public abstract void goToNext();

    public abstract void goToNextSection();

    public abstract void previousArticle();

    public abstract void previousSection();

    public abstract void saveState();

    /** The section now read, as an index into getSections(). */
    public int getCurrentIndex() {
        return getSectionIndex();
    }

    /** The article now read within its section. */
    public int getCurrentArticleIndex() {
        return getArticleIndex();
    }

    /** goToSection under the name the table of contents calls. */
    public void selectSection(int sectionIndex) {
        goToSection(sectionIndex);
    }
}
