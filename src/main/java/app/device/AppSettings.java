package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bluelinelabs.conductor.Router;
import app.di.AppContainer;
import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The build's configuration: which features, screens and services this app offers. Built once per
 * process from the app's resources; the few values that change at run time (locale, SDK-mode
 * options set by a deep link, the tablet flag) are updated in place.
 */
public class AppSettings {

    /**
     * Name of the app's SharedPreferences file; set by AppContainer before anything reads
     * preferences.
     */
    public static String sharedText = "ReaderApp";

    public final Context context;
    /**
     * Locale chosen for the app's UI, or null for the system's.
     */
    public Locale appLocale;
    public boolean cardLayoutEnabled = true;
    public String advertisingId = "";
    public String vendorId = "";
    /**
     * A multi-publication (subscription) app rather than one built around featured titles; home
     * cells are sized for it.
     */
    public boolean isSubscription = true;
    /**
     * Name of the account carried over from an earlier install, offered when it must sign in
     * again after a migration; empty when there is none.
     */
    public String userName = "";

    public final AbCommon abCommon = new AbCommon();
    public final AboutInfo aboutInfo = new AboutInfo();
    public final AboutInfoSettings aboutInfoSettings = new AboutInfoSettings();
    public final Account account = new Account();
    public final AccountSettings accountSettings = new AccountSettings();
    public final Accounts accounts = new Accounts();
    public final Ads ads = new Ads();
    public final Ads advertisementSettings = ads;
    public final AnalyticsSettings analyticsSettings = new AnalyticsSettings();
    public final App app = new App();
    public final AppBuild appBuild = new AppBuild();
    public final AppConfig appConfig = new AppConfig();
    public final AppMode appMode = new AppMode();
    public final ArticleSettings article = new ArticleSettings();
    public final Authentication authentication = new Authentication();
    /**
     * Set when sign-in state governs what a screen shows in place of the configured content
     * (article previews then show their summary rather than search excerpts).
     */
    public final Toggle authState = new Toggle(false);
    public final AutoDownload autoDownload = new AutoDownload();
    public final Toggle billing = new Toggle(true);
    public final Catalog catalog = new Catalog();
    public final CatalogSettings catalogSettings = new CatalogSettings();
    public final Toggle commentSettings = new Toggle(true);
    public final Config config = new Config();
    public final DebugSettings debugSettings = new DebugSettings();
    public final Display display = new Display();
    public final DisplaySettings displaySettings = new DisplaySettings();
    public final FeatureFlags featureFlags = new FeatureFlags();
    public final Features features = new Features();
    public final FeedSettings feedSettings = new FeedSettings();
    public final Flags flags = new Flags();
    public final Fonts fonts = new Fonts();
    public final General general = new General();
    public final Toggle hotspots = new Toggle(true);
    public final Toggle inAppPurchase = new Toggle(true);
    public final Toggle inAppPurchases = inAppPurchase;
    /** The library items take the reading states the account keeps on the server (get-item-states). */
    public final Toggle itemState = new Toggle(true);
    public final Layout layout = new Layout();
    public final LayoutSettings layoutSettings = new LayoutSettings();
    public final Links links = new Links();
    public final NavigationOptions navigationOptions = new NavigationOptions();
    public final Toggle oem = new Toggle(false);
    public final OemBuildParams oemBuildParams = new OemBuildParams();
    public final Onboarding onboarding = new Onboarding();
    public final Options options = new Options();
    public final Pages pages = new Pages();
    public final Preferences preferences;
    public final Profile profile = new Profile();
    public final PublicationDetails publicationDetails = new PublicationDetails();
    public final Publications publications = new Publications();
    public final Toggle pushConfig = new Toggle(true);
    public final ReadingSettings readingSettings = new ReadingSettings();
    public final SdkModeOptions sdkModeOptions = new SdkModeOptions();
    public final Search search = new Search();
    public final SettingsOptions settingsOptions = new SettingsOptions();
    public final SettingsOptions settings = settingsOptions;
    public final Smart smart = new Smart();
    public final State state = new State();
    public final Toggle sponsorship = new Toggle(true);
    public final Subscription subscription = new Subscription();
    public final Subscriptions subscriptions = new Subscriptions();
    public final Text text = new Text();
    public final ThirdParty thirdParty = new ThirdParty();
    /** A trial build: the details screen then offers no following. */
    public final Toggle trial = new Toggle(false);

    public AppSettings(Context context) {
        this.context = context;
        this.preferences = new Preferences(context);
        Resources resources = context.getResources();
        // Offline-mode builds read only what is stored on the device.
        this.appMode.offlineMode = resources.getBoolean(R.bool.offline_mode);
        this.appMode.alwaysOnline = !this.appMode.offlineMode;
        this.appMode.isOnline = !this.appMode.offlineMode;
        this.appMode.isOfflineReadingRequired = this.appMode.offlineMode;
        this.appMode.isSmartEdition = resources.getBoolean(R.bool.smart_edition);
        this.catalog.isSmart = this.appMode.isSmartEdition;
        // The support phone is the string resource Customer service shows it by; the About pages
        // are on the app's server.
        this.settingsOptions.prefFeedbackPhoneNumber = resources.getString(R.string.pref_feedback_phone_number);
        this.aboutInfo.privacyPolicyUrl = resources.getString(R.string.server_path) + "pages/privacy-policy";
        this.aboutInfo.legalUrl = resources.getString(R.string.server_path) + "pages/legal";
        setupClientInfo();
    }

    /**
     * Applies appLocale (or the system locale when it is null) to the process and to the app's
     * resources, so strings loaded afterwards use it.
     */
    public void applyLocale() {
        Locale locale = appLocale != null ? appLocale : Resources.getSystem().getConfiguration().locale;
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Recomputes the values that follow the device's current configuration.
     */
    public void setupClientInfo() {
        Configuration configuration = context.getResources().getConfiguration();
        this.appMode.isTablet = configuration.smallestScreenWidthDp >= 600;
    }

    /**
     * A catalogue can be browsed unless the build works offline only or the SDK host hides it.
     */
    public boolean isCatalogAvailable() {
        return !appMode.offlineMode && !oemBuildParams.skipLibraryHubPage;
    }

    /**
     * Marks the comment draft kept for sending when back online as pending or not; false once it
     * has been handed to the sender, so the next sync does not send it again.
     */
    public void setOfflinePostPending(boolean pending) {
        preferences.store.edit()
                .putBoolean("post_offline_post", pending)
                .putBoolean("save_offline_post_draft", pending)
                .apply();
    }

    /**
     * Opens the bookmarks section through the app's screen navigator.
     */
    public void openBookmarksSection(Router router) {
        AppContainer.getInstance().getScreenNavigator().openBookmarks(router);
    }

    /**
     * A switch with no other settings.
     */
    public static final class Toggle {
        public boolean enabled;

        public Toggle(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * Options of the A/B experiments every build shares.
     */
    public static final class AbCommon {
        public boolean enableOnboardingIntro = true;
    }

    public static final class AboutInfo {
        public String facebookUrl = "";
        public String twitterUrl = "";
        public String instagramUrl = "";
        public String youtubeUrl = "";
        public String privacyPolicyUrl = "";
        public String legalUrl = "";
    }

    public static final class AboutInfoSettings {
        public String termsUrl = "";
        public String privacyUrl = "";
        public String fairUsageUrl = "";
    }

    public static final class Account {
        public boolean allowAnonymous = true;
        public boolean isGuestMode = false;
        public boolean registrationEnabled = true;
        /** The account token of the configuration; while it is empty, push messages are shown by the app. */
        public String token = "";
    }

    public static final class AccountSettings {
        public String editUrl = "";
        public boolean mirovikEnabled = true;
    }

    public static final class Accounts {
        public boolean allowOtherHosts = false;
    }

    public static final class Ads {
        public boolean enabled = false;
    }

    public static final class AnalyticsSettings {
        public boolean isEnableGoogleAnalytics = false;
        public String googleAnalyticsWebId = "";
    }

    public static final class App {
        public boolean followEnabled = true;
        public boolean loggedIn = false;
        public boolean popupLayout = false;
        public NewsFeedApi newsFeedApi = NewsFeedApi.PublicationsRSSFeed;
    }

    public static final class AppBuild {
        public boolean customFontsDisabled = false;
        public boolean enableCustomAnalytics = true;
        public boolean isKymEnabled = false;
        public boolean isPurchaseEnabled = true;
        public boolean isWebBannerEnabled = false;
    }

    public static final class AppConfig {
        /**
         * Comments on articles (Article.isRestricted): on, an article takes comments unless its
         * issue's library item has them disabled.
         */
        public boolean restrictionsEnabled = true;
    }

    public static final class AppMode {
        public boolean enabled = false;
        public boolean allowAllServices = true;
        public boolean alwaysOnline = true;
        public boolean demoEnabled = false;
        public boolean isOem = false;
        public boolean isOnline = true;
        public boolean isOfflineReadingRequired = false;
        public boolean isPurchaseLinksEnabled = true;
        public boolean isSdkMode = false;
        /**
         * The catalogue's own keyword search in its toolbar; off, the catalogue's search field opens
         * the search screen (publications, stories and interests), which featureFlags.isSearchEnabled
         * turns on.
         */
        public boolean isSearchEnabled = false;
        public boolean isSharedMode = false;
        public boolean isSmartEdition = false;
        public boolean isTablet = false;
        public boolean notificationsMuted = false;
        public boolean offlineMode = false;
        public boolean orderEnabled = false;
        /**
         * Whether the app runs inside a host app as an SDK.
         */
        public boolean sdkModeOptions = false;
        public boolean skipOnboarding = false;
        public boolean skipTrialEligibility = false;
    }

    public static final class ArticleSettings {
        public ArticleAccessMode accessMode = ArticleAccessMode.Free;
        public boolean freeSubscription = false;
        public boolean hashtagPrefixed = true;
        public boolean hashtagsEnabled = true;
        public boolean hideAuthor = false;
        public boolean moreArticlesEnabled = true;
    }

    public static final class Authentication {
        public String passwordRecoveryUrl = "";
        public boolean skipDialogListener = false;
    }

    public static final class AutoDownload {
        public boolean showDialog = true;
    }

    public static final class Catalog {
        public boolean isSmart = false;
        public NewsFeedApi newsFeedApi = NewsFeedApi.PublicationsRSSFeed;
        public List<String> sampleIssues = new ArrayList<>();
        public Sort sort = Sort.Default;
        /** The home screen shows one title's latest issues rather than the hub of many. */
        public boolean singleTitle = false;
        /** Whether the catalogue lists the sub-regions of a searched filter beside its results. */
        public boolean subFiltersEnabled = false;
    }

    public static final class CatalogSettings {
        public boolean booksEnabled = true;
        public int creditLimit = 0;
        /** A publication opens on its details screen (issues, owner, mastheads), not the older order screen. */
        public boolean isNewOrderEnabled = true;
        public boolean showCovers = true;
        public boolean sortByDate = false;
        /**
         * 0 starts in the news feed, anything else in My Library.
         */
        public int startScreen = 0;
    }

    public static final class Config {
        public boolean isRootScreen = true;
        public boolean restricted = false;
        public boolean collectionsEnabled = true;
        /** Whether the build gives full access, so lists never fall back to titles only. */
        public boolean fullAccess = false;
    }

    public static final class DebugSettings {
        public boolean useTestDevice = false;
    }

    public static final class Display {
        public boolean showProgress = true;
    }

    public static final class DisplaySettings {
        public boolean useSerifFont = false;
    }

    public static final class FeatureFlags {
        public boolean enabled = true;
        public boolean accountEnabled = true;
        public boolean articleSearchV2Enabled = true;
        /** Accounts kept by an outside system: the app then offers no sign-up or password recovery. */
        public boolean externalAccounts = false;
        public boolean hotspotEnabled = true;
        public boolean inlineSignUp = false;
        public boolean interestSearchEnabled = true;
        public boolean isBookmarksEnabled = true;
        public boolean isCommentsEnabled = true;
        public boolean isFavouriteEnabled = true;
        public boolean isFeedbackEnabled = true;
        public boolean isHideSharing = false;
        public boolean isInterestsEnabled = true;
        public boolean isSearchEnabled = true;
        public boolean isTrialEnabled = true;
        public boolean isVoteEnabled = true;
        public boolean newArticleView = true;
        public boolean readingEnabled = true;
        public boolean smartFlow = true;
    }

    public static final class Features {
        public boolean collectionsEnabled = true;
        public boolean commentsEnabled = true;
        public boolean disableHyphenation = false;
        public boolean favoritesEnabled = true;
        public boolean freeRibbonEnabled = true;
        public boolean gigyaEnabled = false;
        public boolean googleStore = true;
        public boolean imagesEnabled = true;
        public boolean manageSubscriptionEnabled = true;
        public boolean offlineReading = true;
        public boolean pageSetsEnabled = true;
        public boolean statsEnabled = true;
        public boolean ttsEnabled = true;
        public boolean updateCreditCardEnabled = true;
    }

    public static final class FeedSettings {
        public boolean showSimilar = true;
    }

    public static final class Flags {
        public boolean webViewBannerEnabled = false;
    }

    public static final class Fonts {
        public boolean serifFonts = true;
        public boolean systemFont = false;
    }

    public static final class General {
        public boolean restricted = false;
    }

    public static final class Layout {
        public boolean showMoreMenu = true;
    }

    public static final class LayoutSettings {
        public boolean useDialogs = false;
    }

    public static final class Links {
        public String inactiveSubscriptionUrl = "";
    }

    public static final class NavigationOptions {
        public boolean explorerEnabled = true;
        public boolean isHotspotMapEnabled = true;
    }

    public static final class OnlineView {
        public OnlineViewLocation location = OnlineViewLocation.None;
        public String title = "";
        public String url = "";
        public String onlineViewTitle = "";
        public String onlineViewUrl = "";
    }

    /**
     * Settings of a partner (OEM) build; the defaults are those of the standard app.
     */
    public static final class OemBuildParams {
        public String accessCode = "";
        public String appboyApiKey = "";
        public String fireBaseTopic = "";
        public boolean hideBackButton = false;
        public boolean hideFeatures = false;
        public boolean hideIxnoTor = false;
        public boolean hideRegister = false;
        public boolean hideTryForFree = false;
        public String homeCollectionId = "";
        /** The title the home collection is shown under. */
        public String homeCollectionName = "";
        public boolean inlineSignUpOnly = false;
        public boolean isAccountHidden = false;
        public boolean isFreeApp = false;
        public boolean isSubscriptionPaused = false;
        public boolean limited = false;
        public LimitType limitType = LimitType.None;
        public String manageUrl = "";
        public boolean mandatoryAuthorization = false;
        public NewsFeedApi newsFeedApi = NewsFeedApi.PublicationsRSSFeed;
        public final OnlineView onlineView = new OnlineView();
        public String publisherChannel = "";
        public String registrationUrl = "";
        public boolean restricted = false;
        public String screenSet = "";
        public boolean showGdprConsentBanner = true;
        public boolean showSignInScreen = false;
        public boolean showSplashLogin = false;
        public boolean signInRequired = false;
        public boolean skipLibraryHubPage = false;
        public String startScreen = "";
        public String url = "";
        public boolean usePageFitSelector = false;
        public boolean useWebRegistration = false;
    }

    public static final class Onboarding {
        public boolean experimentEnabled = true;
        public int mode = 0;
    }

    public static final class Options {
        public boolean enabled = true;
        public boolean showCollections = true;
    }

    public static final class Pages {
        public String mainPage = "";
    }

    /**
     * The stored user preferences (the app's SharedPreferences file).
     */
    public static final class Preferences {
        public final SharedPreferences store;
        /**
         * While set, an automatically downloaded issue is announced by a system notification; on
         * by default, so downloads are notified.
         */
        public boolean showIssueAvailable = true;

        public Preferences(Context context) {
            this.store = context.getSharedPreferences(sharedText, Context.MODE_PRIVATE);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return store.getBoolean(key, defaultValue);
        }
    }

    /**
     * What the settings know of the current user.
     */
    public static final class Profile {
        public boolean isAnonymous = true;
    }

    public static final class PublicationDetails {
        public boolean scrollToSelectedDate = true;
    }

    public static final class Publications {
        public boolean isLimited = false;
        public boolean isSearchExtended = true;
    }

    public static final class ReadingSettings {
        public ArticleAccessMode accessMode = ArticleAccessMode.Free;
        public boolean enabled = true;
        public boolean followEnabled = true;
        public boolean radioEnabled = true;
        public boolean singleTapZoom = false;
        public boolean useLocalTts = false;
        /**
         * Format of the watermark printed on shared pages; %s is the user's name.
         */
        public String watermarkFormat = "%s";
    }

    public static final class SdkModeOptions {
        public boolean canAddAccount = true;
        public boolean disableSuggestInstallPressReader = false;
        public boolean eventsEnabled = false;
        public String exitButtonText = "";
        public String exitText = "";
        public boolean forceWakeLock = false;
        public boolean isSdkDisabled = true;
        public boolean isSdkEnabled = false;
        public boolean keepScreenAlways = false;
        public boolean showExitButton = true;
        public boolean showHomeFeedButton = true;
        public boolean showCatalogButton = true;
        public boolean showMyLibraryButton = true;
        public boolean showSettingsButton = true;
        public boolean showAccountsButton = true;
    }

    public static final class Search {
        public boolean blocksEmptyQuery = true;
    }

    public static final class SettingsOptions {
        public boolean articleCardsEnabled = true;
        public boolean collectionsEnabled = true;
        public int autoCleanup = 0;
        public boolean isAccountManagementEnabled = true;
        public boolean isDeviceAccountManagementEnabled = true;
        public boolean isFullscreenEnabled = true;
        public boolean isFullscreenHighlightsEnabled = true;
        public boolean isLocalTTSAvailable = true;
        public boolean isNotificationsEnabled = true;
        public boolean isPostponeSleepEnabled = true;
        public boolean isRadioSupport = true;
        public boolean isSmartZoomEnabled = true;
        public boolean isSubscriptionManagementEnabled = true;
        public boolean isFullVersion = true;
        public boolean isOemExplorer = false;
        public String prefFeedbackEmail = "support@example.com";
        public String prefFeedbackPhoneNumber = "";
        /** Whether publication lists reload their content each time their screen is attached. */
        public boolean enabled = true;
    }

    public static final class Smart {
        public boolean radioEnabled = true;
    }

    /**
     * Sign-in state the settings screens read.
     */
    public static final class State {
        public boolean signedIn = false;
    }

    public static final class Subscription {
        public boolean enabled = true;
        public boolean signInOnly = false;
    }

    public static final class Subscriptions {
        public boolean enabled = true;
        public boolean showTrialDialog = true;
    }

    public static final class Text {
        public boolean useDefaultFont = false;
    }

    public static final class ThirdParty {
        public String gigyaApiKey = "";
        public String pianoAid = "";
        public String pianoEndpoint = "";
    }

    public enum NewsFeedApi {
        None,
        PublicationsRSSFeed,
        Bookmarks
    }

    public enum Sort {
        Default,
        Date
    }

    public enum ArticleAccessMode {
        Free,
        RequiresLogin,
        RequiresSubscription
    }

    public enum LimitType {
        None,
        Titles,
        Issues
    }

    public enum OnlineViewLocation {
        None,
        About,
        More
    }

    /** Every thumbnail opens its issue in the catalog rather than the reader. */
    public boolean openAllInCatalog = false;

    public final Library library = new Library();

    /** How the reader's library (the home hub of publications) is filled. */
    public static final class Library {
        /** Only the reader's favourite publications are shown. */
        public boolean favoritesOnly = false;
        /** My Library shows its web page (the KyM content) above the downloads. */
        public boolean isWebViewEnabled = false;
    }

    public final Library myLibrary = library;
}
