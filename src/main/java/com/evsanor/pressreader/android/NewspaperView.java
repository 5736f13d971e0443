package com.evsanor.pressreader.android;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.newspaperview.AuthorizationActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.newspaperview.OverlayItem;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;

import java.util.Objects;

import analytics3.IssueTrackingAction;
import analytics3.PageViewTrackingAction;
import app.access.ServiceRepository;
import app.account2.ErrorHandlerConsumer;
import app.article.Article;
import app.article.Issue2;
import app.article.ItemRef;
import app.article3.FavoriteClickListener;
import app.article3.FlowMapper;
import app.article3.KeyboardLayoutListener;
import app.article3.MultiTask;
import app.article3.NewspaperViewConsumer;
import app.article3.NewspaperViewTask;
import app.article3.OrientationListener;
import app.article3.PageUpdateTask;
import app.article3.ReaderActivity;
import app.article3.SearchTextWatcher;
import app.articledetail.BaseController;
import app.catalog2.SubscriptionManager;
import app.content.AppUtilsKt;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.issuelist.IssueItem;
import app.issues3.IssueOpener;
import app.logging.AppLog;
import app.navigation3.ScreenNavigator;
import app.reader.ui.ReaderPopup;
import app.reading.widgets.TextStyler;
import app.rx.EventBus;
import app.worker.BackgroundTask;
import articles.IssueLocation;
import display.DensityUtils;
import ep.odyssey.ImageContext;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import page.collections.PageSetUpdated;
import stateevents.LibraryItemState;
import stateevents.ReaderToolbarItem;
import io.reactivex.internal.functions.Functions;

/**
 * The page reader: shows the pages of one library issue (extra issue_id) in the two render views
 * of a switcher (single and double page), with the page sliders, the side navigation panel, the
 * article flow over the pages and the word search on the pages.
 */
public class NewspaperView extends ReaderActivity {
    /**
     * Title of the article to show again once the activity is recreated after a layout setting
     * changed; read and cleared when the article list is loaded.
     */
    public static String pendingArticleId;

    public final String logTag = "NewspaperView";
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable pageLoadDisposables = new CompositeDisposable();
    public final IssuePresenter presenter = new IssuePresenter(this);
    public final Pass pass = new Pass();
    /**
     * The words searched on the pages and the rectangles found for them.
     */
    public final AuthorizationActivity wordSearch = new AuthorizationActivity();

    public AppPreferences preferences;
    public MyLibraryCatalog myLibrary;
    public ServiceRepository serviceManager;
    public ServiceRepository favouritesStore;
    public MyLibraryItem currentIssue;
    public Newspaper catalogIssue;
    public IssueOpener.OpenOptions openParams;
    public ImageContext pdfController;
    public ViewGroup windowContentContainer;
    public ViewSwitcher viewSwitcher;
    public BaseRenderView renderView;
    public PageSliderView pageSlider;
    public PageSliderView pageSliderCompact;
    public SmartFlowView articleView;
    public SearchArticleView searchArticleView;
    public NewspaperViewNavigationPanel sideNavigationPanel;
    public ImageView favouriteButton;
    public ReaderPopup actionDialog;
    public Router router;
    public Toolbar toolbar;
    public OrientationListener orientationListener;
    public int initialOrientation;
    public boolean flowInitialized;
    public boolean chromeVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        AppContainer container = AppContainer.getInstance();
        preferences = container.getPreferences();
        myLibrary = container.getMyLibrary();
        serviceManager = container.getServiceManager();
        favouritesStore = container.getSessionStore();

        // After process death there are no extras; the issue id then comes from the saved state.
        Bundle extras = getIntent().getExtras();
        String issueId = extras != null ? extras.getString("issue_id") : null;
        if (issueId == null && savedInstanceState != null) {
            issueId = savedInstanceState.getString("current_issue_id");
        }
        currentIssue = issueId != null ? myLibrary.findById(issueId) : null;
        if (currentIssue == null) {
            finish();
            return;
        }
        catalogIssue = container.getCatalog().findNewspaper(currentIssue.getCid());
        openParams = new IssueOpener.OpenOptions(null);
        openParams.hasPurchase = currentIssue.isPurchased;

        setContentView(R.layout.activity_document_reader);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        router = Conductor.attachRouter(this, (ViewGroup) findViewById(R.id.dialog_viewcontroller_container), savedInstanceState);
        windowContentContainer = findViewById(R.id.newspaperview_window_content);
        viewSwitcher = findViewById(R.id.newspaper_view_switcher);
        View slider = findViewById(R.id.pageSlider);
        pageSlider = slider instanceof PageSliderView ? (PageSliderView) slider : null;
        View compactSlider = findViewById(R.id.pageSliderCompact);
        pageSliderCompact = compactSlider instanceof PageSliderView ? (PageSliderView) compactSlider : null;
        // A page picked in a slider is turned to.
        for (PageSliderView each : new PageSliderView[] {pageSlider, pageSliderCompact}) {
            if (each != null) {
                each.listener = this::showPage;
            }
        }

        // The side panel carries the title, the favourite state and the issue's actions.
        sideNavigationPanel = new NewspaperViewNavigationPanel(this, null);
        windowContentContainer.addView(sideNavigationPanel, new FrameLayout.LayoutParams(getNavigationPanelWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        sideNavigationPanel.setItem(currentIssue);
        sideNavigationPanel.setActionVisibility(ReaderToolbarItem.ToolbarButton.Radio, currentIssue.isRadioSupported());
        titleDelegate = new PanelTitle(this);
        favouriteButton = new ImageView(this);
        favouriteButton.setOnClickListener(new FavoriteClickListener(new FavoriteStateConsumer(this), catalogIssue != null));
        updateToolbarIcons();

        // The article flow lies over the pages and shows only while an article is open.
        NativeSmartFlow flow = new NativeSmartFlow(this);
        flow.initialize(SmartFlow.SmartFlowMode.None, windowContentContainer, null, this, null, router);
        flow.setVisibility(View.GONE);
        windowContentContainer.addView(flow);
        articleView = flow;

        searchArticleView = new SearchArticleView(this);
        searchArticleView.addTextChangedListener(new SearchTextWatcher(this));

        pdfController = new ImageContext(currentIssue, true);
        setupRenderView();

        initialOrientation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
        orientationListener = new OrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        disposables.add(EventBus.observe(PageSetUpdated.class).i(AndroidSchedulers.mainThread()).l(new NewspaperViewConsumer(this, 1)));
        disposables.add(EventBus.observe(LibraryItemState.class).i(AndroidSchedulers.mainThread()).l(new LibraryStateConsumer(this)));
        disposables.add(EventBus.observe(ReaderToolbarItem.class).i(AndroidSchedulers.mainThread()).l(new ToolbarConsumer(this)));

        // Opened on a page, or at an article (its page is found once the layout is loaded).
        if (extras != null && extras.getInt("page_number") > 0) {
            currentIssue.setCurrentPageNumber(extras.getInt("page_number"));
        }
        requestedArticleId = extras != null ? extras.getString("article_id") : null;

        setTitle(currentIssue.getTitle());
        // The issue's trackers hear of its opening, as an opened article's hear of it.
        AppContainer.getInstance().getContentLoader().getIssueObservable(currentIssue.getIssueInfo()).n(new IssueTrackingAction(currentIssue.getIssueInfo(), 0), ErrorHandlerConsumer.HANDLER_3, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        loadArticleList();
    }

    /** The article the reader was opened at (extra article_id), until its page is shown. */
    public String requestedArticleId;

    @Override
    public void onResume() {
        super.onResume();
        pass.start();
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        if (currentIssue != null) {
            AppUtilsKt.getMainHandler().postDelayed(new NewspaperViewTask(this, 6), 3000L);
        }
    }

    @Override
    public void onPause() {
        pass.stop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentIssue != null) {
            outState.putString("current_issue_id", currentIssue.getIssueId());
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        pageLoadDisposables.clear();
        if (pdfController != null) {
            pdfController.release();
            pdfController = null;
        }
        wordSearch.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open article closes first, then the screens over the pages, then the reader.
        if (articleView != null && articleView.getVisibility() == View.VISIBLE) {
            articleView.setVisibility(View.GONE);
            return;
        }
        if (router != null && router.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationChange(this, false);
    }

    /**
     * The activity is its own context; helpers built for views ask it under this name.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Width of the side navigation panel: a fixed column on tablets, the whole screen on phones.
     */
    public static int getNavigationPanelWidth() {
        return DensityUtils.isTablet() ? DensityUtils.dpToPx(320) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Gives both render views of the switcher the issue's document, then prepares the shown one.
     */
    public void setupRenderView() {
        for (int i = 0; i < viewSwitcher.getChildCount(); i++) {
            View child = viewSwitcher.getChildAt(i);
            if (child instanceof NewspaperRenderView) {
                ((NewspaperRenderView) child).setPdfDocumentController(pdfController);
            }
        }
        renderView = getCurrentRenderView();
        if (renderView != null) {
            renderView.setPdf(pdfController != null);
            renderView.prepare();
            renderView.setRightToLeftOrientation(currentIssue.isRightToLeft());
            renderView.setController(pdfController);
            renderView.setListener(new NewspaperViewListener(this));
            if (!preferences.singleTapZoom) {
                renderView.setPaddingTop(0, toolbar != null ? toolbar.getHeight() : 0);
            }
            renderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a switcher the shown child decides which render view is current.
     */
    public BaseRenderView getCurrentRenderView() {
        if (viewSwitcher != null && viewSwitcher.getCurrentView() instanceof NewspaperRenderView) {
            return ((NewspaperRenderView) viewSwitcher.getCurrentView()).currentView;
        }
        return renderView;
    }

    /**
     * Loads the issue's layout off the main thread, then shows the current page, the slider and
     * the article list.
     */
    public void loadArticleList() {
        pageLoadDisposables.add(Observable.fromCallable(new BackgroundTask(new Delegate(this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndexConsumer(this), new NewspaperViewConsumer(this, 0)));
    }

    /**
     * Puts the current page into the render view, keeping its zoom and scroll, and refreshes the
     * slider and panel.
     */
    public static void restoreViewState(NewspaperView view) {
        if (view.isFinishing() || view.currentIssue == null || view.currentIssue.articleIndex == null) {
            return;
        }
        BaseRenderView current = view.getCurrentRenderView();
        if (current != null) {
            BaseRenderView.RenderViewState state = current.hasRenderState() ? current.getRenderViewState() : null;
            current.setCurrentPage(view.currentIssue.articleIndex.getPage(view.currentIssue.currentPageNumber), true);
            if (state != null) {
                current.applyRenderViewState(state);
            }
        }
        view.refreshState();
    }

    /**
     * After a rotation: the render view is set up again for the new size and, while an article
     * is open (fromSensor), the flow is laid out again below the top margin.
     */
    public static void applyOrientationChange(NewspaperView view, boolean fromSensor) {
        if (view.isFinishing() || view.currentIssue == null) {
            return;
        }
        if (fromSensor && view.articleView != null) {
            view.articleView.setTop(DensityUtils.getTopMargin(view));
            view.articleView.requestLayout();
        }
        view.setupRenderView();
        restoreViewState(view);
    }

    /**
     * Turns to the page: the render view shows it and tells the page change on (onPageChanged).
     */
    public void showPage(ItemRef page) {
        BaseRenderView current = getCurrentRenderView();
        if (page != null && current != null) {
            current.setCurrentPage(page, true);
        }
    }

    /**
     * Brings the slider, the panel and the toolbar in step with the current page.
     */
    public void refreshState() {
        if (isFinishing() || currentIssue == null) {
            return;
        }
        AppUtilsKt.getMainHandler().post(new NewspaperViewTask(this, 4));
        updateToolbarIcons();
    }

    /**
     * The favourite icon follows the publication's favourite state.
     */
    public void updateToolbarIcons() {
        boolean favorite = catalogIssue != null && catalogIssue.favorite;
        if (favouriteButton != null) {
            favouriteButton.setImageResource(favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        }
        if (sideNavigationPanel != null) {
            sideNavigationPanel.setIsFavorite(favorite);
        }
    }

    /**
     * Adds the publication to the favourites or takes it out, locally first, then on the server.
     */
    public void toggleFavourite() {
        if (catalogIssue == null) {
            return;
        }
        Service service = favouritesStore.getService(currentIssue.getServiceName());
        boolean favorite = !catalogIssue.favorite;
        catalogIssue.favorite = favorite;
        disposables.add(new SubscriptionManager().toggleSubscription(service, catalogIssue, favorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewspaperViewTask(this, 8)::run, new NewspaperViewConsumer(this, 0)));
    }

    public void dismissPopup(ReaderPopup popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (popup == actionDialog) {
            actionDialog = null;
        }
    }

    /**
     * Shows the first page of the section.
     */
    public void openSection(String section) {
        Issue2 index = currentIssue.articleIndex;
        if (index == null || section == null) {
            return;
        }
        for (ItemRef page : index.getPages()) {
            if (section.equals(page.section) || section.equals(page.sectionName)) {
                currentIssue.setCurrentPageNumber(page.pageNumber);
                restoreViewState(this);
                return;
            }
        }
    }

    /**
     * Loads the issue's layout again; force drops the loaded one, redraw resets the display box,
     * restore puts the current page back.
     */
    public void reload(Object reason, boolean force, boolean redraw, boolean restore) {
        if (isFinishing() || currentIssue == null) {
            return;
        }
        if (force) {
            currentIssue.articleIndex = null;
        }
        if (redraw) {
            new MultiTask(this).run();
        }
        if (restore) {
            loadArticleList();
        }
    }

    /**
     * The search box's text becomes the query for the word search on the pages; the shown pages
     * are drawn again with the new highlights.
     */
    public void updateSearchText() {
        String query = searchArticleView != null ? searchArticleView.getText().toString().trim() : "";
        synchronized (wordSearch.highlights) {
            wordSearch.highlights.clear();
        }
        wordSearch.search.onNext(query);
        BaseRenderView current = getCurrentRenderView();
        if (current != null) {
            current.postInvalidate();
        }
    }

    /**
     * Shows or hides the toolbar, the sliders and the side panel over the pages.
     */
    public void setChromeVisible(boolean visible) {
        chromeVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
        if (pageSlider != null) {
            pageSlider.setVisibility(visibility);
        }
        if (pageSliderCompact != null) {
            pageSliderCompact.setVisibility(visibility);
        }
        if (sideNavigationPanel != null) {
            sideNavigationPanel.setPanelShown(visible);
        }
        if (visible) {
            pass.start();
        }
    }

    /**
     * The toolbar may hide only in single-tap-zoom mode, with no article, search or popup open.
     */
    public boolean canHideToolbar() {
        return preferences.singleTapZoom
                && (articleView == null || articleView.getVisibility() != View.VISIBLE)
                && (searchArticleView == null || !searchArticleView.hasFocus())
                && actionDialog == null;
    }

    /**
     * Hides the chrome and hands the keys to the render view.
     */
    public void focusRenderView() {
        pass.stop();
        setChromeVisible(false);
        pass.stop();
        BaseRenderView current = getCurrentRenderView();
        if (current != null) {
            current.requestFocus(View.FOCUS_DOWN);
        }
    }

    public Pass getPass() {
        return pass;
    }

    /**
     * The screen on top of the reader's router, or null when none is shown.
     */
    public BaseController getTopController() {
        if (router == null || router.getBackstackSize() == 0) {
            return null;
        }
        RouterTransaction top = router.getBackstack().get(router.getBackstackSize() - 1);
        return top.controller() instanceof BaseController ? (BaseController) top.controller() : null;
    }

    /**
     * The time the chrome stays up after the user last showed it: active from start until stop,
     * the activity pausing, or the chrome being hidden.
     */
    public static final class Pass {
        public boolean active;

        public void start() {
            active = true;
        }

        public void stop() {
            active = false;
        }

        public boolean isActive() {
            return active;
        }
    }

    /**
     * Loads the issue's layout for the reader.
     */
    public static final class IssuePresenter {
        public final NewspaperView view;

        public IssuePresenter(NewspaperView view) {
            this.view = view;
        }

        /**
         * Runs off the main thread: the loaded layout is kept on the item; a missing layout is an
         * error.
         */
        public Object loadContent() throws Exception {
            MyLibraryItem item = view.currentIssue;
            Issue2 index = item.articleIndex;
            if (index == null) {
                index = Issue2.load(item);
                item.articleIndex = index;
                item.pageCount = index != null ? index.getPages().size() : 0;
            }
            if (index == null) {
                throw new IllegalStateException("No layout for " + item.getIssueId());
            }
            return index;
        }
    }

    /**
     * Hands the reader to the background loader.
     */
    public static final class Delegate {
        public final NewspaperView view;

        public Delegate(NewspaperView view) {
            this.view = view;
        }
    }

    /**
     * Owner of the favourite click: the reader whose publication is toggled.
     */
    public static final class FavoriteStateConsumer {
        public final NewspaperView newspaperView;

        public FavoriteStateConsumer(NewspaperView newspaperView) {
            this.newspaperView = newspaperView;
        }
    }

    /**
     * The search box of the reader; expanding the search item gives it the focus.
     */
    public static final class SearchArticleView extends EditText {
        public SearchArticleView(Context context) {
            super(context);
            setSingleLine(true);
            setHint(android.R.string.search_go);
        }

        public void performSearch(androidx.appcompat.widget.m_2 item) {
            setVisibility(View.VISIBLE);
            requestFocus();
            setSelection(getText().length());
        }
    }

    /**
     * Shows the titles on the side panel too.
     */
    public static final class PanelTitle implements TitleDelegate {
        public final NewspaperView view;

        public PanelTitle(NewspaperView view) {
            this.view = view;
        }

        @Override
        public void applyTitle(CharSequence title) {
            if (view.sideNavigationPanel != null) {
                view.sideNavigationPanel.setTitle(title != null ? title.toString() : "");
            }
        }

        @Override
        public void applyTitle(int titleId) {
            applyTitle(view.getString(titleId));
        }
    }

    /**
     * The loaded layout: the slider, the current page and, after a recreate, the article shown
     * before.
     */
    public static final class IndexConsumer implements io.reactivex.functions.Consumer<Object> {
        public final NewspaperView view;

        public IndexConsumer(NewspaperView view) {
            this.view = view;
        }

        @Override
        public void accept(Object index) {
            NewspaperView view = this.view;
            if (view.isFinishing()) {
                return;
            }
            String requested = view.requestedArticleId;
            view.requestedArticleId = null;
            Article opened = requested != null ? view.currentIssue.articleIndex.getArticle(requested) : null;
            if (opened != null && opened.compactLayout != null) {
                view.currentIssue.setCurrentPageNumber(opened.compactLayout.pageNumber);
            }
            restoreViewState(view);
            // The page shows: the layout's loading overlay goes, as in the document reader.
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            if (view.pageSlider != null) {
                view.pageSlider.refresh(view.currentIssue);
            }
            view.flowInitialized = true;
            String pending = pendingArticleId;
            pendingArticleId = null;
            if (!TextUtils.isEmpty(pending) && view.currentIssue.articleIndex != null) {
                for (Article article : view.currentIssue.articleIndex.getArticles()) {
                    if (pending.equals(article.getDisplayTitle()) && view.articleView instanceof NativeSmartFlow) {
                        view.articleView.setVisibility(View.VISIBLE);
                        ((NativeSmartFlow) view.articleView).openArticleInPage(article, article.leadImage, null);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The buttons of the navigation panel: page or text view, favourite, text size, and the title
     * bringing the chrome back.
     */
    public static final class ToolbarConsumer implements io.reactivex.functions.Consumer<ReaderToolbarItem> {
        public final NewspaperView view;

        public ToolbarConsumer(NewspaperView view) {
            this.view = view;
        }

        @Override
        public void accept(ReaderToolbarItem item) {
            NewspaperView view = this.view;
            if (view.isFinishing() || view.currentIssue == null) {
                return;
            }
            switch (item.type) {
                case Title:
                    view.setChromeVisible(true);
                    break;
                case PageView:
                    if (view.articleView != null) {
                        view.articleView.setVisibility(View.GONE);
                    }
                    break;
                case TextView:
                    if (view.articleView != null) {
                        view.articleView.setVisibility(View.VISIBLE);
                        view.pageLoadDisposables.add(view.articleView.openPage(view.currentIssue.currentPageNumber)
                                .subscribe(() -> { }, new NewspaperViewConsumer(view, 0)));
                    }
                    break;
                case Favorites:
                    view.toggleFavourite();
                    break;
                case Radio:
                    // The issue's radio opens over the pages, as the library's listen button opens it.
                    ScreenNavigator navigator = AppContainer.getInstance().getNavigationController();
                    navigator.openWithBack(view.router, navigator.createIssueBundle(view.currentIssue.getTitle(), view.currentIssue.getCid(),
                            IssueItem.compactDateFormat.format(view.currentIssue.getIssueDate()), view.currentIssue.getServiceName(), false), -1);
                    break;
                case FontIncrease:
                case FontDecrease:
                    // The scale moves one step; shown articles restyle on the bus event.
                    int scale = view.preferences.getTextViewScale() + (item.type == ReaderToolbarItem.ToolbarButton.FontIncrease ? 1 : -1);
                    view.preferences.defaultPrefs.edit().putInt("text_view_scale_native", Math.max(-4, Math.min(12, scale))).apply();
                    EventBus.instance.emit(new TextStyler.Companion());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Library item updates of the shown issue go to the page update on the main thread.
     */
    public static final class LibraryStateConsumer implements io.reactivex.functions.Consumer<LibraryItemState> {
        public final NewspaperView view;

        public LibraryStateConsumer(NewspaperView view) {
            this.view = view;
        }

        @Override
        public void accept(LibraryItemState state) {
            if (state.item == view.currentIssue) {
                new PageUpdateTask(view, state).run();
            }
        }
    }

    /**
     * Page events of the render view: a shown page becomes the current page, access to it is
     * checked, and the article flow follows it.
     */
    public static final class NewspaperViewListener implements BaseRenderView.OnPageEventListener {
        public final NewspaperView this$0;

        public NewspaperViewListener(NewspaperView view) {
            this.this$0 = view;
        }

        @Override
        public void onPageTapped(ItemRef page) {
            this$0.setChromeVisible(!this$0.chromeVisible);
        }

        @Override
        public void onObjectSelected(Object obj) {
        }

        @Override
        public void onLinkTapped(Article link) {
            if (link != null && this$0.articleView instanceof NativeSmartFlow) {
                this$0.articleView.setVisibility(View.VISIBLE);
                ((NativeSmartFlow) this$0.articleView).openArticleInPage(link, link.leadImage, null);
            }
        }

        @Override
        public void onLinkLongPressed(Article article, PointF point, int vertex) {
        }

        @Override
        public void onPageDisplayed(OverlayItem pageDisplay, boolean scrolling, boolean animated, boolean singlePage, boolean forward) {
        }

        @Override
        public void onZoomChanged(float zoomLevel) {
        }

        @Override
        public void onSwipe() {
            if (this$0.canHideToolbar()) {
                this$0.focusRenderView();
            }
        }

        @Override
        public void onPageChanged(ItemRef page) {
            NewspaperView view = this$0;
            if (page == null || view.currentIssue == null) {
                return;
            }
            view.currentIssue.setCurrentPageNumber(page.pageNumber);
            AppContainer.getInstance().getContentLoader().getIssueObservable(view.currentIssue.getIssueInfo()).n(new PageViewTrackingAction(page.pageNumber, view.currentIssue.getIssueInfo()), ErrorHandlerConsumer.HANDLER_3, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            Objects.requireNonNull(view.serviceManager);
            // Access to the issue is checked for the new page; the page is shown once granted.
            view.pageLoadDisposables.add(Observable.just(Boolean.TRUE)
                    .flatMap(new FlowMapper(view))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new app.article3.SwitchConsumer(this, new IssueLocation(page.pageNumber)), new NewspaperViewConsumer(view, 0)));
            view.refreshState();
        }
    }

    @Override
    public MyLibraryItem getCurrentIssue() {
        return currentIssue;
    }
}
