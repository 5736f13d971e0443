/*
 * Serves as one RxJava Consumer shared by many callers. Each constructor stores a single target
 * object and a fixed kind code, and accept casts both the target and the delivered value to the
 * types that kind expects before running that caller's handler. The handlers range from UI work
 * (dialogs, toasts, icons, search results) to cache and file writes, reloading pages from a new
 * zip archive, and replaying actions queued while offline. A delivered value of the wrong type
 * fails at the cast with a ClassCastException. The offline replay under kind 18 is the longest
 * path: it sends the stored actions type by type and clears each type from the database after
 * queuing it.
 */
package app.article3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ArticleVoteRequests;
import com.evsanor.pressreader.android.core.net.CommentRequests;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.registration.Subscription;

import app.access.Holder;
import app.access.IssueLoader;
import app.access.MyLibraryManager;
import app.access.NullableValue;
import app.access.Resource;
import app.access.SubscriptionState;
import app.articledetail.PaymentConfirmationController;
import app.articledetail.PaymentOptionsController;
import app.articles.ProfileFeed2;
import app.bookmarks.TranslationLoader;
import app.catalog.filters.NewspaperFiltersKt;
import app.catalog2.CollectionService;
import app.di.AppContainer;
import app.dispatch.SwitchRunnable;
import app.feed.NewspaperViewHolder;
import app.issues3.IssueOpener;
import app.logging.AppLog;
import app.logging.FileLogTree;
import app.offline.ActionReplayer;
import app.offline.ErrorLogger;
import app.offline.OfflineActionStore;
import app.offline.PendingActionMatcher;
import app.profile.SocialInfo;
import app.subscription.ServiceTask;
import offline.actions.AddToCollectionAction;
import offline.actions.CommentReportAction;
import offline.actions.CreateCollectionAction;
import offline.actions.DeleteCollectionAction;
import offline.actions.DeleteCommentAction;
import offline.actions.EditCollectionAction;
import offline.actions.OfflineAction;
import offline.actions.PostCommentAction;
import offline.actions.VoteArticleAction;
import offline.actions.VoteCommentAction;
import seldefen.OfflineActionDbAdapter;
import analytics3.ArticleMapper;
import ixnotor.IxnoTorScheduler;
import app.avatar.AvatarUploadPresenter;
import providers.CollectionProvider;
import collectionpicker.CollectionsUpdater;
import collections.OfflinePostSender;
import collections.ProfileRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.events.AppEventBus;
import app.filtering.FilterCache;
import io.reactivex.functions.Consumer;
import functions.ErrorConsumers;
import hotspot.HotspotManager;
import json.JsonUtil;
import observers.CallbackObserver;
import singles.CallableObservable;
import io.reactivex.internal.operators.single.SingleZipIterable;
import reactive.AsyncValue;
import registration2.RegistrationController;
import search.SearchPresenter;
import search.SearchResultsView;
import snapshotdata.Snapshot;
import snapshots.SnapshotHolder;
import stateevents.CatalogHolder;
import stateevents.LibraryItemState;
import streams.StreamUtils;
import translation.Translations;
import externalauth.ExternalAuthDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;
import java.util.zip.ZipFile;

import ep.odyssey.ImageContext;
import androidx.collection.LruCache;

public final class ResultConsumer implements Consumer {
    // selects which callback accept runs, set by the constructor used
    public final int kind;
    /**
     * The object the chosen handler acts on. Its runtime type must match the kind set by the
     * constructor, because accept casts it without checking first.
     */
    public final Object target;

    /**
     * Handles kind 10. It closes the controller's current document and wraps the newly delivered
     * zip in a fresh ImageContext. It then evicts every cached page whose busy flag is set, so
     * those pages are rebuilt from the new archive. The evicted pages go to a SwitchRunnable
     * posted on the slider's container, so the follow-up runs from that view's message queue
     * rather than inside this callback.
     */
    private final void replaceZipFile(Object obj) {
        PageSliderController pageSliderController = (PageSliderController) target;
        ZipFile zipFile = (ZipFile) obj;
        // The previous document is closed before its reference is overwritten by the new
        // ImageContext on the next line.
        StreamUtils.closeQuietly(pageSliderController.pdfDocument);
        pageSliderController.pdfDocument = new ImageContext(pageSliderController.newspaper, zipFile);
        ArrayList removedPages = new ArrayList<>();
        // The scan works on a copy of the entries, while removals go to the cache itself, so the
        // loop never walks a map it is changing. The outer lock is on the same cache object and is
        // reentrant. It keeps other code that locks the cache from changing it during the whole
        // scan.
        synchronized (pageSliderController.pageCache) {
            LruCache<app.article.ItemRef, PageSliderController.CachedPage> pageCache = pageSliderController.pageCache;
            LinkedHashMap cachedEntries;
            synchronized (pageCache) {
                cachedEntries = new LinkedHashMap<>(pageCache.snapshot());
            }
            for (PageSliderController.CachedPage cachedPage : (Collection<PageSliderController.CachedPage>) cachedEntries.values()) {
                // Only busy entries are evicted; entries that are not busy stay in the cache under
                // the new document.
                if (cachedPage.busy) {
                    removedPages.add(cachedPage.page);
                    pageSliderController.pageCache.remove(cachedPage.page);
                }
            }
        }
        // The UI post happens only when at least one page was evicted. The cast requires the
        // controller to be a PageSliderView.SliderController.
        if (!removedPages.isEmpty()) {
            PageSliderView.SliderController sliderController = (PageSliderView.SliderController) pageSliderController;
            sliderController.outer.container.post(new SwitchRunnable(sliderController, removedPages));
        }
    }

    /**
     * Dispatches on kind. Each case casts target and obj to the types that the matching
     * constructor and its source provide, does its work and returns. Only case 14 can throw the
     * declared IOException. The constructors set kinds 0 to 26, and 26 is the only one with no
     * case of its own, so it is the one that falls through to default.
     */
    @Override
    public final void accept(Object obj) throws IOException {
        switch (kind) {
            case 0:
                ReaderActivity readerActivity = (ReaderActivity) target;
                // A repeated signal does not call finish again on an activity that is already
                // finishing.
                if (!readerActivity.isFinishing()) {
                    readerActivity.finish();
                }
                return;
            case 1:
                CreateAccountView createAccountView = (CreateAccountView) target;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                createAccountView.setProductInfo(subscriptionState);
                return;
            case 2:
                RegistrationController registrationController = (RegistrationController) target;
                Throwable registrationError = (Throwable) obj;
                // On a registration error the progress dialog is hidden before the alert appears,
                // so the two are not shown together. The alert text is the throwable's localized
                // message, which Java allows to be null.
                registrationController.hideProgressDialog();
                registrationController.showErrorAlertDialog(registrationError.getLocalizedMessage());
                return;
            case 3:
                HotspotManager hotspotManager = (HotspotManager) target;
                hotspotManager.refreshMirovik();
                return;
            case 4:
                ((SnapshotHolder) target).snapshot = (Snapshot) obj;
                return;
            case 5:
                FileLogTree fileLogTree = (FileLogTree) target;
                LogRecord logRecord = (LogRecord) obj;
                FileHandler fileHandler = fileLogTree.fileHandler;
                // Records are dropped while the tree has no file handler, so logging then does
                // nothing instead of failing.
                if (fileHandler != null) {
                    fileHandler.publish(logRecord);
                }
                return;
            case 6:
                Activity activity = (Activity) target;
                String message = ((Throwable) obj).getMessage();
                // A null or empty message falls back to the generic network error string. The two
                // bookmark limit codes are then mapped to their own strings; for example, a
                // message of BookmarkLimitExceeded becomes the bookmark-limit-exceeded text. Any
                // other message is shown exactly as received.
                if (TextUtils.isEmpty(message)) {
                    message = AppContainer.getInstance().appContext.getResources().getString(R.string.error_network_error);
                }
                if (message.equals("BookmarkLimitPerIssueExceeded")) {
                    message = AppContainer.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                } else if (message.equals("BookmarkLimitExceeded")) {
                    message = AppContainer.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_exceeded);
                }
                // The dialog comes from the app container's profiles object, using the error title
                // and the message chosen above, and is shown over the target activity.
                AppContainer.getInstance().getProfiles().create(activity, activity.getString(R.string.error_dialog_title), message).show();
                return;
            case 7:
                FilterCache filterCache = (FilterCache) target;
                // A filter is rebuilt from the session's current service and pushed into both
                // stores. Each store is updated under its own lock, and failures are swallowed, so
                // an error in the main store does not stop the extra store from being updated.
                NewspaperFilter filter = NewspaperFiltersKt.createFilter(AppContainer.getInstance().getSessionStore().getCurrentService());
                synchronized (filterCache.mainStore) {
                    try {
                        filterCache.mainStore.update(filter);
                    } catch (Throwable ignored) {
                        // update failures are ignored
                    }
                }
                synchronized (filterCache.extraStore) {
                    try {
                        filterCache.extraStore.update(filter);
                    } catch (Throwable ignored) {
                        // update failures are ignored
                    }
                }
                return;
            case 8:
                IssueOpener issueOpener = (IssueOpener) target;
                LibraryItemState libraryItemState = (LibraryItemState) obj;
                // A delivered library state completes the pending open only when the item is ready
                // and its cid and issue date both equal those of the opener's pending request. A
                // pending entry with an empty cid or no date is ignored. Holding the opener's lock
                // makes the checks and the reset one step for any other code that locks the same
                // opener.
                synchronized (issueOpener) {
                    if (libraryItemState.item.isReady()) {
                        MyLibraryManager.LibraryEntry libraryEntry = issueOpener.pendingRequest;
                        if (!(libraryEntry == null || TextUtils.isEmpty(libraryEntry.cid))) {
                            libraryEntry = issueOpener.pendingRequest;
                            IssueDateInfo issueDateInfo = libraryEntry.issueDateInfo;
                            if (!(issueDateInfo == null || issueDateInfo.date == null)) {
                                if (libraryEntry.cid.equals(libraryItemState.item.getCid())) {
                                    if (libraryItemState.item.getIssueDate().equals(issueOpener.pendingRequest.issueDateInfo.date)) {
                                        // On a match, the listener (if set) is told true and the
                                        // opener is reset. Then any stored subscription is
                                        // disposed and its field cleared.
                                        MyLibraryManager.InvokeCallbackListener listener = issueOpener.listener;
                                        if (listener != null) {
                                            listener.onResult(true);
                                            issueOpener.reset();
                                        }
                                        Disposable disposable = issueOpener.subscription;
                                        if (disposable != null) {
                                            disposable.dispose();
                                            issueOpener.subscription = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 9:
                NewspaperViewNavigationPanel.updateIssueDates((NewspaperViewNavigationPanel) target, (Resource) obj);
                return;
            case 10:
                replaceZipFile(obj);
                return;
            case 11:
                AppContainer appContainer = (AppContainer) target;
                // The delivered value is ignored: each emission only schedules a sync using the
                // application context.
                IxnoTorScheduler.scheduleSync(appContainer.appContext);
                return;
            case 12:
                ProfileFeed2 profileFeed2 = (ProfileFeed2) target;
                SocialInfo socialInfo = (SocialInfo) obj;
                // onNext is followed at once by onComplete on itemCache, so delivering this value
                // also ends that stream.
                profileFeed2.itemCache.onNext(socialInfo);
                profileFeed2.itemCache.onComplete();
                return;
            case 13:
                CommentsThreadView commentsThreadView = (CommentsThreadView) target;
                Throwable commentsError = (Throwable) obj;
                // The value 8 is View.GONE and 1 is Toast.LENGTH_LONG: the loading indicator is
                // removed before the error text appears.
                commentsThreadView.loadingView.setVisibility(8);
                Toast.makeText(commentsThreadView.getContext(), commentsError.getLocalizedMessage(), 1).show();
                return;
            case 14:
                // The target is not read here. The Gson element's toString gives its JSON text,
                // and getBytes encodes that text in the platform default charset.
                JsonElement jsonElement = (JsonElement) obj;
                // Mode 0 is MODE_PRIVATE and overwrites the cache file on each write. If write
                // throws, the stream is still closed and the IOException reaches the caller.
                FileOutputStream openFileOutput = AppContainer.getInstance().appContext.openFileOutput("profile_header_cache", 0);
                try {
                    openFileOutput.write(jsonElement.toString().getBytes());
                } finally {
                    openFileOutput.close();
                }
                return;
            case 15:
                SearchPresenter searchPresenter = (SearchPresenter) target;
                String query = (String) obj;
                // A query of two or more characters turns search mode on with that query. Anything
                // shorter, such as a single letter or empty text, turns search mode off and resets
                // the query to an empty string. The cast requires the presenter's view to be a
                // SearchResultsView.
                if (query.length() >= 2) {
                    searchPresenter.searchActive = true;
                    searchPresenter.query = query;
                    SearchResultsView resultsView = (SearchResultsView) searchPresenter.view;
                    resultsView.searchMode = true;
                    // Both branches clear the current items before refresh, so results from the
                    // previous query are not kept.
                    resultsView.items.clear();
                    searchPresenter.refresh();
                    return;
                }
                searchPresenter.searchActive = false;
                searchPresenter.query = "";
                SearchResultsView clearedResultsView = (SearchResultsView) searchPresenter.view;
                clearedResultsView.searchMode = false;
                clearedResultsView.items.clear();
                searchPresenter.refresh();
                return;
            case 16:
                TranslationLoader translationLoader = (TranslationLoader) target;
                JsonElement translationJson = (JsonElement) obj;
                // The response must be a JSON object holding a nested object under translation;
                // Gson's getAsJsonObject throws if the top level is not an object. The
                // Translations built from it replace the static TranslationLoader.translations,
                // which every loader shares, before this loader is notified.
                JsonObject asJsonObject = translationJson.getAsJsonObject().getAsJsonObject("translation");
                TranslationLoader.translations = new Translations(asJsonObject);
                translationLoader.onTranslationsLoaded();
                return;
            case 17:
                FlowBlockListView flowBlockListView = (FlowBlockListView) target;
                // The whole list is redrawn only when an adapter is attached; with no adapter
                // there is nothing to notify.
                if (flowBlockListView.recyclerView.getAdapter() != null) {
                    flowBlockListView.recyclerView.getAdapter().notifyDataSetChanged();
                }
                return;
            case 18:
                OfflineActionStore offlineActionStore = (OfflineActionStore) target;
                Boolean isOnline = (Boolean) obj;
                Service service = AppContainer.getInstance().getSessionStore().getActiveService();
                // The replay runs only on a true online signal, with an active service, and while
                // no replay is already running. Setting syncing first means a second online event
                // during the replay skips instead of sending the same stored actions again.
                if (isOnline) {
                    if (!(service == null || offlineActionStore.syncing)) {
                        offlineActionStore.syncing = true;
                        try {
                        // Actions loaded with code 0 are cast to VoteArticleAction, and each is
                        // sent as its own request. Their rows are cleared right after the requests
                        // are launched, not after the server answers.
                        for (OfflineAction action : offlineActionStore.loadActions(0)) {
                            offlineActionStore.disposables.add(ArticleVoteRequests.vote(action.service, action.itemId(), ((VoteArticleAction) action).vote()).launch());
                        }
                        OfflineActionDbAdapter.clearActions(service, 0);
                        List<OfflineAction> pendingComments = offlineActionStore.loadActions(4);
                        if (pendingComments.size() > 0) {
                            ArrayList requests = new ArrayList<>();
                            ArrayList postedActions = new ArrayList<>();
                            ArrayList storedActions = new ArrayList<>();
                            for (OfflineAction action : pendingComments) {
                                PostCommentAction postCommentAction = (PostCommentAction) action;
                                // A comment whose offline parent id is anything other than -1 is
                                // not posted here; it is kept in storedActions for the
                                // ActionReplayer. All other comments become post requests, and any
                                // missing payload field is sent as an empty string.
                                if (postCommentAction.readOfflineParentId() != -1L) {
                                    storedActions.add(postCommentAction);
                                } else {
                                    requests.add(CommentRequests.postComment(service, JsonUtil.getString(postCommentAction.payload, "method", ""), JsonUtil.getString(postCommentAction.payload, "issue_id", ""), JsonUtil.getString(postCommentAction.payload, "parent_comment_id", ""), postCommentAction.readArticleId(), JsonUtil.getString(postCommentAction.payload, "subject", ""), postCommentAction.readText(), JsonUtil.getString(postCommentAction.payload, "opinion_text", ""), JsonUtil.getString(postCommentAction.payload, "opinion_id", ""), JsonUtil.getString(postCommentAction.payload, "attachments", "")));
                                    postedActions.add(postCommentAction);
                                }
                            }
                            CompositeDisposable commentDisposables = offlineActionStore.disposables;
                            PendingActionMatcher matcher = new PendingActionMatcher(offlineActionStore, postedActions, storedActions);
                            // The post requests are zipped: their results are combined through
                            // PendingActionMatcher, which also holds the posted and stored lists.
                            // The ActionReplayer receives the combined result, and ErrorLogger
                            // receives any failure. Under zip, a single failed post fails the
                            // whole chain.
                            SingleZipIterable zippedRequests = new SingleZipIterable<>(requests, matcher);
                            CallbackObserver commentObserver = new CallbackObserver<>(new ActionReplayer(offlineActionStore, storedActions, service), new ErrorLogger(offlineActionStore));
                            zippedRequests.subscribe(commentObserver);
                            commentDisposables.add(commentObserver);
                            // The comment rows are cleared as soon as the chain is subscribed,
                            // without waiting for its outcome.
                            OfflineActionDbAdapter.clearActions(service, 4);
                        }
                        // Collections created offline are made one at a time with blockingGet,
                        // which blocks this thread. This way their server ids exist before the
                        // add-to-collection step below. collectionIds maps each offline action id,
                        // as a string, to the id the server returned.
                        List<OfflineAction> createdCollections = offlineActionStore.loadActions(8);
                        HashMap collectionIds = new HashMap<>();
                        new ArrayList<>();
                        for (OfflineAction action : createdCollections) {
                            CreateCollectionAction createCollectionAction = (CreateCollectionAction) action;
                            JsonElement created = (JsonElement) CollectionService.createCollection(service, JsonUtil.getString(createCollectionAction.payload, "title", ""), JsonUtil.getBoolean(createCollectionAction.payload, "is_public", false)).blockingGet();
                            collectionIds.put(String.valueOf(createCollectionAction.actionId), JsonUtil.optString(created.getAsJsonObject(), "id"));
                        }
                        OfflineActionDbAdapter.clearActions(service, 8);
                        // Edits, collection adds, collection deletes, comment votes, reports and
                        // comment deletions all follow one pattern. Each action launches a request
                        // whose result is ignored and whose error goes to ErrorLogger. The rows of
                        // that type are cleared once every request of the type has been launched.
                        for (OfflineAction action : offlineActionStore.loadActions(7)) {
                            EditCollectionAction editCollectionAction = (EditCollectionAction) action;
                            offlineActionStore.disposables.add(CollectionService.editCollection(service, editCollectionAction.itemId(), JsonUtil.getString(editCollectionAction.payload, "title", ""), JsonUtil.getBoolean(editCollectionAction.payload, "is_public", false)).subscribe(ErrorConsumers.EMPTY_CONSUMER, new ErrorLogger(offlineActionStore)));
                        }
                        OfflineActionDbAdapter.clearActions(service, 7);
                        for (OfflineAction action : offlineActionStore.loadActions(5)) {
                            AddToCollectionAction addToCollectionAction = (AddToCollectionAction) action;
                            // Both id lists come from comma-separated payload strings. Offline
                            // collection ids found in collectionIds are replaced by their server
                            // ids and added to the set; unknown offline ids are dropped. For
                            // example, collections a,b with offline_collections 12, where 12 maps
                            // to x, gives the set {a, b, x}.
                            List<String> collectionList = Arrays.asList(addToCollectionAction.payload.get("collections").getAsString().split(","));
                            HashSet<String> collectionSet = new HashSet<>(collectionList);
                            HashSet<String> targetCollections = new HashSet<>(collectionSet);
                            List<String> offlineList = Arrays.asList(addToCollectionAction.payload.get("offline_collections").getAsString().split(","));
                            for (String offlineId : new HashSet<>(offlineList)) {
                                if (collectionIds.containsKey(offlineId)) {
                                    targetCollections.add((String) collectionIds.get(offlineId));
                                }
                            }
                            offlineActionStore.disposables.add(CollectionService.addToCollections(service, addToCollectionAction.itemId(), targetCollections).subscribe(ErrorConsumers.EMPTY_CONSUMER, new ErrorLogger(offlineActionStore)));
                        }
                        OfflineActionDbAdapter.clearActions(service, 5);
                        for (OfflineAction action : offlineActionStore.loadActions(6)) {
                            DeleteCollectionAction deleteCollectionAction = (DeleteCollectionAction) action;
                            offlineActionStore.disposables.add(CollectionService.deleteCollection(service, deleteCollectionAction.itemId()).subscribe(ErrorConsumers.EMPTY_CONSUMER, new ErrorLogger(offlineActionStore)));
                        }
                        OfflineActionDbAdapter.clearActions(service, 6);
                        for (OfflineAction action : offlineActionStore.loadActions(1)) {
                            VoteCommentAction voteCommentAction = (VoteCommentAction) action;
                            offlineActionStore.disposables.add(CommentRequests.voteComment(service, voteCommentAction.itemId(), voteCommentAction.issueId, JsonUtil.getInt(voteCommentAction.payload, "vote", 0)).subscribe(ErrorConsumers.EMPTY_CONSUMER, new ErrorLogger(offlineActionStore)));
                        }
                        OfflineActionDbAdapter.clearActions(service, 1);
                        for (OfflineAction action : offlineActionStore.loadActions(2)) {
                            CommentReportAction commentReportAction = (CommentReportAction) action;
                            offlineActionStore.disposables.add(CommentRequests.reportComment(service, commentReportAction.itemId(), commentReportAction.articleId, JsonUtil.getInt(commentReportAction.payload, "report", 0)).subscribe(ErrorConsumers.EMPTY_CONSUMER, new ErrorLogger(offlineActionStore)));
                        }
                        OfflineActionDbAdapter.clearActions(service, 2);
                        for (OfflineAction action : offlineActionStore.loadActions(3)) {
                            OfflineAction deleteCommentAction = (DeleteCommentAction) action;
                            offlineActionStore.disposables.add(CommentRequests.deleteComment(service, JsonUtil.getString(deleteCommentAction.payload, "issue_id", ""), JsonUtil.getString(deleteCommentAction.payload, "article_id", ""), action.itemId()).subscribe(ErrorConsumers.EMPTY_CONSUMER, new ErrorLogger(offlineActionStore)));
                        }
                        OfflineActionDbAdapter.clearActions(service, 3);
                        // A post draft is sent when either setting is on, and postOffline is
                        // passed to OfflinePostSender. The pending flag is set to false right
                        // after subscribing, before the post completes.
                        boolean saveDraft = AppContainer.getInstance().getSettings().preferences.getBoolean("save_offline_post_draft", false);
                        boolean postOffline = AppContainer.getInstance().getSettings().preferences.getBoolean("post_offline_post", false);
                        if (saveDraft || postOffline) {
                            CompositeDisposable draftDisposables = offlineActionStore.disposables;
                            AsyncValue draftTask = new CallableObservable<>(ServiceTask.POST_DRAFT, 1).p(ArticleMapper.DRAFT_MAPPER);
                            Consumer errorConsumer = ErrorConsumers.ERROR_CONSUMER;
                            CallbackObserver draftObserver = new CallbackObserver<>(new OfflinePostSender(offlineActionStore, postOffline, service), errorConsumer);
                            draftTask.subscribe(draftObserver);
                            draftDisposables.add(draftObserver);
                            AppContainer.getInstance().getSettings().setOfflinePostPending(false);
                        }
                        } finally {
                            // The flag is reset whether the replay completes or throws, so a
                            // later replay can still run.
                            offlineActionStore.syncing = false;
                        }
                    }
                }
                return;
            case 19:
                NewspaperViewHolder newspaperViewHolder = (NewspaperViewHolder) target;
                NullableValue nullableValue = (NullableValue) obj;
                Newspaper catalogNewspaper = (Newspaper) nullableValue.value;
                // A null value inside the wrapper leaves the holder unchanged. Otherwise the
                // catalog's favorite flag is copied to both the holder and its publication before
                // the view state is refreshed.
                if (catalogNewspaper != null) {
                    newspaperViewHolder.isFavorite = newspaperViewHolder.publication.favorite = catalogNewspaper.favorite;
                    newspaperViewHolder.updateFavoriteState();
                }
                return;
            case 20:
                CollectionsUpdater collectionsUpdater = (CollectionsUpdater) target;
                JsonElement collectionsJson = (JsonElement) obj;
                // The ids from the response's collections array are stored on the article. A
                // CatalogHolder for that article is then published on the app event bus.
                collectionsUpdater.article.setFavoriteIds(collectionsJson.getAsJsonObject().getAsJsonArray("collections"));
                AppEventBus eventBus = AppEventBus.INSTANCE;
                eventBus.subject.publish(new CatalogHolder(collectionsUpdater.article));
                return;
            case 21:
                CollectionProvider collectionProvider = (CollectionProvider) target;
                // The stored task reference is cleared; the delivered value is not read.
                collectionProvider.loadTask = null;
                return;
            case 22:
                ProgressDialog progressDialog = (ProgressDialog) target;
                Throwable loadError = (Throwable) obj;
                // The error is logged under the DEBUG tag before the dialog is dismissed.
                AppLog.logThrowable("DEBUG", loadError);
                progressDialog.dismiss();
                return;
            case 23:
                ExternalAuthDialog.JsBridge jsBridge = (ExternalAuthDialog.JsBridge) target;
                Holder holder = (Holder) obj;
                // The activity is started only when the holder's value is non-null. That value is
                // cast to Intent and launched from the context of the bridge's outer view.
                if (holder.value != null) {
                    jsBridge.outer.getContext().startActivity((Intent) holder.value);
                }
                return;
            case 24:
                AvatarUploadPresenter avatarUploadPresenter = (AvatarUploadPresenter) target;
                // Any delivered value shows the generic network error as a short toast (0 is
                // Toast.LENGTH_SHORT); the value itself is not read.
                Toast.makeText(avatarUploadPresenter.context, R.string.error_network_error, 0).show();
                return;
            case 25:
                PaymentConfirmationController paymentConfirmationController = (PaymentConfirmationController) target;
                Throwable paymentError = (Throwable) obj;
                paymentConfirmationController.hideProgressDialog();
                // This uses getMessage, whereas kind 2 uses getLocalizedMessage.
                paymentConfirmationController.showErrorAlertDialog(paymentError.getMessage());
                return;
            default:
                ((PaymentOptionsController.ProductOptions) target).visibleSubscriptions.add((Subscription) obj);
                return;
        }
    }

    /**
     * Each constructor pairs one target type with one fixed kind, from 0 to 26 with no repeats, so
     * the argument type alone decides which case accept runs.
     */
    public ResultConsumer(ProfileRepository profileHeaderLoader) {
        kind = 14;
        target = profileHeaderLoader;
    }

    public ResultConsumer(AvatarUploadPresenter avatarUploadPresenter) {
        kind = 24;
        target = avatarUploadPresenter;
    }

    public ResultConsumer(Activity activity) {
        kind = 6;
        target = activity;
    }

    public ResultConsumer(ProgressDialog progressDialog) {
        kind = 22;
        target = progressDialog;
    }

    public ResultConsumer(SnapshotHolder snapshotHolder) {
        kind = 4;
        target = snapshotHolder;
    }

    public ResultConsumer(TranslationLoader translationLoader) {
        kind = 16;
        target = translationLoader;
    }

    public ResultConsumer(CreateAccountView createAccountView) {
        kind = 1;
        target = createAccountView;
    }

    public ResultConsumer(NewspaperViewNavigationPanel navigationPanel) {
        kind = 9;
        target = navigationPanel;
    }

    public ResultConsumer(PageSliderController pageSliderController) {
        kind = 10;
        target = pageSliderController;
    }

    public ResultConsumer(CommentsThreadView commentsThreadView) {
        kind = 13;
        target = commentsThreadView;
    }

    public ResultConsumer(FlowBlockListView flowBlockListView) {
        kind = 17;
        target = flowBlockListView;
    }

    public ResultConsumer(PaymentConfirmationController paymentConfirmationController) {
        kind = 25;
        target = paymentConfirmationController;
    }

    public ResultConsumer(PaymentOptionsController.ProductOptions productOptions) {
        kind = 26;
        target = productOptions;
    }

    public ResultConsumer(RegistrationController registrationController) {
        kind = 2;
        target = registrationController;
    }

    public ResultConsumer(AppContainer appContainer) {
        kind = 11;
        target = appContainer;
    }

    public ResultConsumer(OfflineActionStore offlineActionStore) {
        kind = 18;
        target = offlineActionStore;
    }

    public ResultConsumer(ExternalAuthDialog.JsBridge jsBridge) {
        kind = 23;
        target = jsBridge;
    }

    public ResultConsumer(FileLogTree fileLogTree) {
        kind = 5;
        target = fileLogTree;
    }

    public ResultConsumer(NewspaperViewHolder newspaperViewHolder) {
        kind = 19;
        target = newspaperViewHolder;
    }

    public ResultConsumer(FilterCache filterCache) {
        kind = 7;
        target = filterCache;
    }

    public ResultConsumer(IssueOpener issueOpener) {
        kind = 8;
        target = issueOpener;
    }

    public ResultConsumer(ReaderActivity readerActivity) {
        kind = 0;
        target = readerActivity;
    }

    public ResultConsumer(ProfileFeed2 profileFeed2) {
        kind = 12;
        target = profileFeed2;
    }

    public ResultConsumer(CollectionsUpdater collectionsUpdater) {
        kind = 20;
        target = collectionsUpdater;
    }

    public ResultConsumer(CollectionProvider collectionProvider) {
        kind = 21;
        target = collectionProvider;
    }

    public ResultConsumer(HotspotManager hotspotManager) {
        kind = 3;
        target = hotspotManager;
    }

    public ResultConsumer(SearchPresenter searchPresenter) {
        kind = 15;
        target = searchPresenter;
    }
}
