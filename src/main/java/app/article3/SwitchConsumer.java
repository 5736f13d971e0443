/*
 * Routes the results of many asynchronous callbacks through one RxJava Consumer. Each constructor
 * stores a target object, an extra argument and a fixed kind number. accept then casts the emitted
 * value and both stored objects to the types that kind expects and runs that kind's body. The
 * bodies cover page and image loading, account and external sign-in, sharing, comments,
 * translation, follow and vote state, search navigation, permission forwarding and payments. Kind
 * 13 chains into kind 14 by subscribing a new instance to the bookmark request it starts, and kind
 * 29 has no case label, so the default branch handles it.
 */
package app.article3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.NewspaperView.NewspaperViewListener;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.CommentRequests;
import com.evsanor.pressreader.android.newspaperview.OverlayItem;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.search.SearchScreen;
import com.evsanor.pressreader.android.view.PagesView;

import com.bumptech.glide.request.RequestOptions;
import imagetransforms.CoverTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import fl.Schedulers;
import kk.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import observers.CallbackObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import functions.ErrorConsumers;
import app.account2.ErrorHandlerConsumer;
import json.JsonUtil;
import display.DensityUtils;
import com.evsanor.pressreader.android.core.net.DateFormats;
import app.imageloader.SizeRounder;
import models.CommentImage;
import comments.CommentPreviewData;
import commentsdata.CommentsThread;
import smartflow.SmartFlowConfig;
import models.ImageRef;
import app.paging.PagedUsers;
import selection.ArticleSelection;
import comments.CommentPreviewBinder;
import pageloading.PageLoader;
import pages.PagesModel;
import imageviews.ImageTarget;
import translation.Translations;
import app.dispatch.SwitchRunnable;
import app.comments.CommentsThreadConsumer;
import app.share.ArticleActions;
import app.share.PageIndexSet;
import app.logging.AppLog;
import analytics2.AnalyticsEvents;
import analytics3.AnalyticProfileStore;
import analytics3.TrackerInfo;
import page.collections.ArticleVote;
import postInterests.CollectionClickListener;
import app.di.AppContainer;
import externalauth.ExternalSystem;
import externalauth.ExternalAuthDialog;
import app.article.Article;
import app.article.Article2;
import app.article.Issue;
import articles.IssueLocation;
import app.catalog2.ImageUrlService;
import app.catalog2.SubscriptionApi;
import app.videometa.VideoResolver;
import app.navigation3.ScreenNavigator;
import app.reading.widgets.VoteBar;
import feed.items.ContributorItem;
import stateevents.NamedStatus;
import app.profile.SocialInfo;
import app.profile.Followers;
import app.feed.AttachStateListener;
import app.feed.ChannelViewHolder;
import app.home.FlowBlockCallbacks;
import app.articledetail.PaymentOptionsController;
import app.articledetail.PaymentConfirmationController;
import app.articledetail.ProductResponseHandler;
import app.account.AuthController;
import accounts.AccountPicker;
import app.account2.AccountDetailsController;
import app.account2.ToastCallback;
import app.access.AuthCallback;
import app.access.DisposeOnCancelListener;
import app.access.MyLibraryManager;
import app.access.AlertFactory;
import app.access.NullableValue;
import app.access.StorageHelper;
import app.access.SubscriptionState;
import app.logging.FileLogTree;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.logging.FileHandler;
import java.util.logging.SimpleFormatter;

// Shared consumer; kind selects which callback body runs.
public final class SwitchConsumer implements Consumer {
    /**
     * Set once by the constructor and used as the switch key in accept. The pairing of constructor
     * and kind is the only thing that keeps the casts in each case valid, so a new constructor
     * must use an unused number and a matching case.
     */
    public final int kind;
    /**
     * The object the callback acts on, such as a view, controller or cache. Its runtime type
     * depends on kind, and each case casts it without checking.
     */
    public final Object target;
    /**
     * The second captured value for the callback, such as an id, URL, context or list. Like
     * target, it is cast according to kind, so a mismatched pair fails with a ClassCastException
     * when accept runs.
     */
    public final Object argument;

    /**
     * Called with the upstream emission. The type of obj also depends on kind: for kinds 4 and 10
     * it is a Disposable, for kinds 21 and 25 a NullableValue, and for others a response or model
     * object.
     */
    @Override
    public final void accept(Object obj) {
        // Declared outside the switch and assigned only in kind 27, where it holds the thumbnail
        // base URL or null when no service is active.
        String baseUrl;
        switch (this.kind) {
            // Runs once the newspaper view reports readiness. Nothing happens unless the emitted
            // Boolean is true and both an issue and a render view exist, which avoids touching a
            // view that has been torn down or not built yet.
            case 0:
                NewspaperViewListener newspaperViewListener = (NewspaperViewListener) this.target;
                IssueLocation issueLocation = (IssueLocation) this.argument;
                Boolean ready = (Boolean) obj;
                Objects.requireNonNull(newspaperViewListener);
                if (ready.booleanValue() && newspaperViewListener.this$0.currentIssue != null && newspaperViewListener.this$0.renderView != null) {
                    // The display box is recalculated before postInvalidate so the redraw uses the
                    // new geometry.
                    newspaperViewListener.this$0.renderView.getDisplayBox().recalculate();
                    newspaperViewListener.this$0.renderView.postInvalidate();
                    if (newspaperViewListener.this$0.flowInitialized) {
                        // The page is opened only after the reading flow is initialised. The
                        // subscription goes into pageLoadDisposables so the page load can be
                        // cancelled together with other page work.
                        newspaperViewListener.this$0.pageLoadDisposables.add(newspaperViewListener.this$0.articleView.openPage(issueLocation.getPage()).subscribe());
                        return;
                    }
                    return;
                }
                return;
            // Forwards the loaded account list to the picker's listener together with the account
            // name captured at construction, passing false as the third argument.
            case 1:
                AccountPicker accountPicker = (AccountPicker) this.target;
                String accountName = (String) this.argument;
                accountPicker.listener.onAccountsLoaded((List) obj, accountName, false);
                return;
            // Turns an access token into an external sign-in dialog. The token is added as an
            // accessToken query parameter on the stored URL, and the dialog's result is reported
            // through a ToastCallback bound to the same controller.
            case 2:
                AccountDetailsController accountDetailsController = (AccountDetailsController) this.target;
                String authUrl = (String) this.argument;
                String accessToken = (String) obj;
                Objects.requireNonNull(accountDetailsController);
                // Uri.Builder encodes the token value, so any existing query on authUrl is kept
                // and the parameter is appended after it.
                Uri.Builder buildUpon = Uri.parse(authUrl).buildUpon();
                buildUpon.appendQueryParameter("accessToken", accessToken);
                new ExternalAuthDialog(accountDetailsController.getActivity(), buildUpon.build().toString(), new ToastCallback(accountDetailsController)).show();
                return;
            // Loads an image once the smart-flow config is known. A relative reference is made
            // absolute by prefixing the config base URL, then Glide centre-crops it into the
            // target's view.
            case 3:
                ImageTarget imageTarget = (ImageTarget) this.target;
                ImageRef imageRef = (ImageRef) this.argument;
                SmartFlowConfig imageConfig = (SmartFlowConfig) obj;
                Objects.requireNonNull(imageTarget);
                // Any URL starting with http, including https, is used as is. Otherwise, with
                // baseUrl "B/" and url "x.jpg", the ref becomes "B/x.jpg". The ref is changed in
                // place, so a later pass sees the absolute form and does not prefix it twice.
                if (!imageRef.url.startsWith("http")) {
                    imageRef.url = imageConfig.baseUrl + imageRef.url;
                }
                // The application context is used for Glide here instead of the view, so the
                // request is not tied to an activity's lifecycle.
                Glide.with(AppContainer.getInstance().appContext).load(imageRef.url).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(imageTarget.imageView);
                return;
            // Runs when the open-library request is subscribed, with obj as its Disposable. It
            // shows a cancellable progress dialog only while the activity is alive and not
            // finishing, because showing a dialog on a finishing activity is not allowed.
            case 4:
                MyLibraryManager myLibraryManager = (MyLibraryManager) this.target;
                Runnable runnable = (Runnable) this.argument;
                Disposable disposable = (Disposable) obj;
                if (myLibraryManager.activity != null && !myLibraryManager.activity.isFinishing()) {
                    AlertFactory alertFactory = myLibraryManager.alertFactory;
                    Activity activity = myLibraryManager.activity;
                    // DisposeOnCancelListener receives the disposable and the runnable captured at
                    // construction, so cancelling the dialog can stop the request and run that
                    // follow-up.
                    myLibraryManager.loadingDialog = alertFactory.showProgressDialog(activity, activity.getText(R.string.dlg_opening), new DisposeOnCancelListener(myLibraryManager, disposable, runnable));
                    myLibraryManager.loadingDialog.show();
                    return;
                }
                return;
            // Signs the current service out of the emitted external system for the stored external
            // account. The system id is read before the call and handed to AuthCallback so the
            // result can be matched to that system.
            case 5:
                MyLibraryManager myLibraryManager2 = (MyLibraryManager) this.target;
                SubscriptionApi.ExternalAccount externalAccount = (SubscriptionApi.ExternalAccount) this.argument;
                ExternalSystem externalSystem = (ExternalSystem) obj;
                Objects.requireNonNull(myLibraryManager2);
                String id = externalSystem.getId();
                Service activeService = AppContainer.getInstance().getSessionStore().getCurrentService();
                externalSystem.signOut(myLibraryManager2.activity, activeService, true, externalAccount.externalId, new AuthCallback(myLibraryManager2, id));
                return;
            // Stores the emitted tracker info in the analytics cache under the key captured at
            // construction.
            case 6:
                ((AnalyticProfileStore.Cache) this.target).put((String) this.argument, (TrackerInfo) obj);
                return;
            // Authorises against the controller's own URL with the requested id, but only when the
            // catalog lists no services yet. Any exception from authorize is caught and the
            // consumer returns without further action.
            case 7:
                AuthController authController = (AuthController) this.target;
                String requestedId = (String) this.argument;
                String serviceUrl = authController.url;
                if (((ArrayList) authController.catalog.getAllServices()).isEmpty()) {
                    try {
                        authController.authorization.authorize(serviceUrl, requestedId);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            // Same flow as kind 7, but the URL and name come from the Service captured at
            // construction instead of the controller's URL and a separate id.
            case 8:
                AuthController authController2 = (AuthController) this.target;
                Service service = (Service) this.argument;
                Objects.requireNonNull(authController2);
                String url = service.url;
                String serviceId = service.getName();
                if (((ArrayList) authController2.catalog.getAllServices()).isEmpty()) {
                    try {
                        authController2.authorization.authorize(url, serviceId);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            // Builds an issue's image URLs from JSON ids and the config base URL. Keys are tried
            // in PascalCase and then camelCase. A missing id leaves that URL field unchanged, and
            // both URLs request PNG encoding, for example base "B/" and id "7" give
            // "B/7?encoding=png".
            case 9:
                JsonObject jsonObject = (JsonObject) this.target;
                Issue issue = (Issue) this.argument;
                SmartFlowConfig issueImageConfig = (SmartFlowConfig) obj;
                String colorImageId = JsonUtil.optString(jsonObject, null, "ColorImageId", "colorImageId");
                String whiteImageId = JsonUtil.optString(jsonObject, null, "WhiteImageId", "whiteImageId");
                if (colorImageId != null) {
                    issue.imageBaseUrl = issueImageConfig.baseUrl + colorImageId + "?encoding=png";
                }
                if (whiteImageId != null) {
                    issue.thumbnailBaseUrl = issueImageConfig.baseUrl + whiteImageId + "?encoding=png";
                    return;
                }
                return;
            // Sets up file logging once the subscription starts; the Disposable in obj is not
            // used. Logs go to a logs folder under the fallback storage directory.
            case 10:
                FileLogTree fileLogTree = (FileLogTree) this.target;
                Context context = (Context) this.argument;
                Disposable logDisposable = (Disposable) obj;
                Objects.requireNonNull(fileLogTree);
                try {
                    File file = new File(StorageHelper.getFallbackDir(context), "logs");
                    // mkdir's result is not checked. An existing folder is fine, and a failure
                    // surfaces as an exception from FileHandler below.
                    file.mkdir();
                    // The java.util.logging FileHandler rotates across 3 files of up to 5242880
                    // bytes each, with %g replaced by the generation number (log0, log1, log2),
                    // and appends to existing files.
                    fileLogTree.fileHandler = new FileHandler(new File(file, "log%g").getAbsolutePath(), 5242880, 3, true);
                    fileLogTree.fileHandler.setFormatter(new SimpleFormatter());
                    return;
                } catch (Throwable error) {
                    error.printStackTrace();
                    return;
                }
            // Shares a comment. The share text is the comment's text field directly followed by
            // the emitted string, with no separator, so "Hi" and "u" give "Hiu". The share is then
            // reported to analytics as a Comment with that string.
            case 11:
                ArticleActions.shareArticle((Activity) this.target, null, null, JsonUtil.getString((JsonObject) this.argument, "text") + "" + ((String) obj));
                AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Comment, (String) obj);
                return;
            // Shares an article with its main headline followed by the emitted URL. When there is
            // no headline the text is just the URL. The article view is then recorded for the same
            // issue.
            case 12:
                Article article = (Article) this.target;
                Activity shareActivity = (Activity) this.argument;
                String shareUrl = (String) obj;
                String headline = "";
                if (article.getMainHeadline() != null) {
                    headline = article.getMainHeadline().text;
                }
                ArticleActions.shareArticle(shareActivity, article, article.issue, headline + "" + shareUrl);
                ArticleActions.recordView(article, article.issue);
                return;
            case 13:
                Activity selectionActivity = (Activity) this.target;
                ArticleSelection articleSelection = (ArticleSelection) this.argument;
                // Creates a bookmark for the selection on page index 0. The cast to JsonElement
                // with the activity second selects the kind 14 constructor, whereas the reverse
                // order with a JsonObject would select kind 11. Errors go to the shared ON_ERROR
                // handler.
                ArticleActions.createBookmark(selectionActivity, articleSelection.service, null, null, articleSelection, new PageIndexSet(0)).subscribe(new CallbackObserver(new SwitchConsumer((JsonElement) obj, selectionActivity), ErrorConsumers.ON_ERROR));
                return;
            // Shares an issue from the bookmark response. The issue id is read from the "issue"
            // field, and the newspaper is looked up via Issue.extractYear of that id. If no
            // newspaper is found, the Issue gets an empty title instead of null.
            case 14:
                String issueId = ((JsonElement) this.target).getAsJsonObject().get("issue").getAsString();
                Newspaper sharedNewspaper = AppContainer.getInstance().getCatalog().findNewspaper(Issue.extractYear(issueId));
                final Issue sharedIssue = new Issue(issueId, sharedNewspaper != null ? sharedNewspaper.title : "");
                ArticleActions.shareArticle((Activity) this.argument, null, sharedIssue, (String) obj);
                AppContainer.getInstance().networkHolder.trackContentShared(AnalyticsEvents.ShareContentType.Issue, "");
                return;
            // Runs on a timer tick. The view is held weakly so this consumer does not keep it
            // alive; once collected, the tick does nothing. Otherwise the work is posted to the
            // view's UI thread through SwitchRunnable.
            case 15:
                OverlayItem overlayItem = (OverlayItem) this.target;
                WeakReference weakReference = (WeakReference) this.argument;
                Long elapsed = (Long) obj;
                int iconSize = OverlayItem.ICON_SIZE;
                Objects.requireNonNull(overlayItem);
                View view = (View) weakReference.get();
                if (view != null) {
                    view.post(new SwitchRunnable(overlayItem, weakReference));
                    return;
                }
                return;
            // Applies a translated article to the details view. The original long title is kept
            // because the translation replaces the article object. Image captions are then carried
            // over onto copies of the existing image models, so the views keep their current
            // images with translated texts.
            case 16:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.target;
                Translations.Translation translationParams = (Translations.Translation) this.argument;
                Article translatedArticle = (Article) obj;
                ColorDrawable drawable = ArticleDetailsView.imageScrim;
                translatedArticle.longTitle = articleDetailsView.article.longTitle;
                articleDetailsView.article = translatedArticle;
                ArrayList translatedImages = new ArrayList();
                Iterator imageIterator = ((ArrayList) articleDetailsView.article.getImages()).iterator();
                while (imageIterator.hasNext()) {
                    Article2 image = (Article2) imageIterator.next();
                    Article2 currentHighlight = articleDetailsView.highlight;
                    // When an image has the same articleId as the current highlight, the highlight
                    // is replaced by a copy carrying the translated texts, and the main image is
                    // rebound at once.
                    if (currentHighlight != null && image.articleId == currentHighlight.articleId) {
                        Article2 translatedHighlight = new Article2(articleDetailsView.highlight);
                        translatedHighlight.copyTextsFrom(image);
                        articleDetailsView.highlight = translatedHighlight;
                        articleDetailsView.bindMainImage(articleDetailsView.getImageMaxWidth());
                    }
                    List<Article2> inlineImages = articleDetailsView.inlineImages;
                    if (inlineImages != null) {
                        for (Article2 inlineImage : inlineImages) {
                            String inlineUrl = inlineImage.buildUrl();
                            String imageUrl = image.buildUrl();
                            SimpleDateFormat simpleDateFormat = DateFormats.DATE_FORMAT;
                            // Same image when both URLs are empty or they match ignoring case
                            if ((TextUtils.isEmpty(inlineUrl) && TextUtils.isEmpty(imageUrl)) || (!TextUtils.isEmpty(inlineUrl) && inlineUrl.equalsIgnoreCase(imageUrl))) {
                                // Each inline image that matches by URL gets a translated copy.
                                // One translated image can therefore add several entries if
                                // several inline images share its URL.
                                Article2 matchedImage = new Article2(inlineImage);
                                matchedImage.copyTextsFrom(image);
                                translatedImages.add(matchedImage);
                            }
                        }
                    }
                }
                // Fallbacks when no URL match was found. If the counts are equal, images are
                // paired by position, for example 3 and 3 pair index 0 with 0 and so on. With
                // different counts or no inline images, the translated images are used unchanged.
                if (translatedImages.isEmpty()) {
                    if (articleDetailsView.inlineImages != null && ((ArrayList) articleDetailsView.article.getImages()).size() == articleDetailsView.inlineImages.size()) {
                        for (int i = 0; i < ((ArrayList) articleDetailsView.article.getImages()).size(); i++) {
                            Article2 sourceImage = (Article2) ((ArrayList) articleDetailsView.article.getImages()).get(i);
                            Article2 copiedImage = new Article2(articleDetailsView.inlineImages.get(i));
                            copiedImage.copyTextsFrom(sourceImage);
                            translatedImages.add(copiedImage);
                        }
                    } else {
                        translatedImages.addAll(articleDetailsView.article.getImages());
                    }
                }
                Article updatedArticle = articleDetailsView.article;
                updatedArticle.extraImages = translatedImages;
                articleDetailsView.images = updatedArticle.getImages();
                // inlineImages is cleared after use, so a second translation takes the fallback
                // path above and uses the article's images.
                articleDetailsView.inlineImages = null;
                articleDetailsView.bindHeader();
                articleDetailsView.bindContent();
                // Header, content, images and buttons are rebound in this order after images has
                // been refreshed from the updated article, so every part shows translated data.
                articleDetailsView.articleImages.bind(articleDetailsView.images, articleDetailsView.highlight, articleDetailsView.imageLayout, articleDetailsView.getImageMaxWidth());
                articleDetailsView.updateButtons();
                Article2 finalHighlight = articleDetailsView.highlight;
                if (finalHighlight != null) {
                    translatedImages.add(0, finalHighlight);
                }
                // The label names the target language in the user's default locale, built from the
                // translation's language code through Locale.getDisplayLanguage.
                String string = articleDetailsView.getContext().getString(R.string.translated_into, new Locale(translationParams.language).getDisplayLanguage(Locale.getDefault()));
                ((TextView) articleDetailsView.findViewById(R.id.translated_into)).setText(string);
                articleDetailsView.onTranslationShown();
                // Loading is switched off only at the end, after all binding has finished.
                articleDetailsView.listener.setLoading(false);
                return;
            // Handles an image upload result for a new comment. The progress indicator (visibility
            // 8, GONE) is hidden even when the result is null, and in that case nothing is
            // attached.
            case 17:
                AddCommentView addCommentView = (AddCommentView) this.target;
                Uri imageUri = (Uri) this.argument;
                JsonObject uploadResult = (JsonObject) obj;
                addCommentView.progressView.setVisibility(8);
                if (uploadResult != null) {
                    CommentImage commentImage = new CommentImage(uploadResult, imageUri);
                    addCommentView.attachments.add(commentImage);
                    // The container is VISIBLE (0) whenever the list is non-empty. It has just
                    // been added to, so the container is always shown here.
                    addCommentView.attachmentsContainer.setVisibility(addCommentView.attachments.size() > 0 ? 0 : 8);
                    ImageView attachmentView = addCommentView.createAttachmentView(commentImage, addCommentView.attachmentsContainer);
                    // createAttachmentView returns the image view; its parent wrapper is what goes
                    // into the container, so the parent must exist at that point.
                    addCommentView.attachmentsContainer.addView((View) attachmentView.getParent());
                    // The preview comes from the local URI rather than the uploaded copy, so it
                    // shows without another download.
                    attachmentView.setImageURI(imageUri);
                    return;
                }
                return;
            // Attaches an uploaded video to a new comment. The handler message is sent first, then
            // the attachment is added like an image. Its preview is the thumbnail that
            // VideoResolver derives from the stored video URL.
            case 18:
                AddCommentView addCommentView2 = (AddCommentView) this.target;
                String videoUrl = (String) this.argument;
                JsonElement uploadedImage = (JsonElement) obj;
                addCommentView2.handler.sendEmptyMessage(200005);
                CommentImage commentImage2 = new CommentImage(uploadedImage.getAsJsonObject());
                addCommentView2.attachments.add(commentImage2);
                addCommentView2.attachmentsContainer.setVisibility(addCommentView2.attachments.size() > 0 ? 0 : 8);
                ImageView videoView = addCommentView2.createAttachmentView(commentImage2, addCommentView2.attachmentsContainer);
                addCommentView2.attachmentsContainer.addView((View) videoView.getParent());
                Glide.with(videoView.getContext()).load(VideoResolver.resolve(videoUrl).thumbnailUrl).into(videoView);
                return;
            // Reloads one comment after a change. Progress is shown, then the comment is fetched
            // by thread id and comment id and delivered on the main thread to
            // CommentsThreadConsumer with kind 7.
            case 19:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                CommentPreviewData commentPreviewData = (CommentPreviewData) this.argument;
                JsonElement response = (JsonElement) obj;
                int commentsPageSize = BaseCommentsThreadView.COMMENTS_PAGE_SIZE;
                baseCommentsThreadView.showProgress();
                CompositeDisposable disposables = baseCommentsThreadView.disposables;
                Objects.requireNonNull(baseCommentsThreadView.collectionsRepo);
                Observable request = CommentRequests.getComment(baseCommentsThreadView.service, baseCommentsThreadView.thread.threadId, commentPreviewData.commentId).observeOn(AndroidSchedulers.mainThread());
                CallbackObserver observer = new CallbackObserver(new CommentsThreadConsumer(baseCommentsThreadView, 7), ErrorHandlerConsumer.DEFAULT);
                request.subscribe(observer);
                // The observer is added to the view's disposables so the request is cancelled with
                // the view's other work.
                disposables.add(observer);
                return;
            // Replaces the shown thread with the loaded one. The preview binder is rebuilt before
            // bindThread because binding uses it. The list is scrolled to the given preview only
            // after binding, so the target item exists.
            case 20:
                CommentsThreadView commentsThreadView = (CommentsThreadView) this.target;
                CommentPreviewData previewData = (CommentPreviewData) this.argument;
                CommentsThread commentsThread = (CommentsThread) obj;
                int repliesPageSize = CommentsThreadView.REPLIES_PAGE_SIZE;
                commentsThreadView.loadingView.setVisibility(8);
                commentsThreadView.thread = commentsThread;
                commentsThreadView.previewBinder = new CommentPreviewBinder(commentsThread, commentsThreadView.listener, commentsThreadView.service);
                commentsThreadView.bindThread();
                commentsThreadView.adapter.scrollTo(previewData);
                commentsThreadView.updateEmptyState();
                return;
            case 21:
                // Sets up the favourite button of a library item once its newspaper is resolved.
                // An empty NullableValue leaves the button untouched.
                TextViewFeedView issueTextView = (TextViewFeedView) this.target;
                MyLibraryItem myLibraryItem = (MyLibraryItem) this.argument;
                NullableValue nullableValue = (NullableValue) obj;
                int favoriteIconSize = TextViewFeedView.ICON_SIZE;
                Objects.requireNonNull(issueTextView);
                Newspaper newspaper = (Newspaper) nullableValue.value;
                if (newspaper == null) {
                    return;
                }
                // The icon follows the newspaper's favourite flag. The click listener captures the
                // newspaper and item so it can toggle the state later.
                issueTextView.favoriteButton.setImageResource(newspaper.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
                issueTextView.favoriteButton.setOnClickListener(new CollectionClickListener(issueTextView, myLibraryItem, newspaper));
                return;
            // Loads a channel cover sized to the item. Before layout the item width is 0, so the
            // screen width is used, for example 1080 giving "?width=1080".
            case 22:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.target;
                String imageId = (String) this.argument;
                SmartFlowConfig coverConfig = (SmartFlowConfig) obj;
                int defaultIndex = ChannelViewHolder.DEFAULT_INDEX;
                Objects.requireNonNull(channelViewHolder);
                String coverUrl = new StringBuilder().append(coverConfig.baseUrl).append(imageId).append("?width=")
                        .append(channelViewHolder.itemView.getWidth() > 0 ? channelViewHolder.itemView.getWidth()
                        : DensityUtils.getScreenSize(channelViewHolder.itemView.getContext()).x).toString();
                Glide.with(AppContainer.getInstance().appContext).load(coverUrl).apply(new RequestOptions().transform(new CoverTransformation())).into(channelViewHolder.coverView);
                return;
            // Applies a follow-state change. When the status names this holder's channel, the
            // profile's followers and the followed flag are replaced and the follow button is
            // re-enabled. Otherwise only an expanded item adjusts its follower count.
            case 23:
                AttachStateListener attachStateListener = (AttachStateListener) this.target;
                FlowBlockCallbacks flowBlockCallbacks = (FlowBlockCallbacks) this.argument;
                NamedStatus namedStatus = (NamedStatus) obj;
                Objects.requireNonNull(attachStateListener);
                if (namedStatus.name.equals(attachStateListener.holder.channelState.name)) {
                    ChannelViewHolder parentHolder = attachStateListener.holder;
                    SocialInfo profile = parentHolder.channelState.profile;
                    // The chained assignment stores the new follower info on the profile and keeps
                    // it in followInfo for the flag below.
                    Followers followInfo = profile.userFollowers = namedStatus.info;
                    profile.socialInfo.followedByCurrentUser = followInfo.isFollowing;
                    parentHolder.followButton.setEnabled(true);
                    attachStateListener.holder.followButton.setLoading(false);
                    attachStateListener.holder.bindFollowState(flowBlockCallbacks);
                } else {
                    ContributorItem contributorItem = attachStateListener.holder.channelState;
                    if (contributorItem.expanded) {
                        // The total moves by one in the direction of the new state, for example 10
                        // becomes 11 on a follow. The paged list is cleared so it is reloaded
                        // rather than shown stale.
                        if (namedStatus.info.isFollowing) {
                            PagedUsers followers = contributorItem.profile.userFollowers.followers;
                            followers.total++;
                            followers.clear();
                        } else {
                            PagedUsers followers = contributorItem.profile.userFollowers.followers;
                            followers.total--;
                            followers.clear();
                        }
                        attachStateListener.holder.bindFollowState(flowBlockCallbacks);
                    }
                }
                return;
            // Updates the vote bar when a vote result arrives for this article, matched by the
            // article's root title. The three vote counts are passed in order to setLayoutSize
            // before the view refreshes.
            case 24:
                VoteBar voteBar = (VoteBar) this.target;
                Article votedArticle = (Article) this.argument;
                ArticleVote articleVote = (ArticleVote) obj;
                Objects.requireNonNull(voteBar);
                if (votedArticle.getRootTitle().equals(articleVote.articleId)) {
                    votedArticle.setLayoutSize(articleVote.voteResult[0], articleVote.voteResult[1], articleVote.voteResult[2]);
                    voteBar.updateView();
                    return;
                }
                return;
            // Opens either a search within the selected newspaper or its issue, depending on
            // whether the resolved newspaper has articles. An empty NullableValue does nothing.
            case 25:
                SearchScreen searchScreen = (SearchScreen) this.target;
                Newspaper selectedNewspaper = (Newspaper) this.argument;
                NullableValue nullableValue2 = (NullableValue) obj;
                int resultsPageSize = SearchScreen.RESULTS_PAGE_SIZE;
                Objects.requireNonNull(searchScreen);
                Newspaper foundNewspaper = (Newspaper) nullableValue2.value;
                if (foundNewspaper != null) {
                    if (foundNewspaper.articleCount > 0) {
                        // The search request carries the selected newspaper's title and cid as
                        // extras and uses the child router of the screen's host.
                        Intent intent = new Intent();
                        intent.putExtra("search_text", selectedNewspaper.title);
                        intent.putExtra("issue_cid", selectedNewspaper.cid);
                        intent.putExtra("requestForResult", 511);
                        AppContainer.getInstance().getNavigator().openSearch(ScreenNavigator.getChildRouter(searchScreen.getHost()), intent);
                        return;
                    }
                    // With no articles, the issue is opened via the host's router, using the found
                    // newspaper's cid and issue date formatted with an empty pattern.
                    AppContainer.getInstance().getNavigator().openIssue(ScreenNavigator.getRouter(searchScreen.getHost()), foundNewspaper.cid, null, new SimpleDateFormat("", Locale.US).format(foundNewspaper.issueDate), 511);
                    return;
                }
                return;
            // Forwards a permission result to every external system in the emitted map, in the
            // map's iteration order, with the same permissions and grant results.
            case 26:
                String[] permissions = (String[]) this.target;
                int[] grantResults = (int[]) this.argument;
                Iterator systemIterator = ((Map) obj).values().iterator();
                while (systemIterator.hasNext()) {
                    ((ExternalSystem) systemIterator.next()).onRequestPermissionsResult(permissions, grantResults);
                }
                return;
            // Builds thumbnail URLs for every page of an issue and posts them to the pages view.
            // Nothing is posted when no service is active or its thumbnail URL is empty.
            case 27:
                PageLoader pageLoader = (PageLoader) this.target;
                String issueKey = (String) this.argument;
                JsonElement pagesResponse = (JsonElement) obj;
                Objects.requireNonNull(pageLoader);
                JsonObject asJsonObject = pagesResponse.getAsJsonObject();
                // Pages is the page count. The loop below runs from 1 to this value, so 0 yields
                // an empty URL list.
                int asInt = asJsonObject.get("Pages").getAsInt();
                Service sessionService = AppContainer.getInstance().getSessionStore().getCurrentService();
                if (sessionService != null) {
                    baseUrl = (String) ImageUrlService.getThumbnailUrl(sessionService).getValue();
                } else {
                    baseUrl = null;
                }
                if (!TextUtils.isEmpty(baseUrl)) {
                    ArrayList pageUrls = new ArrayList();
                    for (int page = 1; page <= asInt; page++) {
                        // The issue key must be at least 12 characters. Characters 0 to 3 give cid
                        // and 4 to 11 give date, so "abcd12345678" yields cid=abcd and
                        // date=12345678. Each URL also carries the layout version and a width of
                        // 140 dp rounded by SizeRounder.
                        pageUrls.add(baseUrl + String.format(Locale.US, "?cid=%s&page=%s&date=%s&v=%d&width=%d", issueKey.substring(0, 4), Integer.valueOf(page), issueKey.substring(4, 12), Integer.valueOf(asJsonObject.get("Layout").getAsJsonObject().get("LayoutVersion").getAsInt()), Integer.valueOf(SizeRounder.nearestStepPx(DensityUtils.dpToPx(140)))));
                    }
                    // The right-to-left flag from the Newspaper object travels with the URLs so
                    // the view can order pages accordingly.
                    PagesModel.PagesLoadResult pagesLoadResult = new PagesModel.PagesLoadResult(pageUrls, pagesResponse.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean());
                    PagesView pagesView = (PagesView) pageLoader.display;
                    // Posting moves the update onto the view's UI thread, since this consumer may
                    // run elsewhere.
                    pagesView.post(new SwitchRunnable(pagesView, pagesLoadResult));
                    return;
                }
                return;
            // Picks the loaded subscription whose id equals the stored one and rebinds the price
            // details with it. Only the first match is used; with no match the controller is left
            // unchanged.
            case 28:
                PaymentConfirmationController paymentConfirmationController = (PaymentConfirmationController) this.target;
                Subscription selectedSubscription = (Subscription) this.argument;
                List<Subscription> subscriptions = (List) obj;
                Objects.requireNonNull(paymentConfirmationController);
                for (Subscription subscription : subscriptions) {
                    if (subscription.id.equals(selectedSubscription.id)) {
                        paymentConfirmationController.subscription = subscription;
                        paymentConfirmationController.bindPriceDetails(paymentConfirmationController.rootLayout, false);
                        return;
                    }
                }
                return;
            // Serves kind 29, the only kind set without a case label. After showing products, a
            // missing or inactive subscription triggers an issue fetch on the IO scheduler whose
            // result goes to ProductResponseHandler on the main thread. An active one orders and
            // opens the newspaper directly.
            default:
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.target;
                Service preferredService = (Service) this.argument;
                SubscriptionState subscriptionState = (SubscriptionState) obj;
                SimpleDateFormat dateFormat = PaymentOptionsController.dateFormat;
                paymentOptionsController.showProducts();
                AppLog.debug("Payment", "handleAuthorizationResult preferredService=" + preferredService + ", userSubscriptionStatus=" + subscriptionState);
                GetIssuesResponse getIssuesResponse = paymentOptionsController.issuesResponse;
                // The preferred service is written into the shared issues response before the
                // fetch, which then reads it back as the service argument.
                getIssuesResponse.service = preferredService;
                if (subscriptionState == null || !subscriptionState.isActive) {
                    // The subscription is added to the controller's disposables so it ends with
                    // the controller.
                    paymentOptionsController.disposables.add(paymentOptionsController.billingFlow.fetchIssues(getIssuesResponse.getCid(), paymentOptionsController.issuesResponse.getDate(), paymentOptionsController.issuesResponse.includeSupplements, paymentOptionsController.issuesResponse.service, null, true).subscribeOn(Schedulers.IO).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductResponseHandler(paymentOptionsController, preferredService)));
                    return;
                }
                paymentOptionsController.orderAndOpenNewspaper(null);
                return;
        }
    }

    /**
     * Each constructor fixes the kind for its parameter types. Overloads with the same first type,
     * such as AuthController, AddCommentView and MyLibraryManager, are chosen by the static type
     * of the second argument.
     */
    public SwitchConsumer(AccountPicker accountPicker, String accountName) {
        this.kind = 1;
        this.target = accountPicker;
        this.argument = accountName;
    }

    public SwitchConsumer(PageLoader pageLoader, String issueKey) {
        this.kind = 27;
        this.target = pageLoader;
        this.argument = issueKey;
    }

    public SwitchConsumer(Activity activity, JsonObject comment) {
        this.kind = 11;
        this.target = activity;
        this.argument = comment;
    }

    public SwitchConsumer(Activity activity, ArticleSelection articleSelection) {
        this.kind = 13;
        this.target = activity;
        this.argument = articleSelection;
    }

    /**
     * Swapping the arguments relative to the Activity and JsonObject constructor changes the kind
     * from 11 to 14. Kind 13 relies on this order.
     */
    public SwitchConsumer(JsonElement element, Activity activity) {
        this.kind = 14;
        this.target = element;
        this.argument = activity;
    }

    public SwitchConsumer(JsonObject jsonObject, Issue issue) {
        this.kind = 9;
        this.target = jsonObject;
        this.argument = issue;
    }

    public SwitchConsumer(NewspaperViewListener newspaperViewListener, IssueLocation issueLocation) {
        this.kind = 0;
        this.target = newspaperViewListener;
        this.argument = issueLocation;
    }

    public SwitchConsumer(OverlayItem overlayItem, WeakReference viewReference) {
        this.kind = 15;
        this.target = overlayItem;
        this.argument = viewReference;
    }

    public SwitchConsumer(ArticleDetailsView articleDetailsView, Translations.Translation translationParams) {
        this.kind = 16;
        this.target = articleDetailsView;
        this.argument = translationParams;
    }

    public SwitchConsumer(AddCommentView addCommentView, Uri imageUri) {
        this.kind = 17;
        this.target = addCommentView;
        this.argument = imageUri;
    }

    public SwitchConsumer(AddCommentView addCommentView, String videoUrl) {
        this.kind = 18;
        this.target = addCommentView;
        this.argument = videoUrl;
    }

    public SwitchConsumer(BaseCommentsThreadView baseCommentsThreadView, CommentPreviewData commentPreviewData) {
        this.kind = 19;
        this.target = baseCommentsThreadView;
        this.argument = commentPreviewData;
    }

    public SwitchConsumer(CommentsThreadView commentsThreadView, CommentPreviewData commentPreviewData) {
        this.kind = 20;
        this.target = commentsThreadView;
        this.argument = commentPreviewData;
    }

    public SwitchConsumer(TextViewFeedView issueTextView, MyLibraryItem myLibraryItem) {
        this.kind = 21;
        this.target = issueTextView;
        this.argument = myLibraryItem;
    }

    public SwitchConsumer(SearchScreen searchScreen, Newspaper newspaper) {
        this.kind = 25;
        this.target = searchScreen;
        this.argument = newspaper;
    }

    public SwitchConsumer(AuthController authController, Service service) {
        this.kind = 8;
        this.target = authController;
        this.argument = service;
    }

    public SwitchConsumer(AuthController authController, String requestedId) {
        this.kind = 7;
        this.target = authController;
        this.argument = requestedId;
    }

    public SwitchConsumer(Article article, Activity activity) {
        this.kind = 12;
        this.target = article;
        this.argument = activity;
    }

    public SwitchConsumer(PaymentConfirmationController paymentConfirmationController, Subscription subscription) {
        this.kind = 28;
        this.target = paymentConfirmationController;
        this.argument = subscription;
    }

    /**
     * Kind 29 has no case in accept and is served by the default branch.
     */
    public SwitchConsumer(PaymentOptionsController paymentOptionsController, Service preferredService) {
        this.kind = 29;
        this.target = paymentOptionsController;
        this.argument = preferredService;
    }

    public SwitchConsumer(AccountDetailsController accountDetailsController, String authUrl) {
        this.kind = 2;
        this.target = accountDetailsController;
        this.argument = authUrl;
    }

    public SwitchConsumer(FileLogTree fileLogTree, Context context) {
        this.kind = 10;
        this.target = fileLogTree;
        this.argument = context;
    }

    public SwitchConsumer(AttachStateListener attachStateListener, FlowBlockCallbacks flowBlockCallbacks) {
        this.kind = 23;
        this.target = attachStateListener;
        this.argument = flowBlockCallbacks;
    }

    public SwitchConsumer(ChannelViewHolder channelViewHolder, String imageId) {
        this.kind = 22;
        this.target = channelViewHolder;
        this.argument = imageId;
    }

    public SwitchConsumer(VoteBar voteBar, Article article) {
        this.kind = 24;
        this.target = voteBar;
        this.argument = article;
    }

    public SwitchConsumer(ImageTarget imageTarget, ImageRef imageRef) {
        this.kind = 3;
        this.target = imageTarget;
        this.argument = imageRef;
    }

    public SwitchConsumer(MyLibraryManager myLibraryManager, Runnable onCancel) {
        this.kind = 4;
        this.target = myLibraryManager;
        this.argument = onCancel;
    }

    public SwitchConsumer(MyLibraryManager myLibraryManager, SubscriptionApi.ExternalAccount externalAccount) {
        this.kind = 5;
        this.target = myLibraryManager;
        this.argument = externalAccount;
    }

    public SwitchConsumer(AnalyticProfileStore.Cache cache, String key) {
        this.kind = 6;
        this.target = cache;
        this.argument = key;
    }

    /**
     * The permission arrays are kept as given and forwarded by kind 26 to each external system.
     */
    public SwitchConsumer(String[] permissions, int[] grantResults) {
        this.kind = 26;
        this.target = permissions;
        this.argument = grantResults;
    }
}
