/*
 * Renders one article as a native Android screen: a header with title, subtitle, source line and
 * hashtag, a main image, body blocks with inline images and an inline ad between them, access
 * buttons, comments, vote bar, related stories and bottom stats. The host calls bind, which resets
 * per-article state, picks the main image, starts the author-profile and access-data loads, then
 * runs bindHeader, bindContent and updateButtons in that order. Access state is a Resource of four
 * values that the paywall, login and button checks read through accessResource. A translation
 * replaces article, while originalArticle and originalItem keep the source so restoreOriginal can
 * bring it back. Rx work is split over several CompositeDisposable groups, and release clears four
 * of them when the view is discarded.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bluelinelabs.conductor.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.simple.ArticleLayoutBase;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.access.AlertFactory;
import app.access.MyLibraryManager;
import app.access.NetworkUtils;
import app.access.Resource;
import app.access.ServiceReachability;
import app.access.SubscriptionState;
import ads.AdViewBuilder;
import app.ads.AdUnit;
import app.ads.Placement;
import app.ads.Position;
import app.catalog2.ArticleApi;
import app.article.Article;
import app.article.Article2;
import app.article.Bounds;
import app.article.Byline;
import app.article.ImageInfo;
import app.article.ImageItem;
import app.article.Issue;
import app.article.LinkRel;
import app.article.RelatedLink;
import app.article.RichText;
import fl.Schedulers;
import bitmaps.BitmapUtils;
import bundles.AccessChecks;
import app.rx.EventBus;
import callbacks.BackClickListener;
import app.catalog.sync.BundleCatalogLoader;
import app.click.ClickActionListener;
import app.reading.article.ArticleDetailsClickListener;
import app.reading.article.ArticleDetailsErrorHandler;
import app.reading.article.ArticleDetailsObserver;
import app.reading.article.ArticleDrawableTarget;
import app.reading.article.ArticleFilterPredicate;
import app.reading.article.ArticleImageTextListener;
import app.reading.article.ArticleIssuesCallback;
import app.reading.article.ArticleItemClickListener;
import app.reading.article.DefaultDrawableBiFunction;
import app.reading.article.DefaultDrawableSupplier;
import app.reading.article.DefaultDrawableSwitchSupplier;
import app.reading.article.DismissHandler;
import app.reading.article.ArticleCounts;
import app.reading.article.HomeFeedSectionListener;
import app.reading.article.LiveDataForwarder;
import app.reading.article.ArticleImageTarget;
import app.reading.article.TranslationCallback;
import app.reader.actions.AdViewBuilders;
import app.di.AppComponent2;
import app.task.ServiceLocator;
import io.reactivex.disposables.CompositeDisposable;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.account2.ErrorHandlerConsumer;
import stateevents.NamedStatus;
import app.feed.ArticleTextFormatter;
import app.feed.SectionHeaderHolder;
import androidx.core.content.res.ResourcesCompat;
import reading.gallery.ArticleGalleryAdapter;
import app.image.AppUtils;
import images.ImageViews;
import functions.ErrorConsumers;
import kk.AndroidSchedulers;
import app.navigation3.ScreenNavigator;
import observers.CallbackObserver;
import operators.FilteredFlowable;
import opinions.Opinion;
import analytics3.ArticleTrackingAction;
import analytics3.ParsingMapper;
import parsing.UserProfileMapper;
import app.bundles.UserBundleProduct;
import app.profile.SocialInfo;
import app.profile.UserSummary;
import stateevents.ServicePair;
import app.issues3.PurchaseCallback;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import ep.odyssey.ImageContext;
import app.interests.sync.ServiceDataRegistry;
import app.interests.sync.UserDataCache;
import repository.UserProfileError;
import repository.UserProfileSuccess;
import com.bumptech.glide.request.RequestOptions;
import app.content.AppUtilsKt;
import app.fensator.ResultConsumer;
import scaling.ImageScaler;
import scroll.ParallaxScrollListener;
import app.device.AppSettings;
import styling.LeadImageSelector;
import app.reading.widgets.TextStyler;
import app.reading.widgets.VoteBar;
import gl.BehaviorSubject;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import tasks.ArticleRunnable;
import text.TextJustifier;
import androidx.appcompat.view.ContextThemeWrapper;
import toolbar.ToolbarThemeBase;
import app.reading.ReadingTracker;
import app.reading.data.ReadingBatch;
import app.reading.data.ReadingEntry;
import transform.ArticleImageTransformation;
import com.bumptech.glide.request.transition.Transition;
import translation.Translations;
import app.util.Quadruple;
import display.DensityUtils;
import app.reader.ui.ToolbarTheme;
import widgets.TouchTracker;
import worker.ResultMapper;

/**
 * The fields article, currentItem and imageContext are not declared here, so they come from
 * ArticleLayoutBase. TranslationCallback is met through setTranslation and
 * getTranslatedLanguageIso.
 */
public class ArticleDetailsView extends ArticleLayoutBase implements TranslationCallback {

    /**
     * A faint black, alpha 26 of 255, that bindHashtag lays over the main image through
     * setImageTint.
     */
    public static final ColorDrawable placeholderDrawable;
    public static final ColorDrawable imageScrim;
    /**
     * The cap on body width for text and inline images: 630dp turned into pixels once, in the
     * static block, when the class loads. With a density of 2.0 it is 1260 px, and bindContent
     * uses the smaller of this and getImageMaxWidth().
     */
    public static final int maxArticleWidth;

    /**
     * The translation now shown, or null while the original is shown. getTranslatedLanguageIso
     * reads its language, and restoreOriginal sets it back to null.
     */
    public Translations.Translation translation;
    /**
     * Only one gallery is shown at a time: showGallery returns early while this dialog is still
     * showing.
     */
    public Dialog galleryDialog;
    public ArticleDetailsListener listener;
    /**
     * The fallback result of getReadingMapMaxScroll when the scroll container has no first child
     * or that child has not been laid out yet.
     */
    public int defaultMaxScroll;
    /**
     * Created by bind only for restricted articles that have an issue, and only while online with
     * comments enabled. The next bind removes and releases it before building a new one.
     */
    public RawCommentsThreadView commentsView;
    /**
     * The article's images that are still to be shown in the image strip. The main image is
     * removed by removeFromImages, and the images picked for inline placement are removed by
     * bindContent.
     */
    public List<Article2> images;
    /**
     * Null means inline images have not been picked yet for this article. bind and restoreOriginal
     * set it to null so the next bindContent picks them again.
     */
    public List<Article2> inlineImages;
    /**
     * The image views built for article.images entries. bindContent makes a new list each time,
     * and release clears each view's image load.
     */
    public List<ImageView> extraImageViews;
    public List<ImageView> imageViews;
    public MyLibraryManager libraryManager;
    public String explicitHashtag;
    /**
     * The article and main item as first bound, kept so restoreOriginal can return to them after a
     * translation replaced article.
     */
    public Article originalArticle;
    public Article2 originalItem;
    public Service service;
    public VoteBar voteBar;
    public SmartFlow.SmartFlowMode mode;
    public UserSummary userSummary;
    /**
     * Set to true by loadArticle before the fetch. While neither the paywall nor sign-in applies,
     * updateButtons shows the progress view for as long as it stays true.
     */
    public boolean loading;
    /**
     * Four separate disposable groups let one kind of work be cancelled without touching the
     * others. loadArticle clears articleDisposables and setTranslation clears
     * translationDisposables. bind clears subscriptionDisposables before building a new access
     * stream. disposables holds the event-bus forwarders and the author-profile request. release
     * clears all four.
     */
    public final CompositeDisposable articleDisposables;
    public final CompositeDisposable translationDisposables;
    public final CompositeDisposable disposables;
    public final CompositeDisposable subscriptionDisposables;
    /**
     * Holds only the text-style subscription made in onAttachedToWindow. It is cleared in
     * onDetachedFromWindow, not in release, so it follows the window lifecycle.
     */
    private final CompositeDisposable attachDisposables = new CompositeDisposable();
    public boolean newspaperMode;
    /**
     * dispatchTouchEvent calls onTouch with every event. The override of handleTouch records a
     * touch, and returns true, when the event's integer x and y fall inside the rectangle that
     * getGlobalVisibleRect reports for the view.
     */
    public final TouchTracker touchTracker;
    /**
     * Collects reading entries in a batch named "Articles" of size 1. bind finishes the previous
     * article's entry before starting a new one, and release flushes what is pending.
     */
    public final ReadingTracker readingTracker;
    /**
     * Set by bind when the article has a Continuation link. updateButtons shows the read-more
     * button only when this is true and no other button or the progress view is showing.
     */
    public boolean hasContinuation;
    public final MutableLiveData<TextStyler.Companion> textStyleLiveData;
    /**
     * Receives the combined access data built in bind from four subjects: user info, bundle
     * products, filtered bundles and subscription state.
     */
    public final MutableLiveData<Resource<Quadruple<SocialInfo, List<UserBundleProduct>, List<Bundle>, SubscriptionState>>> accessLiveData;
    public AdViewBuilder adViewBuilder;
    /**
     * Starts as Resource.Empty. hasActiveSubscription, hasTrialAccess and hasBundleAccess return
     * false whenever its data is null.
     */
    public Resource<Quadruple<SocialInfo, List<UserBundleProduct>, List<Bundle>, SubscriptionState>> accessResource;
    public final AppSettings settings;
    public final ServiceReachability serviceReachability;
    public final AlertFactory userNotification;
    public final ScreenNavigator pageController;
    public View scrollContainer;
    public ImageView mainImageView;
    public final ImageView imageToolbarTint;
    public TextView titleView;
    public TextView titleOnImageView;
    public TagsPanel tagsPanel;
    public final TextView hashtagView;
    public final TextView hashtagOnImageView;
    public final TextView copyrightView;
    public ArticleText articleText;
    public final View progressView;
    public final View signInButton;
    public final View paywallButton;
    public final View tryAgainButton;
    public final Button readMoreButton;
    public ArticleImages articleImages;
    public final View postAuthorView;
    public final AvatarView postAuthorAvatar;
    public final TextView postAuthorTitle;
    public final TextView postAuthorDate;
    public View sourceView;
    public TextView sourceByline;
    public final TextView sourceTitle;
    public final TextView followButton;
    public TextView subTitleView;
    public final TextView articleTitleView;
    public final TextView statsMoreView;
    public final View statsMoreParent;
    public final TextView statsCommentsView;
    public final View statsCommentsParent;
    public final View statsSeparator;
    public final View statsContainer;
    public LinearLayout articleContent;
    public final Toolbar toolbar;
    public final View popupSpacerView;
    public View translationDisclaimer;
    public final RelatedStoriesView relatedStoriesView;

    static {
        imageScrim = new ColorDrawable(Integer.MIN_VALUE);
        placeholderDrawable = new ColorDrawable(Color.argb(26, 0, 0, 0));
        maxArticleWidth = DensityUtils.dp(630);
    }

    public ArticleDetailsView(Context context, AttributeSet attrs, Toolbar toolbar, View popupSpacerView, LifecycleOwner lifecycleOwner) {
        super(context, attrs);
        // These fields are set in the constructor, not where they are declared, so they are in
        // place before the layout is inflated and the listeners below are created.
        loading = false;
        articleDisposables = new CompositeDisposable();
        translationDisposables = new CompositeDisposable();
        disposables = new CompositeDisposable();
        subscriptionDisposables = new CompositeDisposable();
        newspaperMode = false;
        touchTracker = new TouchTracker() {
            public boolean touched;
            public final Rect visibleRect = new Rect();

            public final boolean handleTouch(View view, MotionEvent event) {
                view.getGlobalVisibleRect(visibleRect);
                if (visibleRect.contains((int) event.getX(), (int) event.getY())) {
                    touched = true;
                    return true;
                }
                return false;
            }
        };
        // One tracker per view, fed with one ReadingEntry per bound article and flushed to the
        // reading-map service on release.
        readingTracker = new ReadingTracker(new ReadingBatch("Articles", 1), ServiceLocator.getInstance().getReadingMapService());
        hasContinuation = false;
        // These two LiveData objects live only in the constructor. The bus subscriptions at the
        // end of the constructor write into them, and the observers registered below read them, so
        // bus events reach the view on the owner's lifecycle.
        MutableLiveData imageLiveData = new MutableLiveData<>();
        MutableLiveData pendingLiveData = new MutableLiveData<>();
        textStyleLiveData = new MutableLiveData<>();
        accessLiveData = new MutableLiveData<>();
        adViewBuilder = AdViewBuilders.create(((AppComponent2) ServiceLocator.getInstance().component).module);
        // The empty start value leaves the access checks with no data until access data is loaded.
        accessResource = new Resource.Empty<>();

        settings = ServiceLocator.getInstance().getSettings();
        serviceReachability = ServiceLocator.getInstance().getServiceReachability();
        userNotification = ServiceLocator.getInstance().getAlertFactory();
        pageController = ServiceLocator.getInstance().getNavigator();

        // Only the inflater gets the themed wrapper. super() already received the plain context,
        // so getContext() stays unthemed, which is why inline images and formatted blocks wrap
        // their context again later.
        context = wrapThemedContext(context);
        // getLayoutId is overridable, so PopupArticleDetailsView inflates its own layout through
        // this same constructor.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        findViewById(R.id.details_tint);
        scrollContainer = findViewById(R.id.scroll_container);
        mainImageView = (ImageView) findViewById(com.facebook.login.R.id.image);
        imageToolbarTint = (ImageView) findViewById(R.id.image_toolbar_tint);
        titleView = (TextView) findViewById(com.facebook.core.R.id.title);
        titleOnImageView = (TextView) findViewById(R.id.title_onimage);
        tagsPanel = (TagsPanel) findViewById(R.id.tags_panel);
        // When the host passes its own toolbar, the hashtag and the article title are looked up in
        // that toolbar. Otherwise they come from the inflated layout.
        hashtagView = (TextView) (toolbar == null ? findViewById(R.id.hashtag) : toolbar.findViewById(R.id.hashtag));
        hashtagOnImageView = (TextView) findViewById(R.id.hashtag_onimage);
        copyrightView = (TextView) findViewById(R.id.copyright);
        articleText = (ArticleText) findViewById(com.facebook.core.R.id.text);
        progressView = findViewById(R.id.progress);
        signInButton = findViewById(R.id.sign_in_button);
        paywallButton = findViewById(R.id.paywall_button);
        tryAgainButton = findViewById(R.id.try_again_button);
        readMoreButton = (Button) findViewById(R.id.read_more_button);
        articleImages = (ArticleImages) findViewById(R.id.articleImages);
        postAuthorView = findViewById(R.id.post_author);
        postAuthorAvatar = (AvatarView) findViewById(R.id.post_author_avatar);
        postAuthorTitle = (TextView) findViewById(R.id.post_author_title);
        postAuthorDate = (TextView) findViewById(R.id.post_author_date);
        sourceView = findViewById(R.id.source);
        sourceByline = (TextView) findViewById(R.id.source_byline);
        sourceTitle = (TextView) findViewById(R.id.source_title);
        followButton = (TextView) findViewById(R.id.post_author_follow);
        subTitleView = (TextView) findViewById(R.id.subTitle);
        articleTitleView = (TextView) (toolbar == null ? findViewById(R.id.article_title) : toolbar.findViewById(R.id.article_title));
        statsMoreView = (TextView) findViewById(R.id.stats_more);
        statsMoreParent = findViewById(R.id.stats_more_parent);
        statsCommentsView = (TextView) findViewById(R.id.stats_comments);
        statsCommentsParent = findViewById(R.id.stats_comments_parent);
        statsSeparator = findViewById(R.id.stats_separ);
        statsContainer = findViewById(R.id.stats_container);

        // The title, subtitle and secondary views are styled here, and applyTextStyles below
        // styles them again together with the post-author views.
        TextStyler styler = TextStyler.INSTANCE;
        styler.styleArticle(titleView, subTitleView, null, null);
        if (titleOnImageView != null) styler.styleTitleOnImage(titleOnImageView);
        if (sourceByline != null) styler.styleSecondary(sourceByline);
        if (sourceTitle != null) styler.styleSourceTitle(sourceTitle);
        if (copyrightView != null) styler.styleSecondary(copyrightView);

        articleContent = (LinearLayout) findViewById(R.id.article_content);

        // The integer passed to ArticleImageTextListener, 0 here and 1 for the article text, tells
        // the listeners apart for the same view.
        articleImages.setListener(new ArticleImageTextListener(this, 0));

        applyTextStyles();

        // A toolbar passed by the host takes precedence over the one in the layout. Every later
        // toolbar call uses this field, so it must be set before the navigation icon.
        this.toolbar = toolbar == null ? (Toolbar) findViewById(R.id.toolbar) : toolbar;
        this.popupSpacerView = popupSpacerView;
        // isPopup reads scrollContainer, so the icon choice depends on that view having been
        // looked up first. Popups get a close icon, and other screens get a back arrow tinted
        // white with SRC_ATOP.
        if (isPopup()) {
            this.toolbar.setNavigationIcon(R.drawable.ic_close);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            drawable.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            this.toolbar.setNavigationIcon(drawable);
        }
        // Each ArticleDetailsClickListener gets this view and a distinct integer: 0 for
        // navigation, 1 show original, 2 sign-in, 3 try again, 4 translated info, 7 paywall. bind
        // later uses 5 and 6 for the stats rows.
        this.toolbar.setNavigationOnClickListener(new ArticleDetailsClickListener(this, 0));

        translationDisclaimer = findViewById(R.id.translation_disclaimer);
        relatedStoriesView = (RelatedStoriesView) findViewById(R.id.related_stories);

        TextView showOriginal = (TextView) translationDisclaimer.findViewById(R.id.show_original);
        // Replaces the paint flags with the underline flag alone, so "show original" looks like a
        // link.
        showOriginal.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        showOriginal.setOnClickListener(new ArticleDetailsClickListener(this, 1));
        signInButton.setOnClickListener(new ArticleDetailsClickListener(this, 2));
        tryAgainButton.setOnClickListener(new ArticleDetailsClickListener(this, 3));

        paywallButton.setOnClickListener(new ArticleDetailsClickListener(this, 7));

        translationDisclaimer.findViewById(R.id.translated_info).setOnClickListener(new ArticleDetailsClickListener(this, 4));

        // The observers are tied to lifecycleOwner, so LiveData delivers values only while the
        // owner is started and drops the observers when it is destroyed.
        imageLiveData.observe(lifecycleOwner, new ArticleDetailsObserver(this, 0));
        pendingLiveData.observe(lifecycleOwner, new ArticleDetailsObserver(this, 1));
        textStyleLiveData.observe(lifecycleOwner, new ArticleDetailsObserver(this, 2));
        accessLiveData.observe(lifecycleOwner, new ArticleDetailsObserver(this, 3));

        // setHyphenationFrequency exists only from API 23 (M), hence the version check before the
        // feature flag is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ServiceLocator.getInstance().getSettings().features.disableHyphenation) {
            //disable hyphenation
            articleTitleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            subTitleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            titleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        // NamedStatus events are moved to the main thread and pushed into imageLiveData. Because
        // the subscription sits in disposables, release stops it.
        disposables.add(EventBus.INSTANCE.ofType(NamedStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveDataForwarder(imageLiveData, 0)));
        // ServicePair events pass only when the DETAILS predicate accepts them, and then go into
        // pendingLiveData.
        disposables.add(new FilteredFlowable<>(EventBus.INSTANCE.ofType(ServicePair.class), ArticleFilterPredicate.DETAILS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveDataForwarder(pendingLiveData, 1)));
    }

    /**
     * Static entry points like this one take the view as an argument, so listener classes can
     * reach private members such as getPageController and getDialogRouter.
     */
    public static void onSignInClicked(ArticleDetailsView articleDetailsView, View view) {
        articleDetailsView.getPageController().openSignIn(articleDetailsView.getContext());
    }

    public static void onPaywallClicked(ArticleDetailsView articleDetailsView, View view) {
        // The dialog path is taken when bundle access is enabled on a subscription-required
        // article, or when a free subscription is still needed. In that path the owned publication
        // ids of the first access value go to the dialog under "cids", so access data must already
        // be loaded.
        if ((articleDetailsView.requiresSubscription() && articleDetailsView.isBundleAccessEnabled()) || articleDetailsView.needsFreeSubscription()) {
            List<String> cids = ((SocialInfo) articleDetailsView.accessResource.getData().first).ownedPublications;

            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putStringArrayList("cids", new ArrayList<>(cids));

            articleDetailsView.getPageController().openDialogController(articleDetailsView.getDialogRouter(), bundle);
        } else {
            // When the sign-in-only setting is on, the paywall button leads straight to sign-in
            // rather than to a purchase.
            if (articleDetailsView.settings.subscription.signInOnly) {
                articleDetailsView.getPageController().openSignIn(articleDetailsView.getContext());
            } else {
                // The manager is kept in a field so that release can release it later. It is
                // opened for the article's issue, so this path needs article.issue to be set.
                articleDetailsView.libraryManager = ServiceLocator.getInstance().createLibraryManager(ScreenNavigator.findActivity(articleDetailsView.getContext()));
                articleDetailsView.libraryManager.open(articleDetailsView.article.issue.getIssueId(), articleDetailsView.service);

                MyLibraryManager dialog = articleDetailsView.libraryManager;
                // The dialog is configured before show(): it can be cancelled, closes itself, and
                // reports to a listener, a purchase callback and an issues callback that all point
                // back to this view.
                dialog.dialog.cancelable = true;
                dialog.listener = new ArticleImageTextListener(articleDetailsView, 2);
                dialog.autoClose = true;
                dialog.callback = new PurchaseCallback(articleDetailsView);
                dialog.issuesCallback = new ArticleIssuesCallback(articleDetailsView);

                dialog.show();
            }
        }
    }

    public static void signIn(ArticleDetailsView articleDetailsView) {
        articleDetailsView.getPageController().openSignIn(articleDetailsView.getContext());
    }

    public static ScreenNavigator pageControllerOf(ArticleDetailsView articleDetailsView) {
        return articleDetailsView.getPageController();
    }

    public static void setSourceTitleMarginOf(ArticleDetailsView articleDetailsView, int margin) {
        articleDetailsView.setSourceTitleMargin(margin);
    }

    public static Router dialogRouterOf(ArticleDetailsView articleDetailsView) {
        return articleDetailsView.getDialogRouter();
    }

    private BundleCatalogLoader getBundleRepository() {
        return ServiceLocator.getInstance().bundleCatalogLoader;
    }

    /**
     * Formats the date with the date_format_2 template in the default locale. The issue's date is
     * used when the article has an issue; otherwise the byline's date is used, so byline must be
     * non-null.
     */
    private String getDate() {
        String dateTemplate = getResources().getString(R.string.date_format_2);
        Article article = this.article;
        Issue issue = article.issue;
        if (issue != null) {
            return issue.formatDate(dateTemplate, Locale.getDefault());
        }

        return article.byline.formatDate(dateTemplate, Locale.getDefault());
    }

    private Router getDialogRouter() {
        return ScreenNavigator.getRouter(getContext());
    }

    /**
     * Height of the activity window's visible display frame. When the frame comes back with zero
     * height, the display's full height in pixels is used.
     */
    private int getImageMaxHeight() {
        Rect r = new Rect();
        ScreenNavigator.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int maxHeight = r.height();
        if (maxHeight == 0) {
            maxHeight = getResources().getDisplayMetrics().heightPixels;
        }
        return maxHeight;
    }

    private ScreenNavigator getPageController() {
        return pageController;
    }

    private ServiceDataRegistry getSubscriptionRepository() {
        return ServiceLocator.getInstance().subscriptionRepository;
    }

    private UserDataCache getUserRepository() {
        return ServiceLocator.getInstance().userDataCache;
    }

    private void setImageTint(ColorDrawable colorDrawable) {
        // SRC_OVER draws the color on top of the image, so a translucent color shades the bitmap
        // without replacing it.
        this.mainImageView.setColorFilter(new PorterDuffColorFilter(colorDrawable.getColor(), PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Expects LinearLayout layout params on sourceTitle. bindHeader sets 22dp first and then 0
     * when a masthead or logo drawable replaces the text.
     */
    private void setSourceTitleMargin(int topMargin) {
        TextView title = this.sourceTitle;
        if (title != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.topMargin = topMargin;
            this.sourceTitle.setLayoutParams(layoutParams);
        }
    }

    public final boolean isSubscriptionEnabled() {
        return ServiceLocator.getInstance().getSettings().subscription.enabled;
    }

    public void bindMainImage(int imageMaxSize) {
        // A width of 0 means the view is not measured yet. An ArticleRunnable is posted to the
        // view's queue and nothing about the image changes now.
        if (imageMaxSize == 0) {
            post(new ArticleRunnable(this));
            return;
        }

        // Only the display height is read from these metrics, as the 67% cap below.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        final Article2 item = currentItem;
        if (item != null) {
            Bounds bounds = item.layoutRect;
            if (bounds != null) {
                // The image height is the width scaled by the item's aspect ratio, capped at 67%
                // of the screen height. With imageMaxSize 1080 and bounds 400x300 the scaled
                // height is 810, under the 1286 cap of a 1920 px screen. Bounds of 400x800 would
                // give 2160, so 1286 is used.
                int height = (int) Math.min((int) (imageMaxSize * 1.0F * bounds.height / bounds.width), displayMetrics.heightPixels * 0.67F);

                this.mainImageView.setVisibility(View.VISIBLE);
                this.mainImageView.getLayoutParams().height = height;
                this.mainImageView.requestLayout();
                this.mainImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGallery(item);
                    }
                });

                // Image items load a bitmap at Glide's original size (Integer.MIN_VALUE for both
                // sizes), then scale it themselves before showing it.
                if (item instanceof ImageItem) {
                    // A zero height, for example when the bounds have no height, falls back to
                    // wrap_content so the loaded bitmap still shows.
                    if (height == 0) {
                        this.mainImageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    RequestBuilder<Bitmap> request = Glide.with(this.getContext())
                            .asBitmap()
                            .load(AppUtils.createItem(imageContext, item));

                    request.into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            ImageInfo imageInfo = ((ImageItem) item).imageInfo;

                            // Scales into a square box whose side is the larger of the image-info
                            // width and height. When both are 0, imageMaxSize is used instead.
                            int size = Math.max(imageInfo.width, imageInfo.height);
                            if (size == 0) {
                                size = imageMaxSize; //if no real image then resize to filled size
                            }

                            bitmap = ImageScaler.scale(bitmap, size, size);
                            BitmapUtils.prepare(bitmap);
                            ArticleDetailsView.this.mainImageView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }
                    });

                    // Replaces the gallery click listener set above, so taps on image items go to
                    // ArticleItemClickListener.
                    mainImageView.setOnClickListener(new ArticleItemClickListener(this, item, 0));
                } else if (imageMaxSize / item.layoutRect.width > 1 && imageContext == null) {
                    Glide.with(mainImageView)
                            .load(AppUtils.createItemAt(imageContext, item, imageMaxSize))
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new ArticleImageTransformation()))
                            .thumbnail(Glide.with(mainImageView).load(AppUtils.createItem(imageContext, item)).apply(RequestOptions.bitmapTransform(new ArticleImageTransformation())))
                            .into(mainImageView);
                } else {
                    // The other items load once at their plain size with a cross-fade, using the
                    // same image transformation.
                    Glide.with(mainImageView)
                            .load(AppUtils.createItem(imageContext, item))
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new ArticleImageTransformation()))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(mainImageView);
                }

                bindImageCaption(item);
                // Returns here so that the hide path below runs only when there is no item or the
                // item has no bounds.
                return;
            }
        }

        // Without a usable image the image is hidden and bindHashtag runs, which keeps the title
        // below the image area. The caption is still bound and hides itself when there is nothing
        // to show.
        this.mainImageView.setVisibility(View.GONE);

        bindHashtag();

        bindImageCaption(currentItem);
    }

    public final boolean isFreeSubscription() {
        // The free-subscription setting applies only to articles with a byline.
        return hasByline() && settings.article.freeSubscription;
    }

    public final boolean needsFreeSubscription() {
        // True until the access data reports an active subscription, so it is also true while
        // access data is missing or loading.
        return hasByline() && settings.article.freeSubscription && !hasActiveSubscription();
    }

    public final boolean requiresSubscription() {
        return hasByline() && settings.article.accessMode == AppSettings.ArticleAccessMode.RequiresSubscription;
    }

    /**
     * Decides whether the article is cut off behind the paywall. In SmartFlow mode, and in every
     * case where no subscription rule applies, the answer is simply whether the article is not
     * standard.
     */
    public final boolean shouldShowPaywall() {
        SmartFlow.SmartFlowMode currentMode = this.mode;
        SmartFlow.SmartFlowMode smartFlow = SmartFlow.SmartFlowMode.SmartFlow;
        boolean shouldSubscribe = true;
        if (currentMode != smartFlow) {
            AppSettings.NewsFeedApi feedApi = settings.app.newsFeedApi;
            AppSettings.NewsFeedApi bookmarks = AppSettings.NewsFeedApi.Bookmarks;
            boolean result = false;
            // With the bookmarks feed API the subscription rule applies only when the article
            // requires a subscription and either bundle access or the free subscription is on.
            if (feedApi == bookmarks) { //When feed API bookmarks
                if (requiresSubscription() && (isBundleAccessEnabled() || isFreeSubscription())) {
                    // Until access data loads successfully the paywall stays on, because result
                    // takes shouldSubscribe, which is still true.
                    if (AppUtilsKt.isSuccess(accessResource)) {
                        // Returns false (result is still false here) for a free subscriber with an
                        // active subscription, or for a subscription-required article whose
                        // subscription-state value is an error or empty.
                        if (isFreeSubscription() && hasActiveSubscription() || requiresSubscription() && (accessResource.getData() == null ? false : accessResource.getData().fourth.isErrorOrEmpty())) {
                            return result;
                        }
                        // Bundle or trial access lifts the paywall. Otherwise it stays on even
                        // with successful access data.
                        if (isBundleAccessEnabled() && (hasBundleAccess() || hasTrialAccess())) {
                            shouldSubscribe = false;
                        }
                    }
                    result = shouldSubscribe;
                } else {
                    result = !article.isStandard();
                }
                return result;
            }
            // For other feed APIs the paywall is lifted only by successful access data that shows
            // bundle, trial or active-subscription access. For example, successful data with only
            // a trial still returns false.
            if (requiresSubscription() && isBundleAccessEnabled() || isFreeSubscription()) {
                return AppUtilsKt.isSuccess(accessResource) && (hasBundleAccess() || hasTrialAccess() || hasActiveSubscription()) ? false : shouldSubscribe;
            }
            return !article.isStandard();
        }
        return !article.isStandard();
    }

    public final void showGallery(Article2 item) {
        // A null item, or a gallery already showing, makes this a no-op, so double taps do not
        // stack dialogs.
        if (item == null) {
            return;
        }

        Dialog dialog = galleryDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        galleryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);

        ArticleGallery articleGallery = new ArticleGallery(getContext(), null);

        galleryDialog.setContentView(articleGallery);

        // DismissHandler receives the gallery so it can act on it when the dialog closes.
        galleryDialog.setOnDismissListener(new DismissHandler(articleGallery));

        // The adapter receives the article's full image list rather than the trimmed images field,
        // so the gallery shows every image. The cast below expects getImages to return an
        // ArrayList.
        List<Article2> imageSet = article.getImages();
        ImageContext context = imageContext;

        articleGallery.setAdapter(new ArticleGalleryAdapter(articleGallery, imageSet, context));

        // indexOf gives -1 when the tapped item is not in that list, and ArticleGallery receives
        // that value as it is.
        int imageIndex = ((ArrayList) imageSet).indexOf(item);
        articleGallery.setCurrentItem(imageIndex);

        galleryDialog.show();
    }

    public final void openImageUrl(ImageInfo imageInfo) {
        // Opens the image's url with a generic VIEW intent, so the system picks the app that
        // handles it.
        getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(imageInfo.url)).setFlags(268435456));
    }

    public void bindHeader() {
        // A headline with non-empty text goes through bindTitle, which also runs bindHashtag.
        // Without one, both the regular title and the title on the image are hidden.
        if (this.article.getMainHeadline() != null && this.article.getMainHeadline().text != null && !TextUtils.isEmpty(this.article.getMainHeadline().text)) {
            bindTitle();
        } else {
            this.titleView.setVisibility(View.GONE);
            this.titleOnImageView.setVisibility(View.GONE);
        }
        if (this.article.subhead != null && this.article.subhead.text != null && !TextUtils.isEmpty(this.article.subhead.text)) {
            this.subTitleView.setText(toSpannable(this.article.subhead.text));
            this.subTitleView.setVisibility(View.VISIBLE);
        } else {
            this.subTitleView.setVisibility(View.GONE);
        }
        // 22dp is the default top margin. The masthead and logo branches below reset it to 0 when
        // a drawable replaces the text.
        setSourceTitleMargin(DensityUtils.dp(22));

        boolean hideByline = settings.article.hideAuthor;
        // Without an issue the source row shows only when the author is hidden and a byline
        // exists. For example, no issue with hideAuthor off always hides it.
        if (article.issue == null && (!hideByline || article.byline == null)) {
            this.sourceView.setVisibility(View.GONE);
        } else if (!hasCaption() && mode == SmartFlow.SmartFlowMode.SmartFlow) {
            this.sourceView.setVisibility(View.GONE);
        } else {
            if (sourceView != null) {
                sourceView.setVisibility(View.VISIBLE);
            }

            if (sourceByline != null) {
                // The byline row reads "caption · date" when a caption exists, and is then
                // justified. Otherwise it shows the date alone.
                if (hasCaption()) {
                    sourceByline.setText(article.getCaption().text + " · " + getDate());
                    TextJustifier.justify(sourceByline);
                } else {
                    sourceByline.setText(getDate());
                }
            }

            // The source title is rebuilt only when creator titles are off and the view is
            // visible. Its text is the issue title, or the creator name when there is no issue.
            if (!showCreatorTitle() && sourceTitle != null && sourceTitle.getVisibility() == View.VISIBLE) {
                sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                Issue issue = article.issue;
                sourceTitle.setText(issue != null ? issue.getTitle() : article.byline.getCreatorName());

                // An issue outside app-logo mode gets a masthead: the library item's color
                // masthead file when it exists, otherwise a remote image 24dp high loaded into
                // ArticleImageTarget when the issue has one.
                if (!showAppLogo() && article.issue != null) {
                    if (article.issue.getLibraryItem() == null || !article.issue.getLibraryItem().getColorMastheadDir().exists()) {
                        if (article.issue.hasImage()) {
                            int dp = DensityUtils.dp(24);

                            String imageUrl = article.issue.getImageUrlForHeight(dp);
                            RequestBuilder<Bitmap> request = Glide.with(articleTitleView.getContext()).asBitmap().load(imageUrl);
                            request.into(new ArticleImageTarget(this));
                        }
                    } else {
                        // Decoding the local masthead can throw. The Throwable is swallowed, and
                        // the text title set above stays in place.
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(article.issue.getLibraryItem().getColorMastheadDir().getAbsolutePath());
                            sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(articleTitleView.getResources(), bitmap));
                            sourceTitle.setText(null);
                            setSourceTitleMargin(0);
                        } catch (Throwable e) {
                        }
                    }
                } else {
                    // Used when the app logo is shown, or when there is no issue. The logo
                    // drawable is mutated first so the colorPrimary tint does not change the
                    // shared resource.
                    Drawable drawable = getResources().getDrawable(R.drawable.logo_toolbar).mutate();
                    TypedValue typedValue = new TypedValue();
                    getContext().getTheme().resolveAttribute(com.facebook.login.R.attr.colorPrimary, typedValue, true);
                    drawable.setTint(typedValue.data);

                    this.sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    this.sourceTitle.setText(null);
                    setSourceTitleMargin(0);
                }
            }
        }

        if (tagsPanel != null) {
            // The tags panel is filled from article.videos and hidden when that list is empty. Its
            // taps go to HomeFeedSectionListener.
            int visibility = article.videos.size() == 0 ? View.GONE : View.VISIBLE;

            tagsPanel.setClickable(true);
            tagsPanel.setListener(new HomeFeedSectionListener(this));
            tagsPanel.setTags(article.videos);
            tagsPanel.setVisibility(visibility);
        }

        if (article.lead == null || TextUtils.isEmpty(article.lead.text)) {
            copyrightView.setVisibility(View.GONE);
        } else {
            copyrightView.setVisibility(View.VISIBLE);
            copyrightView.setText(article.lead.text);
            TextJustifier.justify(copyrightView);
        }
    }

    public void bindContent() {
        // Inline image sizes use the narrower of the 630dp cap and the screen or popup width.
        int articleWidth = Math.min(maxArticleWidth, getImageMaxWidth());

        try {
            articleText.removeAllViews();
            // When sign-in or the paywall applies, only the first line is kept. subList(0, min(1,
            // size)) also gives an empty list when there are no lines.
            boolean shouldTruncateArticle = requiresLogin() || shouldShowPaywall();
            List<RichText> lines;
            if (shouldTruncateArticle) {
                lines = article.getAllLines();
                lines = lines.subList(0, Math.min(1, lines.size()));
            } else {
                lines = article.getAllLines();
            }

            Article2 currentImageItem = currentItem;
            // The main image is taken out of images so it is not shown again inline or in the
            // image strip.
            if (currentImageItem != null) {
                removeFromImages(currentImageItem);
            }

            imageViews = new ArrayList<>();
            // Inline images are picked only once per bind, and not for cached articles or cut-off
            // text. The picked ones leave images before bind calls articleImages.bind, so they are
            // not duplicated in the strip.
            if (inlineImages == null && !article.fromCache && !shouldTruncateArticle) {
                int count = images.size();
                inlineImages = new ArrayList<>(count);

                int maxHeight = getImageMaxHeight();

                // pick images that fit the screen to be placed between the text blocks
                for (Article2 item : images) {
                    Bounds bounds = item.layoutRect;
                    int width = bounds.width;
                    int height = bounds.height;

                    // An image goes inline when, scaled to the article width, it is under 90% of
                    // the visible height and its height is more than a quarter of its width. With
                    // width 1080 and height limit 2000, bounds 800x600 scale to 810 and pass.
                    // Bounds 800x150 fail the quarter test.
                    if (1.0F * articleWidth / width * height < maxHeight * 0.9 && height > width * 0.25) {
                        inlineImages.add(item);
                    }

                    // At most one image fewer than there are lines is picked, so each can sit
                    // between two blocks. With no lines the target is -1, which is never reached,
                    // so every image is checked.
                    if (inlineImages.size() == lines.size() - 1) {
                        break;
                    }
                }

                for (Article2 item : inlineImages) {
                    images.remove(item);
                }
            }

            //With summary
            if (article.getSummary() != null && !TextUtils.isEmpty(article.getSummary().text)) {
                // A non-empty summary goes first, in the annotation style of addTextBlock.
                addTextBlock(article.getSummary());
            }

            float step = 0;
            if (inlineImages != null && inlineImages.size() > 0) {
                step = 1.0F * lines.size() / (inlineImages.size() + 1);
            }

            int nextImageIndex = 0;
            float count = 0;
            for (int i = 0; i < lines.size(); i++) {
                RichText renderable = lines.get(i);

                // Format 1 is an annotation-style text block, 2 a heading, 3 an HTML block, and
                // any other value a text block with bold, italic and link spans.
                switch (renderable.format) {
                    case 1: {
                        addTextBlock(renderable);
                        break;
                    }
                    case 2: {
                        addHeadingBlock(renderable);
                        break;
                    }
                    case 3: {
                        addHtmlBlock(renderable);
                        break;
                    }
                    default: {
                        addFormattedBlock(renderable);
                    }
                }

                // The inline ad unit is looked up for every line. It goes after the line whose
                // 1-based number equals its inline position, so a position of 3 puts it after the
                // third line. A position beyond the line count shows no ad.
                AdUnit.InlineAd inlineAd = (AdUnit.InlineAd) ServiceLocator.getInstance().getWgGateway().getAdUnit(Placement.ARTICLE, Position.INLINE);
                if (inlineAd != null && i == inlineAd.getInlinePosition() - 1) {
                    Context adContext = getContext();

                    FrameLayout adFrame = new FrameLayout(adContext);

                    View adUnitView = adViewBuilder.build(getContext(), inlineAd, DefaultDrawableBiFunction.INSTANCE, DefaultDrawableSwitchSupplier.FIRST, DefaultDrawableSupplier.INSTANCE, DefaultDrawableSwitchSupplier.SECOND);
                    adFrame.addView(adUnitView);
                    adFrame.setPadding(0, DensityUtils.dp(15), 0, DensityUtils.dp(15));

                    articleText.addView(adFrame);
                }

                count++;
                if (inlineImages != null && inlineImages.size() > 0 && step != 0.0F) {
                    float current = count / step;
                    // An image is inserted when the whole part of count/step passes the next image
                    // index. The size check keeps float rounding from reading past the list.
                    if ((int) current > nextImageIndex && nextImageIndex < inlineImages.size()) {
                        Article2 item = inlineImages.get(nextImageIndex++);

                        Context context = articleText.getContext();
                        // Inflated without attaching, so the layout params come from articleText
                        // and the view is added explicitly below.
                        ViewGroup parentLayout = (ViewGroup) LayoutInflater.from(wrapThemedContext(context)).inflate(R.layout.article_flow_layout_text_image, articleText, false);

                        ImageView imageView = (ImageView) parentLayout.findViewById(com.facebook.login.R.id.image);
                        if (articleWidth > 0) {
                            Bounds bounds = item.layoutRect;

                            //keep the image aspect ratio at the article width
                            int height = (int) (1.0F * articleWidth / bounds.width * bounds.height);
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(articleWidth, height));
                        } else {
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        }

                        parentLayout.setOnClickListener(new ArticleItemClickListener(this, item, 1));

                        TextView caption = (TextView) parentLayout.findViewById(R.id.image_title);
                        if (caption != null && item.caption != null && !TextUtils.isEmpty(item.caption.text)) {
                            caption.setText(item.caption.text);
                            caption.setVisibility(View.VISIBLE);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ServiceLocator.getInstance().getSettings().features.disableHyphenation) {
                            //disable hyphenation
                            caption.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                        }

                        Glide.with(imageView).load(BitmapUtils.buildImageUrl(item, articleWidth, true)).into(imageView);
                        // imageViews collects every inline and extra image view built by this
                        // pass. It is recreated at each bindContent.
                        imageViews.add(imageView);

                        articleText.addView(parentLayout);
                    }
                }
            }

            //if image is not already in the sourceset, add it to the view
            if (article.images != null) {
                // Extra images come from the ImageInfo list, skipping the one equal to the main
                // image item. Each one loads its thumbnail at original size.
                extraImageViews = new LinkedList<>();
                for (ImageInfo imageInfo : article.images) {
                    Article2 item;
                    boolean exists = false;
                    if ((item = currentItem) instanceof ImageItem && ((ImageItem) item).imageInfo.equals(imageInfo)) {
                        exists = true;
                    }

                    if (!exists) {
                        Context context = this.getContext();
                        ViewGroup parentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.article_flow_layout_text_image, articleText, false);
                        ImageView imageView = (ImageView) parentLayout.findViewById(com.facebook.login.R.id.image);
                        // With a known size the view keeps the aspect ratio at the article width.
                        // For example 1080 wide with a 600x400 image gives 720.
                        if (articleWidth > 0 && imageInfo.height > 0 && imageInfo.width > 0) {
                            int height = (int) ((1.0F * articleWidth) / imageInfo.width * imageInfo.height);
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(articleWidth, height));
                        } else {
                            //size is unknown, so match the parent width
                            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        }

                        extraImageViews.add(imageView);
                        imageViews.add(imageView);

                        parentLayout.setOnClickListener(new ClickActionListener(this, imageInfo));

                        RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext())
                                .asBitmap()
                                .load(imageInfo.thumbnailUrl);

                        requestBuilder.into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                Bitmap bitmap = (Bitmap) resource;
                                Point screenSize = DensityUtils.getScreenSize(ArticleDetailsView.this.getContext());

                                // The bitmap is scaled into a square of the image's larger side.
                                // When that size is unknown, the article width is used, or the
                                // larger screen dimension when the width is 0.
                                int size = Math.max(imageInfo.width, imageInfo.height);
                                if (size == 0) {
                                    size = Math.max(articleWidth == 0 ? screenSize.x : articleWidth,
                                            articleWidth == 0 ? screenSize.y : articleWidth);
                                }

                                bitmap = ImageScaler.scale(bitmap, size, size);
                                BitmapUtils.prepare(bitmap);
                                imageView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }
                        });

                        articleText.addView(parentLayout);
                    }
                }
            }

            // Set after all blocks are added, together with the header views that ArticleText
            // works with.
            articleText.setListener(new ArticleImageTextListener(this, 1));
            articleText.setArticleViews(this.titleView, this.subTitleView, this.sourceByline, this.copyrightView);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public void bindTitle() {
        // Both title views get the same spannable, and an empty text when there is no headline.
        // bindHashtag then resets which of the two is visible.
        Spannable spannable = toSpannable(article.getMainHeadline() != null ? article.getMainHeadline().text : "");
        titleView.setText(spannable);
        titleOnImageView.setText(spannable);
        bindHashtag();
    }

    public final void removeFromImages(Article2 item) {
        // An item found in the list is removed directly. Otherwise a single remaining image is
        // cleared outright, and from a longer list the first image with the same articleId or the
        // same non-null regionGuid is removed.
        if (images.contains(item)) {
            images.remove(item);
        } else {
            if (images.size() == 1) {
                images.clear();
                return;
            }

            for (Article2 other : images) {
                if (other.articleId == item.articleId || other.regionGuid != null && other.regionGuid.equals(item.regionGuid)) {
                    // The loop breaks right after removing, so the for-each iterator never
                    // advances on a changed list, which would throw
                    // ConcurrentModificationException.
                    images.remove(other);
                    break;
                }
            }
        }
    }

    public void bind(Article article, Service service, String pageKey, Article2 imageItem, SmartFlow.SmartFlowMode mode, Translations.Translation translation) {
        // A new reading entry starts before anything else is bound. finishEntry closes the
        // previous article's entry first, so time is not counted twice.
        ReadingEntry batch = new ReadingEntry();
        batch.add(article.getRootTitle(), 0.0F, 1.0F, 1.0F, true, article.getLanguage(), article.longTitle, article.rawJson);
        ReadingTracker tracker = this.readingTracker;
        tracker.finishEntry();
        tracker.currentEntry = batch;

        // The width is read once and reused for the main image, the image strip and the related
        // stories.
        int articleWidth = getImageMaxWidth();
        this.mode = mode;
        this.pageKey = pageKey;
        this.article = article;
        this.originalArticle = article;
        this.translation = translation;
        this.service = service;
        // Each new article starts at the top of the scroll container.
        this.scrollContainer.scrollTo(0, 0);

        if (commentsView != null) {
            articleContent.removeView(commentsView);

            commentsView.release();
            commentsView = null;
        }

        // Fresh per-article state: the article's images, null inlineImages so bindContent picks
        // again, and no continuation until the links are scanned below.
        images = this.article.getImages();
        inlineImages = null;
        hasContinuation = false;

        // Must run before bindMainImage, because it sets currentItem, which bindMainImage reads.
        selectMainItem(article, imageItem);

        bindMainImage(articleWidth);
        if (hasByline()) {
            // With the author shown, the source row gives way to the post-author header. Its
            // follow button and the profile request use the byline's channel id.
            if (!settings.article.hideAuthor) {
                sourceView.setVisibility(View.GONE);

                postAuthorView.setVisibility(View.VISIBLE);
                postAuthorView.setOnClickListener(new ClickActionListener(this, article));

                postAuthorTitle.setText(article.byline.getCreatorName());
                postAuthorDate.setText(article.byline.getFormattedDate());
                postAuthorAvatar.setAvatar(article.byline.getCreatorName(), article.byline.getIconUrl());

                String channelId = article.byline.getChannelId();

                CompositeDisposable compositeDisposable = this.disposables;

                // Fetches social/profiles/{channelId}/full, maps the body with PARSE_SOCIAL_INFO
                // and observes on the main thread.
                Single profileRequest = new ApiRequest(ServiceLocator.currentService(), "social/profiles/" + URLEncoder.encode(channelId) + "/full")
                        .execute()
                        .map(ParsingMapper.PARSE_SOCIAL_INFO)
                        .observeOn(AndroidSchedulers.mainThread());

                CallbackObserver callbackObserver = new CallbackObserver<>(new ArticleDetailsErrorHandler(this, 2), ErrorConsumers.ON_ERROR);
                profileRequest.subscribe(callbackObserver);

                // The observer is added to disposables, so release, or a later clear of that
                // group, disposes a pending profile request.
                compositeDisposable.add(callbackObserver);

                followButton.setOnClickListener(new ClickActionListener(this, channelId));
            }

            // Articles that are not free build an access stream. The previous article's stream is
            // cleared first so stale access data does not reach accessLiveData.
            if (settings.article.accessMode != AppSettings.ArticleAccessMode.Free) {
                Byline byline = article.byline;

                subscriptionDisposables.clear();

                loadAccessData();

                BehaviorSubject<Resource<SocialInfo>> userSubject = getUserRepository().getUserSubject(byline.getChannelId());
                BehaviorSubject<Resource<List<UserBundleProduct>>> productsSubject = getBundleRepository().productsSubject;
                BehaviorSubject<Resource<List<Bundle>>> filteredBundles = getBundleRepository().filteredBundlesSubject;
                BehaviorSubject<Resource<SubscriptionState>> subscriptionState = getSubscriptionRepository().getOrCreateSubject(this.service);

                CompositeDisposable compositeDisposable = subscriptionDisposables;

                Objects.requireNonNull(productsSubject, "source2 is null");
                Objects.requireNonNull(filteredBundles, "source3 is null");
                // combineLatest emits once each of the four subjects has a value, and then again
                // on every change. ResultMapper combines the four values into the Resource that
                // goes into accessLiveData.
                Observable combined = Observable.combineLatest(
                        new ErrorConsumers.Function4Adapter<>(ResultMapper.INSTANCE),
                        Flowable.bufferSize(),
                        userSubject,
                        productsSubject,
                        filteredBundles,
                        subscriptionState).observeOn(AndroidSchedulers.mainThread());

                compositeDisposable.add(combined.subscribe(new LiveDataForwarder(accessLiveData, 3), ErrorConsumers.ON_ERROR, ErrorConsumers.EMPTY_ACTION, ErrorConsumers.EMPTY_CONSUMER));
            }
        }

        for (RelatedLink relatedLink : this.article.links) {
            // Only the first Continuation link is used: it sets the read-more button's text and
            // click action.
            if (relatedLink.rel == LinkRel.Continuation) {
                hasContinuation = true;
                readMoreButton.setText(relatedLink.text);
                readMoreButton.setOnClickListener(new ClickActionListener(this, relatedLink));
                break;
            }
        }

        Issue issue = article.issue;
        // Without an issue there is no vote bar. Online, unrestricted and with comments enabled,
        // the vote bar shows, and restricted articles also get a comments thread. Offline with
        // comments enabled, only the vote bar shows.
        if (issue == null) {
            findViewById(R.id.vote_root_view).setVisibility(View.GONE);
        } else if (NetworkUtils.isConnectedNow() && !serviceReachability.isLimited() && settings.features.commentsEnabled) {
            if (this.article.isRestricted()) {
                commentsView = new RawCommentsThreadView(getContext(), null, new CommentComposerListener(this), service);
                articleContent.addView(commentsView);

                commentsView.load(service, article, null);
            }

            findViewById(R.id.vote_root_view).setVisibility(View.VISIBLE);
            setupVoteBar();
        } else if (!serviceReachability.isLimited() && settings.features.commentsEnabled) {
            findViewById(R.id.vote_root_view).setVisibility(View.VISIBLE);
            setupVoteBar();
        } else {
            findViewById(R.id.vote_root_view).setVisibility(View.GONE);
        }

        // Header, content and buttons are bound in this order. updateButtons runs last because it
        // reads the same paywall and login checks that bindContent used to cut the text.
        this.scrollContainer.requestLayout();
        bindHeader();
        bindContent();
        updateButtons();

        // A given translation is fetched through setTranslation. Cached articles, and articles
        // behind sign-in, are fetched in full through loadArticle. Otherwise the image strip is
        // bound unless the paywall applies, and the article is reported through
        // ArticleTrackingAction.
        if (translation != null) {
            this.setTranslation(translation);
        } else if (article.fromCache || requiresLogin()) {
            loadArticle(false);
        } else {
            if (!shouldShowPaywall()) {
                articleImages.bind(images, currentItem, imageContext, articleWidth);
            }

            ServiceLocator.getInstance().getContentLoader()
                    .getArticlesObservable(article)
                    .subscribe(new ArticleTrackingAction(article, 1), ErrorHandlerConsumer.DEFAULT, ErrorConsumers.EMPTY_ACTION, ErrorConsumers.EMPTY_CONSUMER);
        }

        // Taps on related stories go to listener.openArticle and long taps to openArticleFromView,
        // so the listener must be set before bind.
        relatedStoriesView.bindStories(article.subArticles, Math.min(articleWidth, maxArticleWidth), new RelatedStoriesView.RelatedStoryListener() {
            @Override
            public void onStoryClick(Article story) {
                ArticleDetailsView.this.listener.openArticle(story);
            }

            @Override
            public void onStoryLongClick(Article story, View view) {
                ArticleDetailsView.this.listener.openArticleFromView(story, 0, 0, view, false);
            }
        });

        //Bottom stats
        AppSettings appSettings = settings;
        // layoutOffset is shown as the comment count and columnCount as the count of more
        // articles. The stats row appears when either one is enabled and non-zero.
        if ((appSettings.features.statsEnabled && this.article.layoutOffset != 0) ||
                (appSettings.article.moreArticlesEnabled && this.article.columnCount != 0)) {
            statsContainer.setVisibility(View.VISIBLE);
            statsSeparator.setVisibility(View.VISIBLE);

            statsMoreParent.setVisibility(View.VISIBLE);
            statsCommentsParent.setVisibility(View.VISIBLE);

            // A negative columnCount still shows the container but hides the more-articles part.
            // The separator stays only when both parts show.
            if (this.article.columnCount > 0 && settings.article.moreArticlesEnabled) {
                statsMoreView.setText(getResources().getString(R.string.more_articles, Integer.valueOf(this.article.columnCount)));
                statsMoreParent.setOnClickListener(new ArticleDetailsClickListener(this, 5));
            } else {
                statsMoreView.setVisibility(View.GONE);
                statsMoreParent.setVisibility(View.GONE);

                statsSeparator.setVisibility(View.GONE);
            }

            int commentsCount = this.article.layoutOffset;
            // The comment count shows only when it is positive and stats are enabled. Hiding it
            // also hides the separator.
            if (commentsCount > 0 && settings.features.statsEnabled) {
                statsCommentsView.setText(String.valueOf(commentsCount));
                statsCommentsParent.setOnClickListener(new ArticleDetailsClickListener(this, 6));
            } else {
                statsCommentsParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
        } else {
            statsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Puts back the original article and main item, clears translation and inlineImages, then
     * rebuilds the image, header and content before calling the onOriginalShown hook.
     */
    public void restoreOriginal() {
        translationDisclaimer.setVisibility(View.GONE);

        article = originalArticle;
        images = article.getImages();
        inlineImages = null;

        currentItem = originalItem;

        this.translation = null;

        int imageMaxWidth = getImageMaxWidth();
        bindMainImage(imageMaxWidth);

        bindHeader();
        bindContent();
        onOriginalShown();
    }

    public final boolean showAppLogo() {
        // The app logo shows for logged-in users when subscriptions are on, except in SmartFlow
        // mode.
        return isSubscriptionEnabled() && isLoggedIn() && mode != SmartFlow.SmartFlowMode.SmartFlow;
    }

    public final boolean showCreatorTitle() {
        // The creator title shows for logged-out users on byline articles when subscriptions are
        // on.
        return isSubscriptionEnabled() && !isLoggedIn() && hasByline();
    }

    public final void loadAccessData() {
        // Needs a byline, and the user subject must already hold a value, or requireNonNull
        // throws. A fetch of v2/users/{id}/full runs only when that value is an error or empty,
        // after the subject is set to Loading.
        String userId = article.byline.getChannelId();
        UserDataCache userRepository = getUserRepository();
        Service currentService = this.service;
        BehaviorSubject userSubject = userRepository.getUserSubject(userId);
        Object currentValue = userSubject.getValue();
        Objects.requireNonNull(currentValue);
        if (AppUtilsKt.isErrorOrEmpty((Resource) currentValue)) {
            userSubject.onNext(new Resource.Loading<>(null, false, 3));
            // The request is owned by the repository's subscriptions, not by this view, so release
            // does not cancel it. Success and failure both report back into the same subject.
            userRepository.subscriptions.add(new ApiRequest(currentService, "v2/users/" + URLEncoder.encode(userId) + "/full")
                    .execute()
                    .map(UserProfileMapper.PARSE_USER_PROFILE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserProfileSuccess<>(userSubject), new UserProfileError<>(userRepository, userSubject)));
        }

        // The bundle repository load runs on every call, whatever the state of the user value.
        getBundleRepository().load();
    }

    public final void updateButtons() {
        boolean login = requiresLogin();
        boolean paywall = shouldShowPaywall();

        boolean subscribe = true;
        boolean progress;
        boolean retry;
        // The progress view for a loading article shows only when neither the paywall nor sign-in
        // covers the text.
        boolean pending = !paywall && !login && loading;

        signInButton.setVisibility(login ? View.VISIBLE : View.GONE);

        // On the paywall with a byline: while access data loads, only the progress view shows. On
        // error, only try-again shows. With empty data nothing shows. On success, the subscribe
        // button shows. Without a byline the subscribe button always shows.
        if (paywall) {
            if (hasByline()) {
                if (AppUtilsKt.isLoading(accessResource)) {
                    progress = true;
                    subscribe = false;
                    retry = false;
                } else if (!AppUtilsKt.isSuccess(accessResource)) {
                    progress = false;
                    subscribe = false;
                    retry = AppUtilsKt.isError(accessResource);
                } else {
                    progress = false;
                    retry = false;
                }
            } else {
                progress = false;
                retry = false;
            }
        } else {
            progress = pending;
            subscribe = false;
            retry = false;
        }

        paywallButton.setVisibility(subscribe ? View.VISIBLE : View.GONE);
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(retry ? View.VISIBLE : View.GONE);
        // Read-more shows only for an article with a continuation, and only when no subscribe,
        // progress, retry or sign-in button is showing.
        readMoreButton.setVisibility(!hasContinuation || subscribe || progress || retry || login ? View.GONE : View.VISIBLE);
    }

    public final void bindImageCaption(Article2 item) {
        TextView imageTitle = (TextView) findViewById(R.id.image_caption);
        if (imageTitle != null) {
            // The caption shows only for an item that builds a url and has a non-blank caption.
            // Every other case hides the view.
            boolean hasImage = item != null && item.buildUrl() != null;
            if (hasImage) {
                RichText caption = item.caption;
                if (caption != null && !caption.isBlank()) {
                    imageTitle.setText(item.caption.text);
                    imageTitle.setVisibility(View.VISIBLE);
                    return;
                }
            }

            imageTitle.setVisibility(View.GONE);
        }
    }

    public final void updateFollowButton() {
        UserSummary summary = this.userSummary;

        // Follow is offered only for a loaded summary of another user whose profile is public. The
        // text and button style show whether that user is already followed.
        if (summary != null && !summary.isCurrentUser && !summary.isProfilePrivate) {
            this.followButton.setVisibility(View.VISIBLE);
            if (this.userSummary.followedByCurrentUser) {
                this.followButton.setText(R.string.following);
                this.followButton.setTextAppearance(this.followButton.getContext(), com.facebook.login.R.style.TextAppearance_AppCompat_Widget_Button);
            } else {
                this.followButton.setText(R.string.follow);
                this.followButton.setTextAppearance(this.followButton.getContext(), com.facebook.login.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
            }
            return;
        }
        this.followButton.setVisibility(View.GONE);
    }

    public void applyTextStyles() {
        TextStyler styler = TextStyler.INSTANCE;
        styler.styleArticle(titleView, subTitleView, null, null);
        styler.styleTitleOnImage(titleOnImageView);
        styler.styleSecondary(copyrightView);
        styler.styleSecondary(postAuthorTitle);
        styler.styleSecondary(postAuthorDate);

        if (sourceByline != null) {
            styler.styleSecondary(sourceByline);
        }

        // The body's children are restyled one by one: text views through TextStyler, and web
        // views by setting their default font size to the text scale plus 16.
        for (int i = 0; i < articleText.getChildCount(); i++) {
            View view = articleText.getChildAt(i);
            if (view instanceof TextView) {
                TextStyler.INSTANCE.styleArticle(null, null, null, (TextView) view);
            } else if (view instanceof WebView) {
                WebSettings webSettings = ((WebView) view).getSettings();
                webSettings.setDefaultFontSize(ServiceLocator.getInstance().getUserSettings().getTextViewScale() + 16);
            }
        }
    }

    /**
     * The logo goes on the toolbar title in this order: the local issue thumbnail file, then a
     * remote thumbnail 24dp high, then the app logo. If none applies, or loadLogo is false, the
     * plain title is shown.
     */
    public void updateToolbarTitle(boolean loadLogo) {
        Article article = this.article;
        String url;
        String title;

        if (article != null) {
            Issue issue = article.issue;
            if (issue != null) {
                // When a local thumbnail exists, the remote one is never tried. If decoding fails,
                // url stays null and the app logo or the text title is used.
                if (issue.getLibraryItem() != null && this.article.issue.getLibraryItem().getThumbnailDir().exists()) {
                    if (loadLogo) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(this.article.issue.getLibraryItem().getThumbnailDir().getAbsolutePath());
                            articleTitleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(articleTitleView.getResources(), bitmap), null, null, null);
                            articleTitleView.setText("");
                            return;
                        } catch (Throwable ex) {
                        }
                    }
                    url = null;
                } else if (this.article.issue.hasThumbnail()) {
                    url = this.article.issue.getThumbnailUrlForHeight(DensityUtils.dp(24));
                } else {
                    url = null;
                }
                // The text title is the issue title or else the headline. Without an issue it is
                // the headline, or the creator name when creator titles apply, or else null.
                title = this.article.issue.getTitle() != null ? this.article.issue.getTitle() : this.article.getMainHeadline() != null ? this.article.getMainHeadline().text : null;
            } else if (article.getMainHeadline() != null) {
                title = this.article.getMainHeadline().text;
                url = null;
            } else if (!showCreatorTitle()) {
                url = null;
                title = null;
            } else {
                title = this.article.byline.getCreatorName();
                url = null;
            }
        } else {
            url = null;
            title = null;
        }

        if (url != null && loadLogo) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(articleTitleView.getContext()).asBitmap().load(url);
            requestBuilder.into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    ArticleDetailsView.this.articleTitleView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(ArticleDetailsView.this.articleTitleView.getResources(), bitmap), null, null, null);
                    ArticleDetailsView.this.articleTitleView.setText("");
                }
            });
        } else if (showAppLogo() && loadLogo) {
            // The logo is fitted into a box as wide as the screen and 24dp high.
            RequestBuilder<Drawable> requestBuilder = Glide.with(articleTitleView.getContext()).asDrawable()
                    .load(R.drawable.logo_toolbar)
                    .apply(new RequestOptions().override(DensityUtils.getScreenSize(articleTitleView.getContext()).x, DensityUtils.dp(24)))
                    .fitCenter();
            requestBuilder.into(new ArticleDrawableTarget(this));
        } else {
            articleTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            articleTitleView.setText(title);
        }
    }

    public void bindHashtag() {
        // Each call resets the image tint and shows the title below the image instead of on it,
        // before the hashtag picks up those visibilities.
        setImageTint(placeholderDrawable);
        imageToolbarTint.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleOnImageView.setVisibility(View.GONE);

        String hashTag;
        // The hashtag is used only in newspaper mode or when hashtags are enabled. It is the feed
        // section name if there is one, else the explicit hashtag, else the first element of tags
        // in the set's iteration order.
        if (newspaperMode || settings.article.hashtagsEnabled) {
            Article article = this.article;
            HomeFeedSection section = article.feedSection;
            if (section != null) {
                hashTag = section.name;
                SectionHeaderHolder.SectionStyle.INSTANCE.getSectionColor(section.style, getContext());
            } else {
                hashTag = explicitHashtag;
                if (hashTag != null) {
                    getResources().getColor(R.color.pressreader_main_green);
                } else {
                    Set<String> tags = article.tags;
                    if (tags != null && !tags.isEmpty()) {
                        hashTag = (String) this.article.tags.toArray()[0];
                        getResources().getColor(R.color.pressreader_main_green);
                    } else {
                        hashTag = null;
                    }
                }
            }
        } else {
            hashTag = null;
        }

        if (hashTag != null) {
            // A "#" is added in front when hashtagPrefixed is set. Each hashtag view then takes
            // the visibility of the title view next to it.
            String hashSign = settings.article.hashtagPrefixed ? "#" : "";
            hashTag = String.format("%s%s", hashSign, hashTag);
            hashtagView.setText(hashTag);
            hashtagOnImageView.setText(hashTag);
            hashtagView.setVisibility(titleView.getVisibility());
            hashtagOnImageView.setVisibility(titleOnImageView.getVisibility());
        } else {
            hashtagView.setVisibility(View.GONE);
            hashtagOnImageView.setVisibility(View.GONE);
        }

        // The cast expects the parent to be a FrameLayout. The parent's layout params are changed
        // to match parent in both directions.
        ViewGroup.LayoutParams layoutParams = ((FrameLayout) this.getParent()).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void selectMainItem(Article article, Article2 item) {
        // Without a given item, a lead image is chosen for a box the size of the screen minus the
        // status bar. For example, 1080x2340 with a 66 px bar gives 1080x2274.
        if (item == null) {
            Context context = getContext();
            Point point = DensityUtils.getScreenSize(context);
            int height = point.y -= DensityUtils.getStatusBarHeight(context);
            article.leadImage = new LeadImageSelector(context, point.x, height).select(article);
        }

        // Both currentItem and originalItem get the same choice, so restoreOriginal can return to
        // it after a translation.
        if (item != null) {
            currentItem = item;
            originalItem = item;
        } else {
            originalItem = currentItem = article.leadImage;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The tracker sees every event before it is passed to children.
        touchTracker.onTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setTranslation(Translations.Translation translation) {
        Article original = this.originalArticle;
        // Asking for the original's own language, on an article that did not come from the cache,
        // just restores the original with no request. getLanguage() must not be null here.
        if (original != null && !original.fromCache && original.getLanguage().equals(translation.language)) {
            restoreOriginal();
            return;
        }

        this.translation = translation;
        // The listener must be set before this call. Clearing translationDisposables drops an
        // earlier translation request, so a late reply cannot replace a newer one.
        listener.setLoading(true);
        this.translationDisposables.clear();

        CompositeDisposable compositeDisposable = this.translationDisposables;

        Service currentService = this.service;
        String key = String.valueOf(article.getDisplayTitle());
        String language = translation.language;
        ApiRequest request = new ApiRequest(currentService, "articles/GetArticle");
        // Requests articles/GetArticle by the article's display title, with options 1, the target
        // language (empty when null) and the content proxy.
        request.uriBuilder.appendQueryParameter("key", key);
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("lng", language == null ? "" : language);
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");

        // The response is parsed on the IO scheduler and delivered on the main thread. The result
        // goes to BackClickListener with the translation, and errors to
        // ArticleDetailsErrorHandler.
        compositeDisposable.add(request.execute().observeOn(Schedulers.IO)
                .map(ParsingMapper.PARSE_ARTICLE_DETAILS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackClickListener(this, translation), new ArticleDetailsErrorHandler(this, 1)));
    }

    public int getImageMaxWidth() {
        // A popup uses the article_popup_width dimension. Otherwise the full screen width in
        // pixels is used.
        if (isPopup()) {
            return (int) (this.getContext().getResources().getDimension(R.dimen.article_popup_width));
        }

        return DensityUtils.getScreenSize(this.getContext()).x;
    }

    public SmartFlow.SmartFlowMode getMode() {
        return this.mode;
    }

    public int getReadingMapMaxScroll() {
        // Expects the scroll container to be a ViewGroup. It returns the first child's laid-out
        // height, or defaultMaxScroll when there is no child or the height is not positive.
        final int height = this.defaultMaxScroll;
        final ViewGroup viewGroup = (ViewGroup) this.scrollContainer;
        View firstChild = null;
        if (viewGroup.getChildCount() > 0) {
            firstChild = viewGroup.getChildAt(0);
        }
        if (firstChild == null) {
            return height;
        }
        if (firstChild.getHeight() <= 0) {
            return height;
        }
        return firstChild.getHeight();
    }

    @Override
    public String getTranslatedLanguageIso() {
        final Translations.Translation current = this.translation;
        return (current == null) ? null : current.language;
    }

    public AlertFactory getUserNotification() {
        return this.userNotification;
    }

    public final void addTextBlock(RichText renderable) {
        TextView textView = new TextView(articleText.getContext(), null, 0, R.style.TextAppearanceAppCompatBody1);

        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in scaled pixels.
        textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));

        // The Merriweather face is applied only when the serifFonts setting is off.
        if (!ServiceLocator.getInstance().getSettings().fonts.serifFonts) {
            Typeface tf = ResourcesCompat.getFont(textView.getContext(), R.font.merriweather);
            textView.setTypeface(tf);
        }

        textView.setLineSpacing(0F, 1.2F);
        textView.setText(toSpannable(renderable.text));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dp(16);
        // 16dp margins on the sides and bottom, plus 16dp left padding inside the annotation
        // background.
        params.setMargins(margin, 0, margin, margin);

        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.annotation_background);
        textView.setPadding(DensityUtils.dp(16), 0, 0, 0);

        articleText.addView(textView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void addHtmlBlock(RichText item) {
        Context context = articleText.getContext();
        // Only the first HTML markup is rendered. When there is none, the method returns and the
        // new WebView is never added.
        WebView webView = new WebView(context);

        RichText.Markup markup = null;
        Iterator<RichText.Markup> iterator = item.markups.iterator();

        while (iterator.hasNext()) {
            RichText.Markup m = iterator.next();
            if (m.formatting == RichText.Formatting.HTML) {
                markup = m;
                break;
            }
        }

        if (markup == null) {
            return;
        }

        String html = markup.html;
        final String page = "<html><body>" + html + "</body></html>";
        // Loaded with the asset folder as base URL, so relative paths in the markup resolve
        // against the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "UTF-8", (String) null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                ScreenNavigator screenNavigator = ArticleDetailsView.pageControllerOf(ArticleDetailsView.this);
                // Link taps go to ScreenNavigator.openUrl, and returning true keeps the WebView
                // itself from navigating away.
                screenNavigator.openUrl(ScreenNavigator.findActivity(ArticleDetailsView.this.getContext()), uri.toString());

                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        WebSettings webSettings = webView.getSettings();

        // The same font size rule as applyTextStyles: the user's text scale plus 16.
        webSettings.setDefaultFontSize(ServiceLocator.getInstance().getUserSettings().getTextViewScale() + 16);
        webView.setBackgroundColor(Color.TRANSPARENT);
        articleText.addView(webView);
    }

    public final void addHeadingBlock(RichText item) {
        Context context = articleText.getContext();
        TextView textView = new TextView(context, null, 0, R.style.TextAppearanceAppCompatTitle);

        int scale = ServiceLocator.getInstance().getUserSettings().getTextViewScale();

        textView.setTypeface(null, Typeface.BOLD);
        // Bold at 22sp plus the text scale, so a scale of 2 gives 24sp. The top padding of 20 is
        // in raw pixels.
        textView.setTextSize(2, scale + 22);
        textView.setLineSpacing(0F, 1.2F);
        textView.setText(toSpannable(item.text));

        int margin = DensityUtils.dp(16);
        textView.setPadding(margin, 20, margin, margin);

        articleText.addView(textView);
    }

    public final void addFormattedBlock(RichText item) {
        Context context = articleText.getContext();
        // Wrapped in the light theme, because getContext() of this view is not themed.
        context = wrapThemedContext(context);
        TextView textView = new TextView(context, null, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ServiceLocator.getInstance().getSettings().features.disableHyphenation) {
            //disable hyphenation
            textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        textView.setTextSize(2, ArticleCounts.sumCounts("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));

        if (!ServiceLocator.getInstance().getSettings().fonts.serifFonts) {
            Typeface tf = ResourcesCompat.getFont(textView.getContext(), R.font.merriweather);
            textView.setTypeface(tf);
        }

        textView.setLineSpacing(0F, 1.3F);

        Spannable spannable = toSpannable(item.text);
        // Bold, italic and link markups become spans over start to end of the formatted text, and
        // other formats are ignored. setSpan throws when those offsets fall outside that text.
        for (RichText.Markup markup : item.markups) {
            switch (markup.formatting) {
                case BOLD:
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), markup.start, markup.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case ITALIC:
                    spannable.setSpan(new StyleSpan(Typeface.ITALIC), markup.start, markup.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case LINK:
                    spannable.setSpan(new URLSpan(markup.href), markup.start, markup.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
        }

        textView.setText(spannable);
        TextJustifier.justify(textView);
        // LinkMovementMethod makes the URLSpan ranges open on tap.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        int margin = DensityUtils.dp(16);
        textView.setPadding(margin, 0, margin, margin);

        articleText.addView(textView);
    }

    public final Spannable toSpannable(String text) {
        ArticleTextFormatter formatter = ArticleTextFormatter.INSTANCE;
        Context context = articleText.getContext();
        Article article = this.article;

        // A null sectionSeparator is passed as an empty delimiter string, together with the
        // article keywords.
        String wordDelimiters = article.sectionSeparator;
        if (wordDelimiters == null) {
            wordDelimiters = "";
        }

        return formatter.format(context, text, wordDelimiters, article.keywords, 0);
    }

    public final void setupVoteBar() {
        // The old vote bar's subscriptions are cleared before it is replaced, so only the current
        // bar keeps updating.
        if (voteBar != null) {
            voteBar.disposables.clear();
        }
        voteBar = new VoteBar(article, findViewById(R.id.vote_root_view), new CompositeDisposable(), false);
    }

    public void release() {
        // Cancels all four disposable groups, the vote bar, the comments thread and the image
        // strip work. It then flushes reading data and clears the extra images and the library
        // manager.
        articleDisposables.clear();
        translationDisposables.clear();
        disposables.clear();
        subscriptionDisposables.clear();

        if (voteBar != null) {
            voteBar.disposables.clear();
        }

        if (commentsView != null) {
            commentsView.release();
        }

        readingTracker.flush();

        articleImages.disposables.clear();

        if (extraImageViews != null) {
            for (ImageView imageView : extraImageViews) {
                ImageViews.clear(getContext(), imageView);
            }
        }

        if (libraryManager != null) {
            libraryManager.release();
        }
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed on each attach and cleared on detach, so text-style events reach
        // textStyleLiveData only while the view is in a window.
        attachDisposables.add(EventBus.INSTANCE.ofType(TextStyler.Companion.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveDataForwarder(textStyleLiveData, 2)));
    }

    @Override
    public void onDetachedFromWindow() {
        attachDisposables.clear();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getX();
        motionEvent.getY();

        // A new touch clears any text selection, and the event still passes on normally.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            articleText.clearSelection();
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public void loadArticle(boolean refresh) {
        // loading is set and the buttons updated before the request, so the progress view shows at
        // once. Clearing the group drops an earlier fetch.
        loading = true;
        updateButtons();

        articleDisposables.clear();

        articleDisposables.add(ArticleApi.fetchArticle(service, String.valueOf(article.getDisplayTitle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this, refresh), new ArticleDetailsErrorHandler(this, 0)));
    }

    public Context wrapThemedContext(Context context) {
        // Returns a new wrapper on every call.
        return new ContextThemeWrapper(context, R.style.Theme_Pressreader_Light);
    }

    public final boolean hasActiveSubscription() {
        // No data means no subscription. Otherwise the fourth access value, the subscription
        // state, decides.
        if (accessResource.getData() == null) {
            return false;
        }

        return accessResource.getData().fourth.hasActiveSubscription();
    }

    public final boolean hasCaption() {
        return article.getCaption() != null && !TextUtils.isEmpty(article.getCaption().text);
    }

    public void setExplicitHashtag(String hashtag) {
        explicitHashtag = hashtag;
    }

    public void setListener(ArticleDetailsListener listener) {
        this.listener = listener;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        this.newspaperMode = newspaperMode;
    }

    public void setupCoordinator(Toolbar toolbar) {
        Article2 item;
        ToolbarTheme theme;
        // The theme gets whether the main item has bounds, which is what bindMainImage needs to
        // show an image, and the current scroll offset.
        theme = new ToolbarThemeBase(toolbar, (item = this.currentItem) != null && item.layoutRect != null, this.scrollContainer.getScrollY(), new LinkedList<View>() {
        }) {
        };

        View scrollView = this.scrollContainer;
        // An over-scroll container gets an empty listener. A parallax container gets a
        // ParallaxScrollListener tied to this view and the theme.
        if (scrollView instanceof ParallaxOverScrollView) {
            ParallaxOverScrollView overScrollView = (ParallaxOverScrollView) scrollView;
            overScrollView.setListener(new ParallaxOverScrollView.ScrollListener() {
            });
        } else if (scrollView instanceof ParallaxScrollView) {
            ParallaxScrollView parallaxScrollView = (ParallaxScrollView) scrollView;
            parallaxScrollView.setListener(new ParallaxScrollListener(this, parallaxScrollView, theme));
        }
    }

    public final boolean hasTrialAccess() {
        if (accessResource.getData() == null) {
            return false;
        }

        // Built from products (second), owned publications of the first value and bundles (third),
        // so the first value must be present whenever there is data.
        return AccessChecks.hasTrialAccess((List) accessResource.getData().second, ((SocialInfo) accessResource.getData().first).ownedPublications, false, (List) accessResource.getData().third);
    }

    public final boolean hasBundleAccess() {
        if (accessResource.getData() == null) {
            return false;
        }

        return AccessChecks.hasBundleAccess((List) accessResource.getData().third, ((SocialInfo) accessResource.getData().first).ownedPublications, false);
    }

    public final boolean isBundleAccessEnabled() {
        // Bundle access applies only to logged-out users with subscriptions and follow enabled,
        // and with both repositories present.
        return isSubscriptionEnabled() && !isLoggedIn() && getBundleRepository() != null && getUserRepository() != null
                && ServiceLocator.getInstance().getSettings().app.followEnabled;
    }

    public boolean isPopup() {
        // The base view counts as a popup only in a parallax scroll container with the popup
        // layout enabled.
        return scrollContainer instanceof ParallaxScrollView && ServiceLocator.getInstance().getSettings().app.popupLayout;
    }

    public final boolean requiresLogin() {
        // Never in SmartFlow mode, without a byline, or for an opted-out service. Otherwise it
        // holds for a device account under RequiresLogin, or with the free-subscription setting
        // and no active subscription. A device account under RequiresLogin is asked to sign in
        // even when subscribed.
        boolean loginRequired = settings.article.accessMode == AppSettings.ArticleAccessMode.RequiresLogin && service.isDeviceAccount();
        boolean subscriptionRequired = settings.article.freeSubscription && !hasActiveSubscription();
        return mode != SmartFlow.SmartFlowMode.SmartFlow && hasByline() && !service.optedOut
                && (loginRequired || subscriptionRequired);
    }

    public final boolean hasByline() {
        Article article = this.article;
        return article != null && article.byline != null;
    }

    public final boolean isLoggedIn() {
        return ServiceLocator.getInstance().getSettings().app.loggedIn;
    }

    /**
     * Hook that restoreOriginal calls last, and that does nothing here.
     */
    public void onOriginalShown() {
    }

    public void onTranslationShown() {
    }

    public int getLayoutId() {
        return R.layout.article_flow_layout;
    }

    /**
     * Same view with the popup layout, counted as a popup when the popup layout is enabled and the
     * screen is at least 900dp wide.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {
        public PopupArticleDetailsView(Context context, AttributeSet attrs, Toolbar toolbar, View popupSpacerView, LifecycleOwner lifecycleOwner) {
            super(context, attrs, toolbar, popupSpacerView, lifecycleOwner);
        }

        @Override
        public boolean isPopup() {
            return ServiceLocator.getInstance().getSettings().app.popupLayout && DensityUtils.screenWidthDp >= 900;
        }

        @Override
        public int getLayoutId() {
            return R.layout.popup_article_flow_layout;
        }
    }

    /**
     * The callbacks the view sends to its host. onBackRequested and onArticleLoaded have defaults,
     * so hosts need not implement them.
     */
    public interface ArticleDetailsListener {
        void onOpinionClick(Opinion opinion);

        void openArticle(Article article);

        void onMenu(androidx.appcompat.widget.m_2 menu);

        void onBookmark(Article article);

        void onSectionClick(HomeFeedSection section);

        void onShare(Article article);

        void onBack();

        void openArticleFromView(Article article, int x, int y, View view, boolean animate);

        void setLoading(boolean loading);

        void onComments(Article article);

        void onMoreArticles(Article article);

        void onClose();

        void onAddComment(AddCommentViewFlow flow);

        void onSignIn();

        void onFollow(Article article);

        void onVote(Article article);

        /** A pull past the top asked to go back; by default the same as onBack. */
        default void onBackRequested() {
            onBack();
        }

        /** Told when the full article was loaded into the view; nothing to do by default. */
        default void onArticleLoaded(Article article) {
        }
    }

    /** The key of the page the article was opened from (bind sets it). */
    public String pageKey;

    /**
     * The smart-flow presenter's side of ArticleDetailsListener: the view's callbacks under the names
     * the presenter handles them by.
     */
    public interface SmartFlowListener extends ArticleDetailsListener {
        /**
         * Declared again without a body, so implementers must supply it. That keeps onBack's
         * default here from calling back into the parent default of onBackRequested, which would
         * call onBack.
         */
        void onBackRequested();

        void onArticleClicked(Article article, int x, int y, View view, boolean animated);

        void onArticleDownloaded(Article article);

        void onArticleFollowed(Article article);

        void onArticleHidden(Article article);

        void onArticleReported(Article article);

        void onArticleShared(Article article);

        void onCommentAdded(AddCommentViewFlow flow);

        void onCommentsRequested();

        void onCloseRequested();

        void onLoadingChanged(boolean visible);

        void onMenuSelected(androidx.appcompat.widget.m_2 menu);

        void onShareRequested(Opinion articleShareOption);

        void showHomeFeedSection(HomeFeedSection section);

        /**
         * Each default forwards an ArticleDetailsListener call to one presenter method. For
         * example, openArticle goes to onArticleHidden, both onShare and onComments go to
         * onArticleReported, and onSignIn goes to onCommentsRequested.
         */
        default void onOpinionClick(Opinion opinion) { onShareRequested(opinion); }

        default void openArticle(Article article) { onArticleHidden(article); }

        default void onMenu(androidx.appcompat.widget.m_2 menu) { onMenuSelected(menu); }

        default void onBookmark(Article article) { onArticleDownloaded(article); }

        default void onSectionClick(HomeFeedSection section) { showHomeFeedSection(section); }

        /** The comments count under the article opens its comments. */
        default void onShare(Article article) { onArticleReported(article); }

        default void onBack() { onBackRequested(); }

        default void openArticleFromView(Article article, int x, int y, View view, boolean animate) { onArticleClicked(article, x, y, view, animate); }

        default void setLoading(boolean loading) { onLoadingChanged(loading); }

        default void onComments(Article article) { onArticleReported(article); }

        default void onMoreArticles(Article article) { onArticleShared(article); }

        default void onClose() { onCloseRequested(); }

        default void onAddComment(AddCommentViewFlow flow) { onCommentAdded(flow); }

        default void onSignIn() { onCommentsRequested(); }

        default void onFollow(Article article) { onArticleFollowed(article); }

        /**
         * Votes are not forwarded anywhere.
         */
        default void onVote(Article article) { }
    }
    /** Tells the listener the view was closed by a pull (as close does). */
    public void notifyListenerClosed() {
        // Without a listener the call does nothing.
        if (listener != null) {
            listener.onClose();
        }
    }

    /** The over-scroll listener of the article's ParallaxOverScrollView; holds the view it acts for. */
    public static class ParallaxListener implements ParallaxOverScrollView.ScrollListener {
        public final ArticleDetailsView articleDetailsView;

        public ParallaxListener(ArticleDetailsView articleDetailsView) {
            this.articleDetailsView = articleDetailsView;
        }
    }
    /** Takes the images of the (re)loaded article and selects its main image again. */
    public void setupImages(Article article, Article2 item) {
        images = article.getImages();
        selectMainItem(article, item);
    }

    /** The images go in the smart-flow header when the view shows the smart flow. */
    public boolean shouldShowSmartFlowHeader() {
        return mode == SmartFlow.SmartFlowMode.SmartFlow;
    }

    /**
     * The article's tap handler: a tap goes to the lead image, an image or the vote view under it,
     * and a double tap may close the article (see ArticleTouchHandler).
     */
    public static class TouchHandler extends app.reader.ui.ArticleTouchHandler {
        public final ArticleDetailsView detailsView;
        /** Set once a view took the tap, so the double tap that follows does not close. */
        public boolean tapLocked;

        public TouchHandler(ArticleDetailsView detailsView) {
            this.detailsView = detailsView;
        }

        /** Clicks the view when the tap lies on its visible part; true when it did. */
        public boolean handleTap(View view, MotionEvent event) {
            Rect visible = new Rect();
            // Only a visible view counts, and the tap is matched by raw coordinates.
            if (view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(visible)
                    && visible.contains((int) event.getRawX(), (int) event.getRawY())) {
                // The lock is set before the click. performClick returns false when the view has
                // no click listener, so the tap can be locked even though this returns false.
                tapLocked = true;
                return view.performClick();
            }
            return false;
        }
    }
}
