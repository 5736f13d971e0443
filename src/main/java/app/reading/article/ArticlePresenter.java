/*
 * Drives an article screen: loadArticle records the article and its service, binds the tools block
 * and details view, and refreshes the animated page preview, while the SmartFlowListener callbacks
 * route user actions to an ArticleOpener, the router, dialogs or the event bus. The views are
 * reached through suppliers that may return null, and each use of a supplied view checks for null.
 * ArticleToolsListener and ArticleViewCallbacks hold this presenter and call back into it.
 * currentArticle must be set by loadArticle or setCurrentArticle first; otherwise
 * getCurrentArticle and onArticleFollowed throw. Subclasses decide where detail, card and section
 * screens open.
 */
package app.reading.article;

import android.view.View;
import android.widget.Toast;

import app.account3.AuthManagerLookup;
import app.account3.ServiceLocatorKt;
import app.account3.ServiceLookup;
import app.article.Article;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import app.article.Article2;
import app.article.Issue;
import app.article.Issue2;
import app.article.ItemRef;
import app.articledetail.BaseController;
import app.articles.BaseFeed;
import app.articles.LibraryFeedLoader;
import app.base.BaseActivity;
import app.bookmarks.CollectionEditDialog;
import app.di.AppContainer;
import app.rx.EventBus;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import opinions.Opinion;
import smartpopup.SmartPopupListener;
import selection.FavoritesHelper;
import app.transition.SlideTransition;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleOpener;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import stateevents.CatalogHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class ArticlePresenter implements ArticleDetailsView.SmartFlowListener {
    /**
     * Null until setCurrentArticle runs; read it through getCurrentArticle, which throws instead
     * of returning null.
     */
    public Article currentArticle;
    public final BaseController viewController;
    /**
     * Suppliers are invoked on every use, so each caller gets the view as it is at that moment and
     * must cope with null.
     */
    public final kotlin.jvm.functions.Function0<ArticleDetailsView> articleDetailsView;
    public final kotlin.jvm.functions.Function0<ArticleToolsBlock> articleToolsBlock;
    /**
     * Not null-checked in the constructor; when it is null, getSavedState in ArticleViewCallbacks
     * falls back to the current article.
     */
    public final BaseFeed dataProvider;
    public final kotlin.jvm.functions.Function0<AnimatedPagePreview> animatedPagePreview;
    /**
     * Service used for binding and page URLs; set from the lookup in the constructor and replaced
     * on every setCurrentArticle call.
     */
    public Service service;
    /**
     * Opens articles and progress for this screen and keeps the open popup in pendingFlow.
     */
    public ArticleOpener nativeFlow;

    public ArticlePresenter(BaseController viewController,
            kotlin.jvm.functions.Function0<? extends ArticleDetailsView> articleDetailsView,
            kotlin.jvm.functions.Function0<? extends ArticleToolsBlock> articleToolsBlock,
            BaseFeed dataProvider, kotlin.jvm.functions.Function0<? extends AnimatedPagePreview> animatedPagePreview) {
        Intrinsics.checkNotNullParameter(viewController, "viewController");
        Intrinsics.checkNotNullParameter(articleDetailsView, "articleDetailsView");
        Intrinsics.checkNotNullParameter(articleToolsBlock, "articleToolsBlock");
        Intrinsics.checkNotNullParameter(animatedPagePreview, "animatedPagePreview");
        this.viewController = viewController;
        this.articleDetailsView = (kotlin.jvm.functions.Function0<ArticleDetailsView>) articleDetailsView;
        this.articleToolsBlock = (kotlin.jvm.functions.Function0<ArticleToolsBlock>) articleToolsBlock;
        this.dataProvider = dataProvider;
        this.animatedPagePreview = (kotlin.jvm.functions.Function0<AnimatedPagePreview>) animatedPagePreview;
        this.service = ServiceLookup.lookup("ServiceLocator.getInstance()");
        // The opener gets its own service from the same lookup and reports back through an
        // ArticleViewCallbacks bound to this presenter.
        ArticleOpener nativeFlow = new ArticleOpener(viewController.getActivity());
        nativeFlow.service = ServiceLookup.lookup("ServiceLocator.getInstance()");
        nativeFlow.callbacks = new ArticleViewCallbacks(this);
        // Only a library-backed feed carries an issue layout, so only then is the opener told
        // which library item is open.
        if (dataProvider instanceof LibraryFeedLoader) {
            Issue2 issueLayout = ((LibraryFeedLoader) dataProvider).layout;
            Intrinsics.checkNotNullExpressionValue(issueLayout, "dataProvider.issueLayout");
            nativeFlow.currentIssue = issueLayout.getLibraryItem();
        }
        this.nativeFlow = nativeFlow;
    }

    /**
     * Stores the article and picks the session service by the service name of its issue's library
     * item; the name stays null when the article has no issue or the issue has no library item,
     * and null is then passed to getService.
     */
    public final void setCurrentArticle(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.currentArticle = article;
        Issue issue = article.issue;
        String name = null;
        if (issue != null) {
            if (issue.getLibraryItem() != null) {
                issue = article.issue;
                if (issue != null) {
                    MyLibraryItem libraryItem = issue.getLibraryItem();
                    if (libraryItem != null) {
                        name = libraryItem.getServiceName();
                    }
                }
            }
        }

        AppContainer instance = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        this.service = instance.getSessionStore().getService(name);
    }

    /**
     * setCurrentArticle must run first because both bindings and the preview read currentArticle
     * and service. The tools block gets a new ArticleToolsListener each time; the details view
     * gets this presenter as its listener and is bound in TopNews mode with the given layout,
     * which may be null.
     */
    public final void loadArticle(Article article, Article2 layout) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.setCurrentArticle(article);
        ArticleToolsBlock articleToolsBlock = this.articleToolsBlock.invoke();
        if (articleToolsBlock != null) {
            Article article1 = this.currentArticle;
            if (article1 != null) {
                Service service2 = this.service;
                articleToolsBlock.bind(article1, true, service2, new ArticleToolsListener(this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentArticle");
                throw null;
            }
        }

        ArticleDetailsView articleDetailsView = this.articleDetailsView.invoke();
        if (articleDetailsView != null) {
            articleDetailsView.setListener(this);
            Article article1 = this.currentArticle;
            if (article1 != null) {
                Service service2 = this.service;
                articleDetailsView.bind(article1, service2, null,
                        layout, SmartFlow.SmartFlowMode.TopNews, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("currentArticle");
                throw null;
            }
        }

        // Step 0 makes updatePreview show the page without the animated path.
        Article current = this.currentArticle;
        if (current != null) {
            this.updatePreview(0, current, this.service);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentArticle");
            throw null;
        }

    }

    /**
     * Shows the article's compact-layout page in the preview, or animates it to GONE when the
     * article has no issue or service is null. i is the step from the previous article: i == 0 or
     * a hidden preview sets immediate, and only i > 0 sets forward. For example i = 2 on a visible
     * preview gives forward true, immediate false; i = -1 gives false, false; i = 0 gives false,
     * true.
     */
    public final void updatePreview(int i, Article article, Service service) {
        AnimatedPagePreview animatedPagePreview = this.animatedPagePreview.invoke();
        if (animatedPagePreview != null) {
            AnimatedPagePreview preview = animatedPagePreview;
            Issue issue = article.issue;
            if (issue != null && service != null) {
                boolean forward = true;
                boolean hidden;
                if (preview.getVisibility() != View.GONE) {
                    hidden = false;
                } else {
                    hidden = true;
                }

                boolean immediate;
                if (i == 0 || hidden) {
                    immediate = true;
                } else {
                    immediate = false;
                }

                if (i <= 0) {
                    forward = false;
                }

                // Without a compact layout there is no page number, so the preview is left as it
                // is.
                ItemRef compact = article.compactLayout;
                if (compact != null) {
                    preview.show(article, issue.getPageUrl(service, compact.page), forward, !immediate);
                }
            } else {
                preview.animateTo(View.GONE, 0, 1.0F, 0.0F);
            }
        }

    }

    /**
     * Pops the top controller with a SlideTransition set as its pop handler before popController
     * runs; with an empty back stack nothing happens.
     */
    @Override
    public void onBackRequested() {
        com.bluelinelabs.conductor.Router router = this.viewController.getRouter();
        Intrinsics.checkNotNullExpressionValue(router, "router");
        if (router.getBackstackSize() > 0) {
            List<com.bluelinelabs.conductor.RouterTransaction> list = router.getBackstack();
            com.bluelinelabs.conductor.Controller controller = list.get(router.getBackstackSize() - 1).controller();
            controller.overridePopHandler(new SlideTransition());
            router.popController(controller);
        }
    }

    /**
     * Opens the tapped article through the ArticleOpener at the given x, y and anchor view;
     * nothing happens when the opener is null.
     */
    @Override
    public void onArticleClicked(Article article, int x, int y, View view, boolean animated) {
        ArticleDetailsView articleDetailsView = this.articleDetailsView.invoke();
        ArticleOpener nativeFlow = this.nativeFlow;
        if (nativeFlow != null) {
            nativeFlow.openArticle(article, x, y, view, animated, false);
        }
    }

    /**
     * Saves the article for the looked-up service. Without a service, or when
     * FavoritesHelper.canSave refuses it, the issues screen opens instead. With collections
     * enabled the user picks collections in a CollectionEditDialog, whose context is null when the
     * details view is gone; otherwise the article goes straight to favorites. A null article with
     * a saving service does nothing.
     */
    @Override
    public void onArticleDownloaded(Article article) {
        Service service = ServiceLookup.lookup("ServiceLocator.getInstance()");
        if (service != null && FavoritesHelper.canSave(service)) {
            if (article != null) {
                if (AuthManagerLookup.lookup("ServiceLocator.getInstance()").settings.collectionsEnabled) {
                    ArticleDetailsView articleDetailsView = this.articleDetailsView.invoke();
                    CollectionEditDialog collectionEditDialog = new CollectionEditDialog(
                            articleDetailsView != null ? articleDetailsView.getContext() : null,
                            service, null, article.favoriteIds, article);
                    collectionEditDialog.show();
                } else {
                    // Posts the catalog event once the sync has completed
                    final class SyncCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                        SyncCallback() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            EventBus bus = EventBus.INSTANCE;
                            CatalogHolder event = new CatalogHolder(article);
                            bus.relay.b(event);
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                    // The add request is chained with the main-thread scheduler, then with
                    // NoOpRunnable and a consumer that receives a Throwable.
                    FavoritesHelper.addToFavorites(service, article, new SyncCallback()).m(
                            AndroidSchedulers.mainThread()).r(NoOpRunnable.INSTANCE, new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object value) {
                            // On failure the same CatalogHolder event is still handed to the bus,
                            // and a short network-error toast appears if the details view still
                            // exists.
                            Throwable throwable = (Throwable) value;
                            EventBus bus = EventBus.INSTANCE;
                            CatalogHolder event = new CatalogHolder(article);
                            bus.relay.b(event);
                            ArticleDetailsView articleDetailsView = ArticlePresenter.this.articleDetailsView.invoke();
                            if (articleDetailsView != null) {
                                Toast.makeText(articleDetailsView.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        } else {
            // The context comes from the details view, so nothing opens when the view is gone.
            ArticleDetailsView articleDetailsView = this.articleDetailsView.invoke();
            if (articleDetailsView != null) {
                ServiceLocatorKt.locateService("ServiceLocator.getInstance()").openIssuesFromContext(articleDetailsView.getContext(), false, false, null);
            }
        }

    }

    /**
     * Refreshes the preview with step 0 and the active session service, only when the followed
     * article has the same id as the current one; throws if no article was loaded yet.
     */
    @Override
    public void onArticleFollowed(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        Article current = this.currentArticle;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentArticle");
            throw null;
        }
        if (Intrinsics.areEqual(current.getId(), article.getId())) {
            AppContainer instance = AppContainer.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
            this.updatePreview(0, article, instance.getSessionStore().getActiveService());
        }
    }

    /**
     * Hands the article to the opener's openIssueOrArticle.
     */
    @Override
    public void onArticleHidden(Article article) {
        ArticleOpener nativeFlow = this.nativeFlow;
        if (nativeFlow != null) {
            nativeFlow.openIssueOrArticle(article);
        }

    }

    /**
     * Creates an article flow, keeps it as the opener's pendingFlow so onCloseRequested can
     * dismiss it, and shows its comments; a null article does nothing.
     */
    @Override
    public void onArticleReported(Article article) {
        if (article != null) {
            ArticleOpener nativeFlow = this.nativeFlow;
            if (nativeFlow != null) {
                nativeFlow.pendingFlow = nativeFlow.createArticleFlow(article, null);
                ((ArticleMenuPopup) nativeFlow.pendingFlow).showComments(article, null);
            }
        }

    }

    /**
     * Opens the article's issue in the reader: a NewspaperInfo is built from the issue's year and
     * date, tagged with customTitle as article id and with the compact-layout page, and fetched
     * with download and streaming both allowed. Articles without an issue are ignored.
     */
    @Override
    public void onArticleShared(Article article) {
        if (article != null) {
            Issue issue = article.issue;
            if (issue != null) {
                NewspaperInfo info = NewspaperInfo.create(issue.getYear(), issue.getDate());
                info.articleId = article.customTitle;
                ItemRef compact = article.compactLayout;
                // Page 0 is used when the article has no compact layout.
                info.pageNumber = compact != null ? compact.page : 0;
                BaseActivity activityAsBase = this.viewController.getActivityAsBase();
                IssueOpener.OpenOptions request = new IssueOpener.OpenOptions(info);
                request.allowDownload = true;
                request.allowStream = true;
                // The activity must be a ReaderActivity or the cast throws ClassCastException.
                MyLibraryNavigator.fetchAndOpen((app.article3.ReaderActivity) activityAsBase, request, null);
            }
        }
    }

    /**
     * Shows the comments for the current article in a fresh pending flow; throws through
     * getCurrentArticle if none is loaded.
     */
    @Override
    public void onCommentAdded(AddCommentViewFlow flow) {
        ArticleOpener nativeFlow = this.nativeFlow;
        if (nativeFlow != null) {
            Article currentArticle = this.getCurrentArticle();
            nativeFlow.pendingFlow = nativeFlow.createArticleFlow(currentArticle, null);
            ((ArticleMenuPopup) nativeFlow.pendingFlow).showComments(currentArticle, null);
        }

    }

    /**
     * Leaves this screen by popping the current controller.
     */
    @Override
    public void onCommentsRequested() {
        this.viewController.getRouter().popCurrentController();
    }

    /**
     * Dismisses the pending popup only when it is an ArticleMenuPopup, then clears pendingFlow;
     * any other pending flow is left in place.
     */
    @Override
    public void onCloseRequested() {
        ArticleOpener nativeFlow = this.nativeFlow;
        if (nativeFlow != null) {
            SmartPopupListener pendingFlow = nativeFlow.pendingFlow;
            if (pendingFlow instanceof ArticleMenuPopup) {
                ((ArticleMenuPopup) pendingFlow).dismiss();
                nativeFlow.pendingFlow = null;
            }
        }

    }

    /**
     * Mirrors the loading state onto the opener's progress indicator.
     */
    @Override
    public void onLoadingChanged(boolean visible) {
        if (visible) {
            ArticleOpener nativeFlow = this.nativeFlow;
            if (nativeFlow != null) {
                nativeFlow.showProgress();
            }
        } else {
            ArticleOpener nativeFlow = this.nativeFlow;
            if (nativeFlow != null) {
                nativeFlow.dismissProgress();
            }
        }

    }

    /**
     * Call when the screen goes away: the details view is left with no listener and the opener is
     * released.
     */
    public final void releaseFlow() {
        ArticleDetailsView articleDetailsView = this.articleDetailsView.invoke();
        if (articleDetailsView != null) {
            articleDetailsView.setListener(null);
        }

        ArticleOpener nativeFlow = this.nativeFlow;
        if (nativeFlow != null) {
            nativeFlow.release();
        }

    }

    @Override
    public void onMenuSelected(androidx.appcompat.widget.m_2 menu) {
    }

    @Override
    public void onShareRequested(Opinion articleShareOption) {
    }

    /**
     * Throws kotlin's UninitializedPropertyAccessException when neither loadArticle nor
     * setCurrentArticle has run.
     */
    public final Article getCurrentArticle() {
        Article article = this.currentArticle;
        if (article != null) {
            return article;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("currentArticle");
            throw null;
        }
    }

    /** Opens the article's detail screen; the owning controller decides where. */
    public abstract void showArticleDetail(Article article);

    /** Opens the article as a card; the owning controller decides where. */
    public abstract void showArticleCard(Article article);

    /** Opens a section of the home feed; the owning controller decides where. */
    public abstract void showHomeFeedSection(HomeFeedSection section);
}
