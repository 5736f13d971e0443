/*
 * Builds and shows a popup for an article or a page selection. showMenu assembles menu items from
 * the MenuOptions flags, the connection state and the given article, then shows them in a plain
 * ListView or a CreatePageSetContextView, placed at anchorView or at the selection offsets.
 * showArticleActions and openCollectionPicker either act at once or, when the service lacks the
 * needed access, queue work in pendingActions under ServicePair.class and open sign-in. The
 * constructor's ServicePair subscription lives in serviceDisposables until release, while lookups
 * started per menu go into disposables. showComments swaps the content for a comments thread and
 * forwards its navigation requests to the listener given to setListener.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import collections.CollectionsRepository;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.widget.m_2;
import app.reading.article.PendingActions;

import app.access.NetworkUtils;
import app.access.ServiceReachability;
import app.account.AccountActionTask;
import app.article.Article;
import app.article.Issue;
import app.article3.ClickHandler;
import app.article3.MenuClickHandler;
import app.bookmarks.CollectionEditDialog;
import app.device.AppSettings;
import app.di.AppComponent2;
import app.di.AppContainer;
import app.dispatch.SwitchRunnable;
import app.links.ArticleText2;
import app.navigation3.ScreenNavigator;
import app.reader.ui.BasePopupWindow;
import app.reading.article.ArticleClickListener;
import app.reading.article.ArticleDialogAction;
import app.reading.article.ArticleEventSupplier;
import app.reading.article.CollectionsConsumer;
import app.reading.article.CollectionsMapper;
import menu.CommentsClickListener;
import app.reading.article.DeleteConfirmClickListener;
import app.reading.article.DismissAndRunClickListener;
import app.reading.article.DismissListener;
import menu.PageViewClickListener;
import app.reading.article.ReadingDismissTask;
import app.reading.article.ReadingScreenCallback;
import app.reading.article.ShowArticleOptionsClickListener;
import app.reading.article.ShowInfoClickListener;
import app.reading.article.SingleIntSet;
import app.reading.article.SingleIntSet2;
import menu.TextViewClickListener;
import menu.TranslateClickListener;
import app.share.ArticleActions;
import pending.PendingCollectionAction;
import analytics3.ArticleMapper;
import presenters.PageSetPresenter;
import social.SocialInfoUpdater;
import stateevents.ServicePair;

import display.DensityUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import selection.ArticleSelection;
import selection.FavoritesHelper;
import selection.SelectedArticle;

import opinions.Opinion;

import app.rx.EventBus;

import androidx.appcompat.view.ContextThemeWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import rk.i_2;

import flowitems.NativeFlowItem;

import smartpopup.MenuOptions;
import smartpopup.SmartPopupListener;

import menu.BookmarkMenuItem;
import menu.MenuAdapter;
import menu.MenuItem2;

import app.module.ContextModule;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

/**
 * Serves the SmartPopupListener calls (article menu, page menu, comments) and also registers as a
 * reachability observer.
 */
public class ArticleMenuPopup extends BasePopupWindow implements SmartPopupListener, ServiceReachability.ReachabilityObserver {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Actions waiting for sign-in, keyed by event class; showArticleActions and
     * openCollectionPicker add to it under ServicePair.class, and onActivityResult drops that
     * whole queue when sign-in is cancelled.
     */
    public final PendingActions pendingActions = new PendingActions(1);
    /**
     * A second wrapper of the caller's context in the same theme as the one handed to the
     * superclass; it supplies resources, strings, the dialogs' context and the lookup of the
     * hosting activity.
     */
    public final ContextThemeWrapper themedContext;
    /**
     * Navigation target for the comments thread's article, opinion and link requests and for the
     * settings-only shortcut in showMenu; it must be set through setListener before those paths
     * run.
     */
    public ContextModule listener;
    /**
     * Handed unchanged to CollectionEditDialog and PageSetPresenter; nothing in this class assigns
     * it.
     */
    public JsonElement extras;
    /**
     * Filled by setArticleList; showArticleActions falls back to these ids when the selection
     * carries no article list.
     */
    public List<SelectedArticle> articles;
    public SimpleDateFormat dateFormat;
    public MenuOptions menuOptions;
    /**
     * Subscriptions started by showMenu and showArticleActions (collection lookups, social info,
     * favorites), kept apart from serviceDisposables, which is the only set release clears.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    private final io.reactivex.disposables.CompositeDisposable serviceDisposables = new io.reactivex.disposables.CompositeDisposable();
    public CollectionsRepository collectionsRepository;
    public AppSettings settings;
    public Service service;
    /**
     * The save-to-collection item from the latest showMenu call that had an article and showSave;
     * each such call replaces it.
     */
    public BookmarkMenuItem saveItem;
    /**
     * When non-null, showMenu places the menu at this view's on-screen position instead of at the
     * selection offsets.
     */
    public View anchorView;
    public Issue issue;
    public SmartFlow.SmartFlowMode flowHost;

    /**
     * Pulls the collections repository and app settings from the app component before anything
     * else, since later menu building reads both.
     */
    public ArticleMenuPopup(Context context, SmartFlow.SmartFlowMode flowHost, Issue issue, Service service, MenuOptions menuOptions) {
        super(new ContextThemeWrapper(context, R.style.Theme_Pressreader));
        final AppComponent2 component = AppContainer.getInstance().component;
        this.collectionsRepository = component.collectionsRepositoryProvider.get();
        this.settings = component.appSettingsProvider.get();
        // A null menuOptions argument gets a default set built from the service, so the flag reads
        // in showMenu never meet null.
        this.menuOptions = (menuOptions == null) ? new MenuOptions(service) : menuOptions;
        this.service = service;
        themedContext = new ContextThemeWrapper(context, R.style.Theme_Pressreader);
        this.issue = issue;
        // The pattern comes from a string resource and uses the device's default locale.
        this.dateFormat = new SimpleDateFormat(themedContext.getString(R.string.date_format_2), Locale.getDefault());
        this.flowHost = flowHost;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        // For a PopupWindow, being outside-touchable and focusable makes a tap outside close it
        // and lets it take key events.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setOnDismissListener(new DismissListener(this));

        // Listens for ServicePair events on the main scheduler until the popup is released; a
        // dismiss keeps it, as an action queued before sign-in runs after the popup is dismissed.
        serviceDisposables.add(EventBus.EventBusInstance.listen(ServicePair.class)
                .i(AndroidSchedulers.mainThread())
                .l(new CollectionsConsumer(this, 1)));
    }

    @Override
    public void clearListener() {
        // After this call, setListener must run again before a comments request or the settings
        // shortcut uses the listener.
        listener = null;
    }

    @Override
    public void accept(Object event) throws Exception {
        List collections = (List) event;
    }

    /**
     * Replaces the content with a comments thread in a light theme with a dark action bar, sizes
     * it, shows it centred on the activity's content view, and only then binds the thread to the
     * article and logs a comments screen view.
     */
    @Override
    public void showComments(Article article, String html) {
        final CommentsThreadView threadView = new CommentsThreadView(new ContextThemeWrapper(themedContext, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(threadView);
        threadView.setListener(new CommentsThreadView.Listener() {
            @Override
            public void onLoginRequested() {
                AppContainer.getInstance().getLogger().openSignIn(themedContext);
            }

            @Override
            public void dismiss() {
                ArticleMenuPopup.this.dismiss();
            }

            @Override
            public void onArticleSelected(Article modelArticle) {
                // Unlike opinion and link selection, opening an article leaves the popup showing.
                listener.openArticle(modelArticle.getRootTitle(), modelArticle.layoutOffset);
            }

            @Override
            public void onOpinionSelected(Opinion opinion) {
                ArticleMenuPopup.this.dismiss();
                listener.openOpinion(opinion);
            }

            @Override
            public void onLinkSelected(String url) {
                ArticleMenuPopup.this.dismiss();
                listener.openLink(m_2.l(url));
            }
        });
        // Tablets get a window no wider than getPreferredWidth with height fitted to content;
        // phones get a full-screen window.
        if (DensityUtils.isTablet()) {
            setWidth(getPreferredWidth());
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        showAtLocation((View) ScreenNavigator.findActivity(themedContext).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // Binding happens after showAtLocation, so the thread fills in while already visible.
        threadView.bind(service, article, html);
        AppContainer.getInstance().networkHolder.trackCommentsScreen(ScreenNavigator.findActivity(themedContext), article);
    }

    @Override
    public void setListener(ContextModule listener) {
        this.listener = listener;
    }

    @Override
    public void showHtml(String html) {
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    /**
     * Forwards to showMenu with listening, sharing and editing allowed and the settings item left
     * out.
     */
    @Override
    public void showArticleMenu(Article article, ArticleSelection originalSelection, int leadingSelOffset, int topSelOffset, String articleLabel, int pageNumber) {
        showMenu(article, originalSelection, true, false, true, leadingSelOffset, topSelOffset, pageNumber, true);
    }

    @Override
    public MenuOptions getMenuOptions() {
        return menuOptions;
    }

    /**
     * With no article or selection, only the listen, share (when page sets are enabled), edit,
     * delete and settings items can appear, plus the page-set view when showSave and page sets are
     * both on.
     */
    @Override
    public void showPageMenu(int leadingSelOffset, int topSelOffset, String articleLabel, int pageNumber, boolean allowSettings, boolean allowShare, boolean allowEdit) {
        showMenu(null, null, true, allowSettings, allowShare, leadingSelOffset, topSelOffset, pageNumber, allowEdit);
    }

    @Override
    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    @Override
    public void release() {
        // Ends only the ServicePair subscription; subscriptions in disposables are left as they
        // are.
        serviceDisposables.clear();
    }

    /**
     * Collects each selected article's id into a set sized to the input; a repeated id appears
     * once, and an empty collection gives an empty set.
     */
    public final Set<String> getArticleIds(Collection<SelectedArticle> articles) {
        Set<String> articleId = new HashSet<>(articles.size());
        for (SelectedArticle selected : articles) {
            articleId.add(selected.id);
        }
        return articleId;
    }

    /**
     * Takes the shorter screen side and caps it at 700 dp; on a 1200 by 1920 px screen where 700
     * dp comes to 1400 px, the result is 1200 px.
     */
    public final int getPreferredWidth() {
        final Point screenDimens = DensityUtils.getScreenSize(themedContext);
        final int width = Math.min(screenDimens.x, screenDimens.y);
        return Math.min(DensityUtils.dpToPx(700), width);
    }

    /**
     * Maps each page-set article's "id" to its "name", then rebuilds the articles list from array,
     * naming each entry from that map. Example: page-set entries [{"id":"a","name":"3"}] and array
     * entries with ids a and b give names "3" and null. A repeated id keeps the last name, and a
     * non-array pageSetArticles makes getAsJsonArray throw.
     */
    public final void setArticleList(JsonArray array, JsonElement pageSetArticles) {
        JsonArray articles = pageSetArticles.getAsJsonArray();

        Map<String, String> pageNumberMap = new HashMap<>();

        for (int i = 0; i < articles.size(); i++) {
            JsonObject articleObject = articles.get(i).getAsJsonObject();
            pageNumberMap.put(articleObject.get("id").getAsString(), articleObject.get("name").getAsString());
        }

        // The list is reused and emptied rather than replaced, so any holder of the same list
        // object sees the new contents.
        if (this.articles == null) {
            this.articles = new ArrayList<>();
        } else {
            this.articles.clear();
        }

        for (int i = 0; i < array.size(); i++) {
            SelectedArticle selected = new SelectedArticle(array.get(i).getAsJsonObject());
            selected.name = pageNumberMap.get(selected.id);
            this.articles.add(selected);
        }
    }

    /**
     * Reads the item as a triple: first is the article, second the selection, third the collection
     * ids.
     */
    public final void openCollectionPicker(NativeFlowItem item) {
        ArticleSelection articleSelection = (ArticleSelection) item.second;
        Article article = (Article) item.first;
        Set<Integer> collectionGuids = (Set<Integer>) item.third;
        // A selection whose service has a registered user opens the page-set screen, taking
        // precedence over the article path.
        if (articleSelection != null && articleSelection.service != null && articleSelection.service.isRegisteredUser()) {
            ArticleActions.openPageSet(ScreenNavigator.findActivity(themedContext), articleSelection);
        } else if (ArticleText2.hasAccess(service)) {
            // Uses the article's own issue when there is an article; otherwise the popup's issue,
            // with a null article passed through.
            if (article != null) {
                ArticleActions.openArticle(ScreenNavigator.findActivity(themedContext), service, article, article.issue, collectionGuids);
            } else {
                ArticleActions.openArticle(ScreenNavigator.findActivity(themedContext), service, article, issue, collectionGuids);
            }
        } else {
            // Without access, the same item is queued under ServicePair.class, the event type this
            // popup subscribes to, and sign-in opens.
            pendingActions.add(ServicePair.class, new SwitchRunnable(this, item));
            AppContainer.getInstance().getLogger().openSignIn(themedContext);
        }
    }

    /**
     * Gives up at once if the activity is gone, starts a collection lookup for the article, adds
     * items in a fixed order that becomes their display order, shows the menu, and last starts a
     * social-info fetch. The lookups finish after this method returns.
     */
    public final void showMenu(final Article article, final ArticleSelection articleSelection, boolean allowListen, boolean allowSettings, boolean allowShare, final int leadingSelOffset, final int topSelOffset, final int pageNumber,
                          boolean allowEdit) {
        Activity activity = ScreenNavigator.findActivity(themedContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final Resources resources = themedContext.getResources();
        ArrayList<MenuItem2> menuOptions = new ArrayList<>();
        MenuItem2 option = null;

        //retrieve this article's corresponding bookmarks
        if (article != null) {
            // Online, the article's collections and all collections are fetched, combined by
            // CollectionsMapper and handed on the main thread to AccountActionTask together with
            // the item list still being filled below.
            if (NetworkUtils.isConnectedNow()) {
                disposables.add(new i_2<>(jk.v_2.C(collectionsRepository.fetchArticleCollections(service, article.getRootTitle()), collectionsRepository.fetchAllCollections(service), new CollectionsMapper(this, 0)))
                        .m(AndroidSchedulers.mainThread())
                        .q(new AccountActionTask(this, article, menuOptions, resources)));
            } else if (CollectionsRepository.isCacheValid("collections_cache", 0L)) {
                jk.v_2 allCollections = jk.v_2.from(collectionsRepository.fetchAllCollections(service));
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new CollectionsConsumer(this, 0), Functions.ON_ERROR_MISSING);
                allCollections.b(observer);
                disposables.add(observer);
            }
        }

        if (this.menuOptions.pageViewEnabled && article != null) {
            option = new MenuItem2(Menu.NONE, R.drawable.ic_pageview, resources.getString(R.string.page_view), null, new PageViewClickListener(this, article));
            // Page view stays usable offline when the article's issue is found in the local
            // library.
            option.enabled = NetworkUtils.isConnectedNow() || (article.issue != null && AppContainer.getInstance().getMyLibrary().findById(article.issue.getIssueId()) != null);
            menuOptions.add(option);
        }

        if (this.menuOptions.textViewEnabled && article != null) {
            menuOptions.add(new MenuItem2(Menu.NONE, R.drawable.ic_textview, resources.getString(R.string.text_view), null, new TextViewClickListener(this, article)));
        }

        if (this.menuOptions.translateEnabled) {
            // Translation needs an article with an issue and is enabled only while online.
            if (article != null && article.issue != null) {
                option = new MenuItem2(Menu.NONE, R.drawable.ic_translate_black_24dp, themedContext.getString(R.string.translate), null, new TranslateClickListener(this, article));
                option.onlineOnly = true;
                option.enabled = NetworkUtils.isConnectedNow();
                menuOptions.add(option);
            }
        }

        if (this.menuOptions.showComments) {
            if (article != null) {
                option = new MenuItem2(Menu.NONE, R.drawable.ic_comment, resources.getString(R.string.comments), null, new CommentsClickListener(this, article));
                option.onlineOnly = true;
                option.enabled = article.isRestricted() && NetworkUtils.isConnectedNow();
                menuOptions.add(option);
            }
        }

        if (this.menuOptions.showSave) {
            if (article != null) {
                saveItem = new BookmarkMenuItem(Menu.NONE, R.drawable.ic_bookmark, resources.getString(R.string.save_to_collection), "", new ArticleDialogAction(this, article, articleSelection, new SingleIntSet2(this, pageNumber)));
                saveItem.setBookmarked(article.hasFavorites());
                saveItem.onlineOnly = true;
                saveItem.enabled = NetworkUtils.isConnectedNow();
                menuOptions.add(saveItem);
            }
        }

        // Listening does not require an article, so the page menu can show it too. With local
        // speech it is neither online-only nor disabled offline; for example, offline with local
        // TTS the item is enabled.
        if (this.menuOptions.showRadio && allowListen) {
            option = new MenuItem2(Menu.NONE, R.drawable.ic_volume_up_black_24dp, resources.getString(R.string.btn_listen), null, new MenuClickHandler(this, article));
            option.onlineOnly = !AppContainer.getInstance().getPreferences().isUseLocalTts();
            option.enabled = NetworkUtils.isConnectedNow() || AppContainer.getInstance().getPreferences().isUseLocalTts();
            menuOptions.add(option);
        }

        if (this.menuOptions.showShare && allowShare) {
            // Sharing needs an article unless page sets are enabled, which allows sharing a page
            // selection.
            if (article != null || settings.features.pageSetsEnabled) {
                option = new MenuItem2(Menu.NONE, R.drawable.ic_share_black_24dp, resources.getString(R.string.btn_share),
                        new ReadingDismissTask(this, article, articleSelection, new SingleIntSet(this, pageNumber)));
                option.onlineOnly = true;
                option.enabled = NetworkUtils.isConnectedNow();
                menuOptions.add(option);
            }
        }

        if (this.menuOptions.copyEnabled && article != null) {
            menuOptions.add(new MenuItem2(Menu.NONE, R.drawable.ic_copy, resources.getString(R.string.menu_copy), null, new ShowArticleOptionsClickListener(this, article)));
        }

        // Edit and delete depend only on editEnabled, not on allowEdit or on an article being
        // present.
        if (this.menuOptions.editEnabled) {
            option = new MenuItem2(Menu.NONE, R.drawable.ic_edit_black_24dp, resources.getString(R.string.edit), null, new DismissAndRunClickListener(this, article));
            option.onlineOnly = true;
            option.enabled = NetworkUtils.isConnectedNow();
            menuOptions.add(option);
        }

        if (this.menuOptions.editEnabled) {
            option = new MenuItem2(Menu.NONE, R.drawable.ic_delete_black_24dp, resources.getString(R.string.btn_delete), null, new DeleteConfirmClickListener(this, article));
            option.onlineOnly = true;
            option.enabled = NetworkUtils.isConnectedNow();
            menuOptions.add(option);
        }

        if (this.menuOptions.fontSizeEnabled && article != null) {
            menuOptions.add(new MenuItem2(Menu.NONE, R.drawable.am_font, resources.getString(R.string.btn_font_size), null, new ShowInfoClickListener(this)));
        }

        if (article != null && this.menuOptions.voteEnabled) {
            menuOptions.add(new VoteMenuItem(article));
        }

        if (allowSettings) {
            menuOptions.add(new MenuItem2(Menu.NONE, R.drawable.ic_settings_black_24dp, resources.getString(R.string.main_settings), null, new ClickHandler(this)));
        }

        // The popup is shown only if items exist, or if the page-set view will be used (showSave
        // with page sets enabled) even with no items.
        activity = ScreenNavigator.findActivity(themedContext);
        if (activity != null && !activity.isFinishing() && (!menuOptions.isEmpty() || (this.menuOptions.showSave && settings.features.pageSetsEnabled))) {
            // A menu whose only item is settings opens settings directly instead of showing a
            // one-row popup.
            if (menuOptions.size() == 1 && menuOptions.get(0).iconRes == R.drawable.ic_settings_black_24dp) {
                listener.openSettings();
            } else {
                // The page-set view only appears without an article; edit controls in it also need
                // collections enabled.
                if (article == null && this.menuOptions.showSave && settings.features.pageSetsEnabled) {
                    final CreatePageSetContextView contextMenu = new CreatePageSetContextView(themedContext, menuOptions, issue, pageNumber, articleSelection,
                            new ReadingScreenCallback(this), service, allowEdit && settings.features.collectionsEnabled);

                    setContentView(contextMenu);
                } else {
                    final ListView list = new ListView(themedContext);
                    final MenuAdapter adapter = new MenuAdapter(themedContext, menuOptions);
                    list.setAdapter(adapter);
                    setContentView(list);
                }

                final int width = DensityUtils.dpToPx(270);
                setWidth(width);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (anchorView != null) {
                    final int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);
                    // The anchor's screen coordinates become the popup's top-left corner.
                    showAtLocation(anchorView, Gravity.NO_GRAVITY | Gravity.TOP | Gravity.START, location[0], location[1]);
                } else {
                    // Centres the menu horizontally on the selection: with a 540 px width and
                    // leadingSelOffset 600, x is 600 - 270 = 330.
                    showAtLocation((View) ScreenNavigator.findActivity(themedContext).findViewById(android.R.id.content), Gravity.NO_GRAVITY, leadingSelOffset - width / 2, topSelOffset);
                }
            }
        }
        // Social info is fetched only online; a null root title is sent as an empty id, while
        // SocialInfoUpdater is given the original value.
        if (article != null && NetworkUtils.isConnectedNow()) {
            String articleId = article.getRootTitle();
            ApiRequest request = new ApiRequest(service, "social/get");
            request.uriBuilder.appendQueryParameter("id", articleId == null ? "" : articleId);
            jk.v_2 socialInfo = request.execute().p(ArticleMapper.PARSE_SOCIAL);
            disposables.add(new wk.j_2<>(socialInfo, new SocialInfoUpdater(articleId, 0)).v());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 30001: image picked for a comment; 20004: sign-in requested from showArticleActions
        if (requestCode == 30001 && data != null && data.getData() != null) {
            // The picked image goes to the comment input only while the comments thread is the
            // popup's content.
            if (getContentView() instanceof CommentsThreadView) {
                BaseCommentsThreadView view = (BaseCommentsThreadView) getContentView();
                view.commentInput.onImageSelected(data.getData());
            }
        } else if (requestCode == 20004 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled sign-in discards every action queued under ServicePair.class, so none of
            // them runs later.
            pendingActions.queues.remove(ServicePair.class);
        }
    }

    /**
     * Adds the article or page selection to collections or favorites, or asks for sign-in first
     * when neither the selection's service nor the popup's service allows saving.
     */
    public void showArticleActions(Article article, Set<Integer> articleNumbers, ArticleSelection articleSelection) {
        // Sign-in is needed only when the selection has no registered user and the service can
        // neither save favorites nor has access; the same arguments are then queued as a
        // PendingCollectionAction.
        if ((articleSelection == null || articleSelection.service == null || !articleSelection.service.isRegisteredUser()) && (!FavoritesHelper.canSave(service) &&
                !ArticleText2.hasAccess(service))) {
            pendingActions.add(ServicePair.class, new PendingCollectionAction(this, article, articleNumbers,
                    articleSelection));
            AppContainer.getInstance().getLogger().openSignInForResult(themedContext, 20004);
        } else {
            // Ids come from the selection's article list first, then from setArticleList's list,
            // and stay null when neither exists.
            if (settings.features.collectionsEnabled) {
                Set<String> articleIds = null;
                if (articleSelection != null && articleSelection.articles != null) {
                    articleIds = getArticleIds(articleSelection.articles);
                } else if (articles != null) {
                    articleIds = getArticleIds(articles);
                }

                Dialog editDialog;
                // With an article, the dialog edits that article's own favorite ids; without one,
                // a page-set presenter covers the selected pages and article ids.
                if (article != null) {
                    editDialog = new CollectionEditDialog(themedContext, service, extras, article.favoriteIds, article);
                } else {
                    CollectionEditDialog collectionEditDialog = new CollectionEditDialog(themedContext, service, articleIds);
                    // articleNumbers must be non-null on this path, since HashSet's copy
                    // constructor rejects null.
                    Set<Integer> pageNumbers = new HashSet<>(articleNumbers);
                    collectionEditDialog.presenter = new PageSetPresenter(service, issue, pageNumbers, articleSelection, extras, articleIds);
                    editDialog = collectionEditDialog;
                }
                editDialog.show();
            } else if (article != null) {
                disposables.add(FavoritesHelper.addToFavorites(service, article, new ArticleEventSupplier(article)).p());
            }
        }
    }

    /**
     * A menu row drawn from the vote-control layout instead of an icon and title, whose clicks
     * ArticleClickListener handles for the given article.
     */
    public class VoteMenuItem extends MenuItem2 {
        /** The popup the item belongs to. */
        public final ArticleMenuPopup this$0 = ArticleMenuPopup.this;

        public VoteMenuItem(Article article) {
            itemId = Menu.NONE;
            layoutRes = R.layout.article_vote_control;
            clickListener = new ArticleClickListener(this, article);
        }
    }

    /**
     * showArticleMenu under the name the article opener calls; an article its issue does not let be
     * read gets the app's message that the content is not available instead.
     */
    public void showForArticle(Article article, ArticleSelection originalSelection, int leadingSelOffset, int topSelOffset, String articleLabel, int pageNumber) {
        if (!menuOptions.allowReading) {
            AppContainer.getInstance().getAlertFactory().create(themedContext, null,
                    themedContext.getString(R.string.error_access_not_available)).show();
            return;
        }
        showArticleMenu(article, originalSelection, leadingSelOffset, topSelOffset, articleLabel, pageNumber);
    }
}
