/*
 * Builds the app's object graph once, in a fixed order, around a service locator created from a
 * core module and then filled in step by step. The constructor sets up the locator and its
 * configuration updates, picks OEM or standard navigation, and registers helpers, sign-in systems
 * and the Piano ID client. It then publishes the current service's subscription state and builds
 * the content, radio, feature, reader and app components, putting each in its static holder.
 * Trackers go into analytics last. The companion keeps one instance, so later create calls return
 * it instead of rebuilding.
 */
package app.di2

import accountauth.AccountAuthProvider
import app.migration.MyNewspapersMigration as StrategyMigration
import actions.ActionHandler
import app.ads.AdManager
import android.content.Context
import android.text.TextUtils
import billing.BillingModule
import bootstrap.BootstrapModule
import app.rx.EventBus
import stores.CatalogRepository as NewspaperProvider
import clock.Clocks
import com.gigya.socialize.android.GSAPI
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KymWebLinkExtender
import com.squareup.moshi.Moshi
import app.device.AppSettings as AppConfiguration
import config.ConfigurationUpdateConsumer
import app.device.DeviceIdentity as GeneralInfo
import app.device.AppPreferences as UserSettings
import app.article3.ResultConsumer
import app.access.Resource
import app.access.ServiceReachability
import app.access.ServiceRepository
import ixnotor.IxnoTorScheduler
import app.reader.actions.CommonModule
import app.reader.actions.ContentComponent
import app.reader.actions.ContentComponentImpl
import app.reader.actions.CoreModule
import app.reader.actions.ReaderComponent
import app.reader.actions.ReaderComponentImpl
import app.di.AppContainer as ServiceLocator
import events.ViewModelEvents
import features.FeatureComponent
import features.FeatureComponentImpl
import io.piano.android.id.models.PianoIdApi
import java.util.Objects
import app.migration.MergeStrategy as MigrationStrategy
import modules.AppModule
import modules.UtilsModule
import app.navigation2.AppNavigation
import app.navigation4.ViewControllerFactory as NavigationConfig
import navigation.OemAppNavigation
import navigation.OemTabNavigation
import app.navigation2.TabNavigation
import oem.OemServiceHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.piano.d_2 as PianoAuthClient
import app.piano.PianoIdSdk as PianoAuthClients
import pianoid.PianoJsonAdapters
import playservices.PlayServicesChecker
import prefs.PreferenceStore
import app.di3.ComponentRegistry as RadioComponent
import app.di3.AppComponent as RadioComponentImpl
import app.di3.RadioServiceModule
import app.interests.sync.ServiceDataRegistry
import app.interests.sync.UserDataCache
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import signin.FacebookAuthSystem
import signin.GoogleAuthSystem
import signin.LibraryAuthSystem
import signin.TwitterAuthSystem
import socialauth.SocialAuthProvider
import storage.LocalStore
import timing.Timers
import onboarding2.TrackersParams

/**
 * The constructor is private, so create in the companion is the only way to build this, and it
 * builds at most one instance.
 */
class AppInitializer private constructor(context: Context, trackers: TrackersParams) {

    /**
     * The app component built as the last step of init, exposed as a plain field to Java callers.
     */
    @JvmField
    val services: AppComponent2

    init {
        val bootstrapModule = BootstrapModule()
        val coreModule = CoreModule(bootstrapModule)
        // This has to run first: every later step reads or fills fields of the locator it returns,
        // and the same coreModule is passed again to the content and app components below.
        val serviceLocator = ServiceLocator.initialize(context, coreModule)
        val configurationSync = serviceLocator.configurationSyncProvider.get()
        // The consumer is handed the same sync object whose source it listens to, so each
        // configuration update is fed back into that sync.
        configurationSync.source.updates.subscribe(ConfigurationUpdateConsumer(configurationSync))
        // Gigya is set up only when its feature flag is on, using the API key from the same
        // configuration.
        if (serviceLocator.appConfiguration.features.gigyaEnabled) {
            GSAPI.getInstance().initialize(context, serviceLocator.appConfiguration.thirdParty.gigyaApiKey)
        }

        // Navigation: the OEM build gets its own variants
        val appConfiguration: AppConfiguration = serviceLocator.appConfiguration
        val serviceManager: ServiceRepository = serviceLocator.serviceManager
        val generalInfo: GeneralInfo = serviceLocator.generalInfo
        val subscriptionRepository: ServiceDataRegistry = serviceLocator.subscriptionRepository
        val newspaperProvider: NewspaperProvider = serviceLocator.newspaperProvider
        val serviceReachability: ServiceReachability = serviceLocator.serviceReachability
        val navigationConfiguration: AppConfiguration = serviceLocator.appConfiguration
        val navigationConfig = NavigationConfig(navigationConfiguration)
        // The OEM variant also needs an OemServiceHelper and the newspaper provider; the standard
        // one takes neither.
        val navigation: AppNavigation = if (appConfiguration.oem.enabled) {
            val oemServiceHelper = OemServiceHelper(serviceManager, generalInfo, subscriptionRepository)
            OemAppNavigation(context, appConfiguration, oemServiceHelper, newspaperProvider, serviceManager, serviceReachability, navigationConfig)
        } else {
            AppNavigation(context, appConfiguration, serviceManager, serviceReachability, navigationConfig)
        }
        // This is set before tab navigation is built, because the next step reads the locator's
        // navigation back and casts it.
        serviceLocator.navigationHolder.navigation = navigation

        val tabConfiguration: AppConfiguration = serviceLocator.appConfiguration
        // The as-cast throws ClassCastException if the locator's navigation is not an
        // AppNavigation.
        val appNavigation = serviceLocator.navigation as AppNavigation
        val tabNavigation: TabNavigation = if (tabConfiguration.oem.enabled) {
            OemTabNavigation(tabConfiguration, appNavigation)
        } else {
            TabNavigation(tabConfiguration, appNavigation)
        }
        serviceLocator.tabNavigation = tabNavigation
        serviceLocator.actionHandler = ActionHandler()
        serviceLocator.preferenceStore = PreferenceStore(context)
        // The web link extender exists only in OEM builds, and it gets its own OemServiceHelper,
        // separate from the one given to navigation.
        if (serviceLocator.appConfiguration.oem.enabled) {
            val helperCompanion = OemServiceHelper.Companion
            val oemServiceManager: ServiceRepository = serviceLocator.serviceManager
            val oemGeneralInfo: GeneralInfo = serviceLocator.generalInfo
            val oemSubscriptionRepository: ServiceDataRegistry = serviceLocator.subscriptionRepository
            val oemServiceHelper = OemServiceHelper(oemServiceManager, oemGeneralInfo, oemSubscriptionRepository)
            val extenderServiceManager: ServiceRepository = serviceLocator.serviceManager
            serviceLocator.kymWebLinkExtender = KymWebLinkExtender(context, oemServiceHelper, extenderServiceManager)
        }
        // Adds a migration using the Merge strategy to the locator's list of account migrations.
        serviceLocator.accountMigrations.add(StrategyMigration(MigrationStrategy.Merge))
        serviceLocator.localStore = LocalStore(context)
        val adConfiguration: AppConfiguration = serviceLocator.appConfiguration
        val adServiceManager: ServiceRepository = serviceLocator.serviceManager
        serviceLocator.adManager = AdManager(context, adConfiguration, adServiceManager)
        serviceLocator.userDataCache = UserDataCache(context)
        serviceLocator.timer = Timers.create(Clocks.system())
        IxnoTorScheduler.scheduleSync(serviceLocator.appContext)
        // Every ViewModelEvents posted on the shared bus from now on goes to a ResultConsumer that
        // holds the locator.
        EventBus.instance.listen(ViewModelEvents::class.java).subscribe(ResultConsumer(serviceLocator))

        // Sign-in systems, registered only when available or configured
        val externalSystems = serviceLocator.externalSystems
        // Google sign-in is registered only when the checker returns 0 for the required version.
        if (PlayServicesChecker.instance.availability(context, PlayServicesChecker.REQUIRED_VERSION) == 0) {
            externalSystems.systems["google"] = GoogleAuthSystem()
        }
        // TextUtils.isEmpty is true for both null and "", so an unset Facebook or Twitter app id
        // string leaves that system out.
        if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
            externalSystems.systems["facebook"] = FacebookAuthSystem()
        }
        if (!TextUtils.isEmpty(context.getString(R.string.twitter_app_id))) {
            externalSystems.systems["twitter"] = TwitterAuthSystem(context)
        }
        // Library sign-in is always registered; because the map is keyed by name, one system per
        // key can exist.
        externalSystems.systems["library"] = LibraryAuthSystem(context)

        // Publish the known subscription state of the current service, or load it
        val stateRepository = serviceLocator.subscriptionRepository
        // With no current service neither branch runs, and no state is published or loaded.
        val service: Service? = stateRepository.serviceManager.getCurrentService()
        if (service != null) {
            if (service.entitlements != null) {
                // Pushing a Success into the service's subject lets subscribers see the known
                // entitlements at once, without a refresh; the !! relies on the null check just
                // above.
                val stateSubject = stateRepository.getOrCreateSubject(service)
                val subscriptionState = service.entitlements!!
                stateSubject.onNext(Resource.Success(subscriptionState))
            } else {
                stateRepository.refreshService(service)
            }
        }

        val userSettings: UserSettings = serviceLocator.userSettings
        val showOnboardingExperiment = serviceLocator.appConfiguration.onboarding.experimentEnabled
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads of the same preferences, including during the refresh that follows.
        userSettings.statePrefs.edit().putBoolean("show_onboarding_experiment_state", showOnboardingExperiment).apply()
        serviceLocator.userSettings.refresh()
        // A fresh install marks onboarding to show, an update only its intro (once each).
        userSettings.initOnboardingFlags()

        // Piano ID client, created once and only when endpoint and aid are configured
        val endpointLocator: ServiceLocator = ServiceLocator.getInstance()
        val pianoEndpoint = endpointLocator.appConfiguration.thirdParty.pianoEndpoint
        val aidLocator: ServiceLocator = ServiceLocator.getInstance()
        val pianoAid = aidLocator.appConfiguration.thirdParty.pianoAid
        // Both values must be non-empty; if either is empty, no client is created and no providers
        // are added.
        if (pianoEndpoint.isNotEmpty() && pianoAid.isNotEmpty()) {
            // A client already stored in PianoAuthClients.sdk is reused, so the HTTP stack below
            // is built only when none exists yet.
            var pianoClient = PianoAuthClients.sdk
            if (pianoClient == null) {
                val httpClient = OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build()
                val moshi = Moshi.Builder().add(PianoJsonAdapters.Factory).build()
                // Retrofit's baseUrl throws IllegalArgumentException if the endpoint is not a
                // valid HTTP URL or does not end in "/", which aborts init at this point.
                val api = Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(pianoEndpoint)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .build()
                    .create(PianoIdApi::class.java)
                pianoClient = PianoAuthClient(api, moshi, pianoAid)
                // Stored so that later code reading PianoAuthClients.sdk gets this same client.
                PianoAuthClients.sdk = pianoClient
            }
            // The social and account providers are added to the client after it is found or
            // created.
            pianoClient.addProvider(SocialAuthProvider())
            pianoClient.addProvider(AccountAuthProvider())
        }

        val contentNetworkModule = serviceLocator.networkModule
        // Each requireNonNull throws NullPointerException when a module is missing, which stops
        // init before the holder below is assigned.
        Objects.requireNonNull(contentNetworkModule)
        val contentServicesModule = serviceLocator.servicesModule
        Objects.requireNonNull(contentServicesModule)
        val contentUtilsModule = UtilsModule()
        val contentAppModule = AppModule()
        ContentComponent.Holder.component = ContentComponentImpl(coreModule, contentNetworkModule, contentServicesModule, contentUtilsModule, contentAppModule)

        // The radio component gets a new RadioServiceModule plus the locator's services module;
        // each component here gets its own new AppModule and UtilsModule instances.
        val radioServiceModule = RadioServiceModule()
        val radioServicesModule = serviceLocator.servicesModule
        Objects.requireNonNull(radioServicesModule)
        val radioAppModule = AppModule()
        val radioUtilsModule = UtilsModule()
        RadioComponent.Holder.component = RadioComponentImpl(radioServiceModule, radioServicesModule, radioAppModule, radioUtilsModule)

        val featureServicesModule = serviceLocator.servicesModule
        Objects.requireNonNull(featureServicesModule)
        val featureCommonModule = CommonModule()
        FeatureComponent.Holder.component = FeatureComponentImpl(featureServicesModule, featureCommonModule)

        // The reader step reads its modules through ServiceLocator.getInstance() rather than the
        // local serviceLocator, and takes the locator's coreModule instead of the local one.
        val presenterLocator: ServiceLocator = ServiceLocator.getInstance()
        val readerPresenterModule = presenterLocator.presenterModule
        Objects.requireNonNull(readerPresenterModule)
        val servicesLocator: ServiceLocator = ServiceLocator.getInstance()
        val readerServicesModule = servicesLocator.servicesModule
        Objects.requireNonNull(readerServicesModule)
        val analyticsLocator: ServiceLocator = ServiceLocator.getInstance()
        // analyticsModule is only null-checked and not passed on, so a missing one still stops
        // init here.
        Objects.requireNonNull(analyticsLocator.analyticsModule)
        val networkLocator: ServiceLocator = ServiceLocator.getInstance()
        val readerNetworkModule = networkLocator.networkModule
        Objects.requireNonNull(readerNetworkModule)
        val coreLocator: ServiceLocator = ServiceLocator.getInstance()
        val readerCoreModule = coreLocator.coreModule
        Objects.requireNonNull(readerCoreModule)
        val readerCommonModule = CommonModule()
        ReaderComponent.Holder.component = ReaderComponentImpl(readerServicesModule, readerPresenterModule, readerNetworkModule, readerCoreModule, readerCommonModule)

        val presenterModule = serviceLocator.presenterModule
        Objects.requireNonNull(presenterModule)
        val servicesModule = serviceLocator.servicesModule
        Objects.requireNonNull(servicesModule)
        Objects.requireNonNull(serviceLocator.analyticsModule)
        val networkModule = serviceLocator.networkModule
        Objects.requireNonNull(networkModule)
        val billingModule = BillingModule()
        val commonModule = CommonModule()
        // The app component combines the local coreModule with a new BillingModule and the
        // locator's presenter, network and services modules.
        services = AppComponent2(presenterModule, networkModule, coreModule, servicesModule, billingModule, commonModule)
        // Screens that take the app component from its holder read this same instance.
        AppComponent.ComponentHolder.component = services

        // Each tracker's create is called once, and the results are added to analytics in list
        // order.
        for (tracker in trackers.trackers) {
            serviceLocator.analytics.addTracker(tracker.create())
        }
    }

    companion object {
        /**
         * Reading this before create has run throws UninitializedPropertyAccessException; the
         * instance getter below returns null instead.
         */
        lateinit var INSTANCE: AppInitializer

        fun create(context: Context?, trackers: TrackersParams?): AppInitializer {
            // Only the first call builds the instance, and a null context or trackers then throws
            // NullPointerException; later calls ignore their arguments.
            if (!::INSTANCE.isInitialized)
                INSTANCE = AppInitializer(context!!, trackers!!)
            return INSTANCE
        }

        /** The instance once create has built it, else null. */
        @JvmStatic
        val instance: AppInitializer?
            get() = if (::INSTANCE.isInitialized) INSTANCE else null
    }

    /** The app component, under the name some callers use. */
    val component: AppComponent2
        get() = services
}
