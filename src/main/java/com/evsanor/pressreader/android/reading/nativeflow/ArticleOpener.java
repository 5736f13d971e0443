/*
 * Opens articles from a reading screen as an ArticleMenuPopup and sends the popup's events back to
 * the host through ArticleCallbacks. openArticle takes one of three paths. An article without an
 * issue opens at once. An issue whose library item is dirty first needs restriction options, read
 * from a cached JSON file or fetched from the contentRestrictions/issues request while a progress
 * dialog shows. Any other article goes through openArticleNow. Every openArticle path builds its
 * popup in createArticleFlow, which records it in openedFlow so release can close it. callbacks
 * must be set before a popup is built and is cleared by release.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.m_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.RestrictionsParser;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.access.ServiceRepository;
import app.access.StorageHelper;
import app.article.Article;
import app.article.Issue;
import app.device.AppSettings;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import app.reading.article.ArticleTask;

import selection.ArticleSelection;

import opinions.Opinion;

import streams.StreamUtils;

import smartpopup.MenuOptions;
import smartpopup.SmartPopupListener;

import listeners.ArticleFlowListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ArticleOpener {
    public Context context;
    /**
     * Set by showProgress and reset to null by dismissProgress or by the dialog's cancel listener,
     * so a null value means the next showProgress builds a new dialog.
     */
    public volatile Dialog progressDialog;
    /**
     * Holds the pending restrictions request; openArticle clears it on each call and release
     * disposes it, after which anything added is disposed at once, so the opener is not meant to
     * be reused after release.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Read by openIssueOrArticle for the issue bundle's service name and by openFromLink; this
     * class never assigns it.
     */
    public Service service;

    /**
     * When non-null, openIssueOrArticle opens this issue instead of a shared article, and
     * openArticleNow offers radio only if this item supports it.
     */
    public MyLibraryItem currentIssue;
    public ArticleCallbacks callbacks;
    /**
     * Popup opened for comments from inside another popup; createArticleFlow also stores it in
     * openedFlow, and release closes both.
     */
    public SmartPopupListener pendingFlow;
    public SmartPopupListener openedFlow;

    /**
     * Host side of the popup: getMode picks the popup mode, getSavedState supplies the payload for
     * shared bundles, and the other methods receive events forwarded unchanged from the popup
     * listener.
     */
    public interface ArticleCallbacks {
        Object getSavedState();

        SmartFlow.SmartFlowMode getMode();

        void onHashtagSelected(String hashtag, int segmentNo);

        void onToolbarMenuSelected(m_2 menu);

        void onEventSelected(Opinion opinion);

        void onArticleClicked(Article article, View view);

        void onArticleFollowed(Article article);

        void onArticleSaved(Article article);

        void onMenuSelected(m_2 menu);

    }

    public ArticleOpener(Context context) {
        this.context = context;
    }

    /**
     * Navigator taken from the container's getLogger; used both to route screens and to build the
     * issue and shared bundles.
     */
    public final ScreenNavigator getReaderFacade() {
        return AppContainer.getInstance().getLogger();
    }

    /**
     * Builds and registers a popup without showing it. Non-null options are narrowed by
     * isReadingAllowed with &=, so reading can only be turned off here: allowReading true with
     * reading not allowed becomes false, and false stays false. With null options and an issue
     * that has a library item, the popup instead uses that item's issue info, the service named by
     * the item and MenuOptions.forItem.
     */
    public final SmartPopupListener createArticleFlow(final Article article, MenuOptions options) {
        if (options != null) {
            options.allowReading &= isReadingAllowed();
        }
        ArticleFlowListener smartFlowListener = new ArticleFlowListener(17) {

            @Override
            public void onArticleOpened(Article selectedArticle) {
                // Routes to the selected article by its display title, not to the article the
                // popup was built for.
                getReaderFacade().openArticle(ScreenNavigator.getRouter(context), selectedArticle.getDisplayTitle());
            }

            @Override
            public void onOpenIssue() {
                // Uses the article captured when this popup was built, so the issue opened is that
                // article's, not one picked later inside the popup.
                openIssueOrArticle(article);
            }

            @Override
            public void onArticleFollowed(Article article) {

                callbacks.onArticleFollowed(article);
            }

            @Override
            public void onHashtagSelected(String hashtag, int segmentNo) {
                callbacks.onHashtagSelected(hashtag, segmentNo);
            }

            @Override
            public void onToolbarMenuSelected(m_2 menu) {
                callbacks.onToolbarMenuSelected(menu);
            }

            @Override
            public void onArticleFlowRequested(Article selectedArticle) {
                // The nested popup is kept in pendingFlow so release can close it, and it opens
                // straight to the comments of the selected article.
                ArticleMenuPopup articleFlowFragment = (ArticleMenuPopup) (pendingFlow = createArticleFlow(selectedArticle, null));
                articleFlowFragment.showComments(selectedArticle, null);
            }


            @Override
            public void onEventSelected(Opinion opinion) {
                callbacks.onEventSelected(opinion);
            }

            @Override
            public void onArticleClicked(Article article, View view) {
                callbacks.onArticleClicked(article, view);
            }

            @Override
            public void onMenuSelected(m_2 menu) {
                callbacks.onMenuSelected(menu);
            }

            @Override
            public void onArticleSaved(Article article) {
                callbacks.onArticleSaved(article);
            }

            @Override
            public void onTextAction(String first, String second) {
            }

            @Override
            public void onArticleChanged(Article changed) {
            }
        };
        Activity activity = ScreenNavigator.findActivity(context);

        AppContainer.getInstance().getSessionStore().getDefaultService();

        Service service = resolveService(article);
        Issue issue = article.issue;
        SmartFlow.SmartFlowMode mode = callbacks.getMode();
        MyLibraryItem item = null;
        // Only null options take the library-item branch, so the options that openArticle and
        // openWithRestrictions pass in are kept as given.
        if (options == null && issue != null && issue.getLibraryItem() != null) {
            item = article.issue.getLibraryItem();
            service = AppContainer.getInstance().getSessionStore().findByKeyOrDefault(item.getServiceName());
        }
        ArticleMenuPopup flowFragment;
        if (item != null) {
            Issue libraryIssue = item.getIssueInfo();
            flowFragment = new ArticleMenuPopup(activity, mode, libraryIssue, service,
                    MenuOptions.forItem(item, service));
        } else {
            flowFragment = new ArticleMenuPopup(activity, mode, issue, service, options);
        }
        // The listener must be attached before the caller shows the popup, or none of the events
        // above reach the host.
        flowFragment.listener = smartFlowListener;
        openedFlow = flowFragment;
        return flowFragment;
    }

    /**
     * Clears callbacks first, then disposes the pending request so its handlers cannot open a
     * popup, then closes both recorded popups.
     */
    public void release() {
        callbacks = null;
        disposables.dispose();
        if (openedFlow != null) {
            openedFlow.close();
        }
        if (pendingFlow != null) {
            pendingFlow.close();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The reference is dropped even when the dialog was already hidden, so showProgress
            // always builds a fresh one afterwards.
            progressDialog = null;
        }
    }

    /**
     * Passes the service name of the article's library item to the session store, or null when the
     * article has no issue or its issue has no library item.
     */
    public final Service resolveService(final Article article) {
        ServiceRepository sessionStore = AppContainer.getInstance().getSessionStore();
        Issue currentIssue = article.issue;
        Service resolved =
                sessionStore
                .findByKeyOrDefault(currentIssue != null && currentIssue.getLibraryItem() != null ?
                        article.issue.getLibraryItem().getServiceName() : null);
        return resolved;
    }

    public void showProgress() {
        // A dialog already on screen is reused, so repeated calls do not stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) return;

        progressDialog = AppContainer.getInstance().getProfiles().createProgressDialog(
                context, "",
                AppContainer.getInstance().appContext.getResources().getString(R.string.dlg_processing),
                true, true, null);
        // Touching outside cancels the dialog, and the cancel listener below clears the field so a
        // later showProgress is not blocked by a dead dialog.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
            }
        });
    }

    /**
     * The feature flag wins over everything: with reading disabled the answer is false even in
     * demo mode, and demo mode answers true without checking the network.
     */
    public final boolean isReadingAllowed() {
        if (!AppContainer.getInstance().getSettings().featureFlags.readingEnabled) {
            return false;
        } else if (AppContainer.getInstance().getSettings().appMode.demoEnabled) {
            return true;
        }
        // The container's access monitor decides: reading stays open while the network is
        // reachable; without it, only when the monitor offers offline reading.
        return AppContainer.getInstance().bookmarkHolder.reachabilityService.isReachable() || Boolean.TRUE.equals(AppContainer.getInstance().bookmarkHolder.offlineAvailable.r());
    }

    /**
     * With a current issue the bundle describes that issue; otherwise it is a shared bundle for
     * the article. If there is no current issue and no article, nothing is opened.
     */
    public void openIssueOrArticle(Article article) {
        Bundle bundle = null;
        // The service field must be set whenever currentIssue is, because the bundle takes its
        // service name from it.
        if (currentIssue != null) {
            Activity f = ScreenNavigator.findActivity(context);
            if (f != null)
                AppContainer.getInstance().networkHolder.trackListenScreen(f, Newspaper.fromLibraryItem(currentIssue));
            Issue issue = currentIssue.getIssueInfo();
            bundle = getReaderFacade().createIssueBundle(
                    issue.getTitle(),
                    issue.getYear(),
                    issue.getDatePart(),
                    service.getName(),
                    false);
            // A null article reopens the issue at its stored page; otherwise the issue opens at
            // the article named by its primary title.
            if (article == null) {
                bundle.putInt("issue_page", currentIssue.currentPageNumber);
            } else {
                bundle.putString("issue_article_id", article.getPrimaryTitle());
            }
        } else {
            // The host's saved state, when present, is shared in place of the article itself.
            if (article != null) {
                Object savedMedia = callbacks.getSavedState();
                if (savedMedia != null) {
                    bundle = getReaderFacade().createSharedBundle(article.getPrimaryTitle(), savedMedia);
                } else {
                    bundle = getReaderFacade().createSharedBundle(article.getPrimaryTitle(), article);
                }
            }
        }
        if (bundle != null) {
            getReaderFacade().openWithBack(ScreenNavigator.getRouter(context), bundle, -1);
        }
    }

    /**
     * Shows the popup for an article tapped in a list, first clearing any earlier restrictions
     * request and progress dialog so that only the latest tap can open a popup.
     */
    public void openArticle(final Article article, final int position, final int y, final View view, final boolean showReport,
                            final boolean clean) {
        disposables.clear();
        dismissProgress();
        // An article without an issue has no restrictions to check and opens with options built
        // from its own service.
        if (article.issue == null) {
            ArticleMenuPopup flowFragment = (ArticleMenuPopup) createArticleFlow(article,
                    MenuOptions.forArticle(resolveService(article), article));
            flowFragment.menuOptions.showReport = showReport;
            flowFragment.anchorView = view;
            flowFragment.showForArticle(article, null, position, y, null, article.compactLayout == null ? 0 : article.compactLayout.index);
        } else if (article.issue.getLibraryItem() != null && article.issue.getLibraryItem().isDirty) {
            // Cached restrictions are kept in a file named by the issue id under the restrictions
            // cache directory; a read failure is ignored and falls through to the network request.
            File file = new File(StorageHelper.getNamedCacheDir("restrictions"), article.issue.getIssueId());
            MyLibraryItem issue = article.issue.getLibraryItem();
            MenuOptions options = null;
            Service service = resolveService(article);
            try {
                if (file.exists()) {
                    JsonElement element = new JsonParser().parse(StreamUtils.read(new FileInputStream(file)).toString());
                    if (element != null) {
                        options = MenuOptions.parseJson(element.getAsJsonObject(), issue, service);
                    }
                }
            } catch (IOException e) {
                //ignore
            }
            // Cached options skip the network request.
            if (options != null) {
                openWithRestrictions(article, view, position, y, options, showReport);
                return;
            }

            showProgress();
            String issueId = article.issue.getIssueId();
            MyLibraryItem libraryItem = article.issue.getLibraryItem();
            Service service2 = resolveService(article);
            ApiRequest request = new ApiRequest(service2, "contentRestrictions/issues");
            // A null issue id is sent as an empty issues parameter.
            request.uriBuilder.appendQueryParameter("issues", issueId == null ? "" : issueId);
            // Added to disposables so the next openArticle or release disposes it before either
            // handler can run.
            disposables.add(request
                    .prepare()
                    .p(new RestrictionsParser(issueId, libraryItem, service2))
                    .q(AndroidSchedulers.mainThread())
                    .x(new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Success: the parsed MenuOptions replace the defaults and the dialog
                            // closes before the popup opens.
                            MenuOptions options = (MenuOptions) o;
                            dismissProgress();
                            openWithRestrictions(article, view, position, y, options, showReport);
                        }
                    }, new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Failure: the article still opens through openArticleNow, but without
                            // the report option, while clean is passed through.
                            Throwable throwable = (Throwable) o;
                            throwable.printStackTrace();
                            dismissProgress();
                            openArticleNow(article, view, position, y, false, clean);
                        }
                    }));
        } else {
            // No dirty library item: no restrictions are checked.
            openArticleNow(article, view, position, y, showReport, clean);
        }
    }

    /**
     * Opens with options rebuilt from settings rather than from restrictions. Calls that come from
     * openArticle always have a non-null issue here, which the not-clean branch relies on.
     */
    public void openArticleNow(final Article article, final View view, int position, int y, boolean showReport, boolean clean) {
        AppSettings appSettings = AppContainer.getInstance().getSettings();
        ArticleMenuPopup menuPopup = (ArticleMenuPopup) createArticleFlow(article, null);
        menuPopup.menuOptions.allowReading = isReadingAllowed();
        menuPopup.menuOptions.showSave = false;
        menuPopup.menuOptions.showFollow = appSettings.readingSettings.followEnabled;
        menuPopup.menuOptions.showReport = showReport;
        // Radio needs the radio setting and either no current issue or a current issue that
        // supports radio.
        menuPopup.menuOptions.showRadio = (currentIssue == null || currentIssue.isRadioSupported()) && appSettings.readingSettings.radioEnabled;
        // Unless clean, radio is also dropped for restricted articles or a library item without
        // radio, and share, comments and hide are turned off; clean keeps the values the popup was
        // built with.
        if(!clean) {
            menuPopup.menuOptions.showRadio &= !ArticleToolsBlock.isRestricted(article, menuPopup.menuOptions, appSettings);
            if(article.issue.getLibraryItem() != null) {
                menuPopup.menuOptions.showRadio &= article.issue.getLibraryItem().isRadioSupported();
            }
            menuPopup.menuOptions.showShare = false;
            menuPopup.menuOptions.showComments = false;
            menuPopup.menuOptions.showHide = false;
        }
        menuPopup.anchorView = view;
        menuPopup.showForArticle(article, null, position, y, null, article.compactLayout == null ? 0 : article.compactLayout.index);
    }

    /**
     * Opens a popup for a linked selection that has no Article yet: ArticleTask is the listener,
     * the issue is null and this opener's service field is used. callbacks must be set to supply
     * the mode.
     */
    public void openFromLink(ArticleSelection articleSelection, View view, int position, int y) {
        MenuOptions options = MenuOptions.forArticle(this.service, null);

        ArticleTask task = new ArticleTask(this);
        final Activity activity = ScreenNavigator.findActivity(context);

        AppContainer.getInstance().getSessionStore().getDefaultService();
        SmartFlow.SmartFlowMode mode = callbacks.getMode();
        ArticleMenuPopup articleFlowFragment = new ArticleMenuPopup(activity, mode, null, this.service, options);
        articleFlowFragment.setListener(task);
        // Recorded in openedFlow so release closes it like any other popup.
        openedFlow = articleFlowFragment;
        articleFlowFragment.anchorView = view;
        articleFlowFragment.menuOptions.showSave = false;
        articleFlowFragment.menuOptions.showFollow = false;
        articleFlowFragment.menuOptions.showHide = true;
        articleFlowFragment.showForArticle(null, articleSelection, position, y, null, 0);
    }

    /**
     * options must be non-null, because radio is read from it; radio shows only when both the
     * restrictions and the radio setting allow it.
     */
    public void openWithRestrictions(final Article article, final View view, int position, int y, MenuOptions options, boolean showReport) {
        ArticleMenuPopup flowFragment = (ArticleMenuPopup) createArticleFlow(article, options);
        flowFragment.menuOptions.showSave = false;
        flowFragment.menuOptions.showFollow = AppContainer.getInstance().getSettings().readingSettings.followEnabled;
        flowFragment.menuOptions.showReport = showReport;
        flowFragment.menuOptions.showRadio = options.showRadio && AppContainer.getInstance().getSettings().readingSettings.radioEnabled;
        flowFragment.anchorView = view;
        flowFragment.showForArticle(article, null, position, y, null, article.compactLayout == null ? 0 : article.compactLayout.index);
    }
}
