/*
 * Runs the main screen of this OEM reader build on top of two Conductor routers: a dialog router
 * for the splash, dialogs and opened articles, and a tab router for content. onCreate gets the
 * view model from the app component and forces the dark theme before inflating the layout. It then
 * pushes a splash, subscribes to event-bus streams, starts a content sync and starts the
 * authorization check. Once authorization reports a result, a chain of loading tasks runs in order
 * and then hands control back to the view model. Activity results, back presses and configuration
 * changes go to whichever router is in front. Every Rx subscription is kept in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.evsanor.pressreader.android.oem

import app.issues4.AccountInfoRepository
import app.ads.BannerFetchTask
import ads.BannerResultMapper
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.catalog2.ImageUrlService
import app.catalog2.UserAccountApi
import app.account.AuthController
import app.article3.ReaderActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import app.tasks.TaskExecutors
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ArticleRequest
import app.access.DialogController
import app.access.InAppUpdater
import app.access.UpdateInfoListener
import app.device.AppSettings as AppConfiguration
import app.device.AppPreferences as UserSettings
import content.ContentSyncTask
import app.catalog3.OemOnboardingFragment
import app.di2.AppComponent2 as AppComponentImpl
import app.di2.AppInitializer
import app.rx.EventBus
import onboarding2.OnboardingViewModel as MainViewModel
import onboarding2.NavigationEventObserver
import onboarding2.ProfileLoadTask
import app.deeplink.ResetFlagAction
import onboarding2.MainStateObserver
import onboarding2.ViewModelUpdateTask
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.task.ServiceLocator
import app.logging.AppLog
import app.navigation3.NavigationHost
import app.navigation3.ScreenNavigator
import app.onboarding.OnboardingIntroController
import analytics3.ArticleMapper
import app.article.Article
import routing.RouterHolder
import app.ui.SplashFragment as CustomSplashFragment
import app.ui.SplashFragment2 as IntroSplashFragment
import splash.OemSplashFragment
import app.ui.BaseSplashFragment as SplashFragment
import stateevents.CatalogUpdatedEvent
import stateevents.ServiceKey
import stateevents.ServiceKeyMapper
import stateevents.ServiceWrapper
import stateevents.ServiceWrapperMapper
import transitions.DialogFadeChangeHandler
import app.articledetail.ArticleDetailsFragment
import app.catalog.filters.SubscriptionHelper
import app.articledetail.BaseController as BaseViewController

/**
 * Acts as the navigation host and as listener for the splash, onboarding-intro and OEM-splash
 * controllers, passing their callbacks on to the view model.
 */
class Main : ReaderActivity(),
    NavigationHost,
    SplashFragment.SplashListener,
    OnboardingIntroController.Callback,
    OemSplashFragment.Listener {

    /**
     * Holds every Rx subscription this activity starts, so that onDestroy can dispose them all
     * together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Request codes compared in onActivityResult; each one picks the view model call made after
     * the top controller has seen the result.
     */
    @JvmField val REQUEST_DESTINATION = 4001
    @JvmField val REQUEST_SETTINGS = 4002
    @JvmField val REQUEST_ARTICLE_RESULT = 4003
    @JvmField val REQUEST_SIGN_IN = 4004
    @JvmField val REQUEST_PAYMENT = 4005

    /**
     * Set only while the migration prompt is on screen; showMigrationDialog refuses to open a
     * second one while this is non-null.
     */
    private var migrationDialog: Dialog? = null
    /**
     * Built once on the first startAuthorizationCheck call and reused on every retry.
     */
    private var authorizationDialog: AuthController? = null
    /**
     * Kept so the auth dismiss callback can see whether the retry prompt is already showing, and
     * so a later result can dismiss it.
     */
    private var retryDialog: Dialog? = null

    lateinit var navigationController: ScreenNavigator
    private lateinit var router: Router
    lateinit var dialogRouter: Router
    private lateinit var navigationBar: ViewGroup
    lateinit var navigationBarContainer: ViewGroup
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: OnboardingContract
    private lateinit var oemParams: AppConfiguration.OemBuildParams

    private var updateManager: InAppUpdater? = null
    /**
     * Resolved on first access to value, which onCreate does before populating the tab router.
     */
    private val navigationTab = lazy { ServiceLocator.getInstance().navigationTab }
    @JvmField internal var userProfileRepository: AccountInfoRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model factory is only assigned inside this block, and it is read on the very
        // next statement.
        val component = AppInitializer.instance?.component
        if (component != null) {
            (component as AppComponentImpl).apply {
                this@Main.viewModelFactory = viewModelFactoryProvider.get()
                this@Main.userProfileRepository = shareProvider.get()
            }
        }

        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
            .get(MainViewModel::class.java) as OnboardingContract

        // Forces dark mode into both the settings object and the default preferences under
        // "theme". This runs before applyTheme and super.onCreate so the theme is in place before
        // any view is inflated.
        ServiceLocator.getInstance().userSettings.apply {
            val newTheme = UserSettings.ThemeMode.DARK.ordinal
            if (theme != newTheme) {
                theme = newTheme
                defaultPrefs.edit().putInt("theme", newTheme).apply()
            }
        }
        applyTheme()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.oem_main)

        navigationController = ServiceLocator.getInstance().navigation
        oemParams = ServiceLocator.getInstance().settings.oemBuildParams
        navigationBar = findViewById(R.id.navigation_bar)
        navigationBarContainer = findViewById(R.id.navigation_bar_container)
        navigationBarContainer.visibility = View.GONE

        // Two routers on separate containers: the dialog router carries the splash and overlays,
        // and the tab router carries the main content that showHomeScreen roots.
        dialogRouter =
            Conductor.attachRouter(this, findViewById(R.id.dialog_viewcontroller_container), savedInstanceState)
        router = Conductor.attachRouter(this, findViewById(R.id.viewcontroller_container), savedInstanceState)

        // A splash is pushed only on a fresh start; a stack restored from savedInstanceState
        // already has a root.
        if (!dialogRouter.hasRootController()) {

            // Looks up an optional layout by name; the result is 0 when this build has no such
            // layout.
            val splashId = resources.getIdentifier(
                "viewcontroller_splash_arkansas",
                "layout", packageName
            )
            val splashArguments = Bundle()
            splashArguments.putInt("layoutId", splashId)
            // The intro splash wins when the A/B flag is on. Otherwise a missing layout (splashId
            // 0) gives the base splash, and a found layout gives the custom splash with that
            // layoutId as its argument.
            val splash: BaseViewController = when {
                ServiceLocator.getInstance().settings.abCommon.enableOnboardingIntro ->
                    IntroSplashFragment().apply { listener = this@Main }
                splashId == 0 -> SplashFragment().apply { listener = this@Main }
                else -> CustomSplashFragment(splashArguments)
            }
            dialogRouter.popToRoot()
            dialogRouter.pushController(
                RouterTransaction.with(splash)
                    .pushChangeHandler(DialogFadeChangeHandler())
            )
        }

        // Reading value here creates the tab navigation, which then fills the tab router and the
        // navigation bar.
        val tabRouter = navigationTab.value
        tabRouter.populate(router, dialogRouter, this, navigationBar)

        val contentProvider = ServiceLocator.getInstance().contentProvider
        // Only repeated keys are filtered out. The mapper runs on the io scheduler for each new
        // key, and its result is thrown away by the no-op consumer.
        EventBus.observe(ServiceKey::class.java)
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .map(ServiceKeyMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NoOpServiceConsumer)
            .apply {
                disposables.add(this)
            }

        // When a new service wrapper arrives, both back stacks are emptied; if that service is not
        // onboarded, the migration prompt is shown.
        EventBus.observe(ServiceWrapper::class.java)
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .map(ServiceWrapperMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                while (router.backstack.isNotEmpty()) {
                    router.popCurrentController()
                }

                while (dialogRouter.backstack.isNotEmpty()) {
                    dialogRouter.popCurrentController()
                }

                if (!it.isOnboarded) {
                    showMigrationDialog()
                }
            })
            .apply { disposables.add(this) }
        // Starts a content sync on io; onErrorComplete turns any sync failure into silent
        // completion.
        Completable
            .create(ContentSyncTask(contentProvider, true))
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
            .apply {
                disposables.add(this)
            }

        updateManager = InAppUpdater(this)
        contentProvider.get()
        startAuthorizationCheck()

        // Sets this activity as listener on each splash, intro or OEM-splash controller in the
        // dialog stack, including controllers the router brought back from saved state rather than
        // the one just built above.
        for (index in 0 until dialogRouter.backstackSize) {
            when (val controller = dialogRouter.backstack[index].controller) {
                is SplashFragment -> {
                    controller.listener = this
                }
                is OnboardingIntroController -> {
                    controller.listener = this
                }
                is OemSplashFragment -> {
                    controller.listener = this
                }
            }
        }

        // The observers receive this activity so they can act on the screen as state and events
        // change.
        viewModel.state.observe(this, MainStateObserver<Any>(this))

        viewModel.events.observe(this, NavigationEventObserver<Any>(this))

        // Registers the dialog router with a shared holder so code outside this activity can push
        // onto it.
        RouterHolder.attach(dialogRouter)
    }

    public override fun onDestroy() {
        // Ends every subscription first, then removes the in-app update listener if an updater was
        // created.
        disposables.dispose()
        updateManager?.let { it.updateManager.unregisterListener(it) }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A route extra is handled before any article id, so both can act on the same intent.
        openDestinationFromIntent(intent)
        openArticleFromIntent(intent)
    }

    public override fun onResume() {
        super.onResume()

        migrationDialog?.apply {
            dismiss()
            migrationDialog = null
            showMigrationDialog()
        }

        updateManager?.let {
            val info = it.updateManager.updateInfo
            info.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                UpdateInfoListener<Any>(it)
            )
        }
    }

    fun openArticleFromIntent(intent: Intent?) {
        // Returns early if the intent or its data URI is null. Otherwise, if the data carries an
        // article_id, that article is loaded and the activity intent is cleared so it is not
        // handled again.
        if (intent == null) return

        val intentData = intent.data ?: return
        val articleId = intentData.getQueryParameter("article_id")

        articleId?.let {
            loadArticleById(it)
                .subscribe().apply {
                    disposables.add(this)
                }
            setIntent(null)
        }

        // Every data URI is also sent to the feed provider's deep-link resolver. If the result
        // wraps an Intent whose "forceOpenViewController" extra is non-empty, that route opens on
        // the main thread; any resolved Intent clears the activity intent.
        ServiceLocator
            .getInstance()
            .feedProvider
            .get()
            .resolveDeepLink(intentData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val newIntent = it?.value as Intent?
                if (newIntent != null) {
                    val route = newIntent.extras
                        ?.getString("forceOpenViewController", "")
                    if (!route.isNullOrEmpty()) {
                        navigationController.handleIntentRoute(router, dialogRouter, route, newIntent)
                    }
                    setIntent(null)
                }
            }).apply {
                disposables.add(this)
            }
    }

    /**
     * Returns the dialog-stack entry at the splash position, cast to the caller's type, or null
     * when no splash is in the stack.
     */
    fun <T> getTopDialogController(): T? {
        val index = findFirstContentIndex()
        if (index == -1) {
            return null
        }

        return dialogRouter.backstack[index].controller as? T
    }

    // Index of the splash controller in the dialog router, or -1 when none is shown.
    private fun findFirstContentIndex(): Int {
        val backstackSize = dialogRouter.backstackSize
        for (index in 0 until backstackSize) {
            val controller = dialogRouter
                .backstack[index]
                .controller

            when (controller) {
                is SplashFragment,
                is CustomSplashFragment -> return index
            }
        }

        return -1
    }

    /**
     * Creates the auth controller only once. Disposing it finishes the activity, dismissing it
     * opens the retry prompt unless that prompt is already showing, and its action button also
     * finishes the activity.
     */
    private fun startAuthorizationCheck() {
        if (authorizationDialog == null) {
            authorizationDialog = object : AuthController(this, true, false) {
                override fun dispose() {
                    finish()
                    super.dispose()
                }
            }.apply {
                dismissCallback = object : DialogController.OnDismissCallback {
                    override fun onDismiss() {
                        if (retryDialog?.isShowing != true) {
                            showRetryDialog()
                        }
                    }
                }
                resultCallback = object : AuthController.ResultCallback {
                    override fun onResult(authenticated: Boolean, service: Service?) {
                        // The result closes any retry prompt that is still open before the service
                        // is checked.
                        retryDialog?.dismiss()

                        val serviceRepo = ServiceLocator.getInstance().serviceRepository
                        val currentService = ServiceLocator.getInstance().service
                        val publisherKey = ServiceLocator.getInstance().generalInfo.serviceName
                        // A current service whose name differs from the publisher's is removed,
                        // the migration prompt is shown if that service was not onboarded, and
                        // authorization starts over; the rest of this callback is skipped.
                        if (currentService != null && currentService.name != publisherKey) {
                            serviceRepo.removeService(currentService.name, false)
                            if (!currentService.isOnboarded) {
                                showMigrationDialog()
                            }
                            startAuthorizationCheck()
                            return
                        }
                        // From here, Completables are collected in a list and concatenated later,
                        // so they run one after another in the order they are added.
                        val catalog = SubscriptionHelper.getCatalog(currentService)
                        val tasks = mutableListOf<Completable>()
                        val userSettings = ServiceLocator.getInstance().userSettings
                        val authManager = ServiceLocator.getInstance().settings
                        // Example: isFree true and not anonymous makes skipAuthorized true, so the
                        // check below is false and neither the catalog wait nor the home screen
                        // happens here. Being anonymous always enters the block.
                        val skipAuthorized = userSettings.isFree || authManager.oemBuildParams.showSignInScreen
                        if (!skipAuthorized || authManager.profile.isAnonymous) {
                            // With an empty catalog, or no default issues, the chain waits for the
                            // first CatalogUpdatedEvent. Otherwise the home screen opens straight
                            // away.
                            if (catalog.isEmpty() || catalog.isDefaultIssuesEmpty) {
                                tasks.add(
                                    EventBus.observe(CatalogUpdatedEvent::class.java)
                                        .firstOrError()
                                        .ignoreElement()
                                        .onErrorComplete()
                                )
                            } else {
                                showHomeScreen()
                            }
                        }

                        if (currentService != null) {
                            // The profile is reloaded, both through ProfileLoadTask on io and
                            // through the account API, only when there is no user id yet (0) or
                            // the profile has no recodeNo.
                            if (currentService.userId == 0L
                                || currentService.profile?.recodeNo == null
                            ) {
                                tasks.add(
                                    Completable.fromAction(ProfileLoadTask(this@Main, tasks, currentService))
                                        .subscribeOn(Schedulers.io())
                                        .onErrorComplete()
                                )
                                tasks.add(
                                    Completable.fromObservable(
                                        UserAccountApi.fetchProfile(currentService).toObservable()
                                    ).onErrorComplete()
                                )
                            }
                        }

                        // Every task here ends in onErrorComplete, so one failing step still lets
                        // the later steps run.
                        tasks.add(
                            Completable.fromObservable(
                                ImageUrlService.getThumbnailUrl(currentService).toObservable()
                            ).onErrorComplete()
                        )
                        tasks.add(ServiceLocator.getInstance().adManager.run {
                            // With ads disabled, the banner step completes at once with an empty
                            // list. With no primary service it fails, and onErrorComplete swallows
                            // that failure.
                            val banners: Single<*> = if (!this.settings.ads.enabled) {
                                Single.just(emptyList<Any>())
                            } else {
                                val primaryService = services.primaryService
                                if (primaryService != null) {
                                    Single.fromCallable(BannerFetchTask<Any>(this, primaryService))
                                        .flatMap(BannerResultMapper(this))
                                        .observeOn(Schedulers.io())
                                        .subscribeOn(Schedulers.io())
                                } else {
                                    Single.error<Any>(RuntimeException("No primary service"))
                                }
                            }
                            banners.ignoreElement().onErrorComplete()
                        })

                        tasks.add(Completable.fromAction(ResetFlagAction.instance).onErrorComplete())

                        // A pending route or article id in the launch intent is handled only now
                        // that authorization has finished. An article load joins the chain, and
                        // the intent is cleared.
                        openDestinationFromIntent(this@Main.intent)
                        this@Main.intent?.data?.let {
                            it.getQueryParameter("article_id")?.let { articleId ->
                                tasks.add(loadArticleById(articleId))
                                setIntent(null)
                            }
                        }

                        // After the last task, ViewModelUpdateTask runs on the main thread, and it
                        // also runs if the chain ends in error.
                        Completable.concat(tasks)
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorComplete()
                            .subscribe(ViewModelUpdateTask(this@Main))
                            .apply {
                                disposables.add(this)
                            }
                    }
                }
                actionCallback = object : DialogController.OnActionCallback {
                    override fun onAction() {
                        finish()
                    }
                }
                message = this@Main.resources.getString(R.string.dlg_authorization_required)
            }
        }

        // Runs on every call, including each retry, even though the controller itself is built
        // only once.
        authorizationDialog?.authorizeIfNeeded()
    }

    /**
     * True only when the splash is the top entry of the dialog stack. Example: [splash] gives
     * index 0, which equals size 1 − 1, so true; [splash, article] gives 0 against 1, so false.
     */
    fun isTopDialogShown(): Boolean {
        val backstackSize = getRouter()?.backstackSize ?: 0
        if (backstackSize > 0) {
            return findFirstContentIndex() == (getRouter()?.backstackSize ?: 0) - 1
        }
        return false
    }

    /**
     * A cancelled result returns false and leaves the view model alone. Code 2 sets loading to
     * true with the destination key; any other code, such as RESULT_OK (−1), sets it to false.
     */
    private fun handleDestinationResult(resultCode: Int, data: Intent?): Boolean {
        if (resultCode == Activity.RESULT_CANCELED) return false

        val destinationScreenKey = data?.getStringExtra(
            "DESTINATION_SCREEN_KEY"
        )
        viewModel.setLoading(
            when (resultCode) {
                2 -> true
                else -> false
            }, destinationScreenKey
        )
        return true
    }

    private fun handleSettingsResult(resultCode: Int) {
        // Reports to the view model whether the intro or settings screen was cancelled.
        viewModel.setIntroCancelled(resultCode == Activity.RESULT_CANCELED)
    }

    // Loads an article by id and opens it in the dialog router
    private fun loadArticleById(id: String): Completable {
        val service = ServiceLocator.getInstance().service
        // Although the loop below walks "query" keys, each pair is sent as a request header:
        // socialProfileId carries the publisher channel.
        val additionalQueryArgs = hashMapOf("socialProfileId" to oemParams.publisherChannel)
        val request = ArticleRequest(service, "articles/GetItems").apply {
            uriBuilder.appendQueryParameter("articles", id)
            uriBuilder.appendQueryParameter("pages", "")
            uriBuilder.appendQueryParameter("options", "1")
            uriBuilder.appendQueryParameter("comment", "LatestByAll")
            uriBuilder.appendQueryParameter("viewType", "bookmarks")
            for (query in additionalQueryArgs.keys) {
                addHeader(query, additionalQueryArgs[query])
            }
        }
        // The response is parsed on the computation scheduler. The article is then opened in the
        // dialog router on the main thread, with a fade handler used when it is popped.
        return request
            .execute()
            .observeOn(Schedulers.computation())
            .map(ArticleMapper.PARSE_ARTICLE_FROM_ARRAY)
            .cast(Article::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                it.apply {
                    val forcedTTSLanguage = this@Main.resources.getString(R.string.force_tts_language)
                    val isFullVersion = ServiceLocator.getInstance().settings.settings.isFullVersion
                    // A non-empty forced TTS language replaces a missing language code. Example: a
                    // code of null or "" is overwritten with the forced value, "en" stays as it
                    // is, and an empty forced string changes nothing.
                    if (forcedTTSLanguage.isEmpty()
                        || this.languageCode?.isEmpty() == false
                    ) return@apply
                    this.languageCode = forcedTTSLanguage
                    this.language = forcedTTSLanguage
                }
                val controller = ArticleDetailsFragment()
                    .apply {
                        article = it
                        this.interests = null
                    }
                dialogRouter.pushController(
                    RouterTransaction.with(controller)
                        .popChangeHandler(DialogFadeChangeHandler())
                )
            }
            .doOnError(OpenArticleErrorLogger)
            .ignoreElement()
            .onErrorComplete()
    }

    /**
     * Opens the route named in the "forceOpenViewController" extra; a null intent, no extras or an
     * empty route does nothing.
     */
    private fun openDestinationFromIntent(data: Intent?) {
        if (data == null) return
        val extras = data.extras ?: return
        val intentRoute = extras.getString("forceOpenViewController", "")

        if (!intentRoute.isNullOrEmpty()) {
            navigationController.handleIntentRoute(router, dialogRouter, intentRoute, data)
        }
    }

    /**
     * Only BaseViewController entries are told about the change; every other entry in the stack is
     * skipped.
     */
    private fun dispatchConfigurationChange(tempRouter: Router, configuration: Configuration) {
        for (transaction in tempRouter.backstack) {
            when (val controller = transaction.controller) {
                is BaseViewController -> {
                    controller.onConfigurationChanged(configuration)
                }
            }
        }
    }

    fun showHomeScreen() {
        // The root is opened only if the tab router has none yet, so repeated calls do not stack
        // home screens.
        if (!router.hasRootController()) {
            navigationController.openRootController(router)
        }
    }

    /**
     * At most one migration prompt is shown at a time. Both buttons clear the field so that a
     * later call can show it again, and the sign-in button also opens issues.
     */
    private fun showMigrationDialog() {
        if (migrationDialog != null) {
            return
        }
        AlertDialog.Builder(this)
            .setMessage(getString(
                R.string.migration_sign_in,
                ServiceLocator.getInstance().settings.userName
            ))
            .setPositiveButton(R.string.sing_in) { dialog, _ ->
                dialog.dismiss()
                ServiceLocator.getInstance().navigation.openIssuesFromContext(this)
                migrationDialog = null
            }
            .setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
                migrationDialog = null
            }
            .show()
            .apply {
                migrationDialog = this
            }
    }

    /**
     * Retrying restarts the authorization check, while cancelling finishes the activity. The
     * dialog is stored before it is shown so the auth callbacks can find it.
     */
    private fun showRetryDialog() {
        AlertDialog.Builder(this, R.style.Theme_Pressreader_Light_Dialog_Alert)
            .setTitle(R.string.error_dialog_title)
            .setMessage("You need internet for the first launch")
            .setPositiveButton(R.string.btn_retry) { dialog, _ ->
                dialog.dismiss()
                startAuthorizationCheck()
            }
            .setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .create()
            .apply { retryDialog = this }.show()
    }

    override fun onTryForFreeClicked() {
        viewModel.dismiss()
    }

    override fun onSignInClicked() {
        viewModel.close()
    }

    override fun onDialogButtonClicked() {
        viewModel.openSubscription()
    }

    override fun onDialogCancelled() {
        finish()
    }

    /**
     * Routes a result by controller type and returns true when one of the three known types
     * handled it. For the onboarding fragment, the destination handler's own answer is returned.
     */
    override fun handleActivityResult(
        controller: BaseViewController,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        when (controller) {
            is OnboardingIntroController -> {
                handleSettingsResult(resultCode)
                return true
            }
            is OemOnboardingFragment -> {
                return handleDestinationResult(resultCode, data)
            }
            is OemSplashFragment -> {
                viewModel.retry()

                return true
            }
        }

        return false
    }

    override fun onShowContent() {
        viewModel.showContent()
    }

    override fun onControllerActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Controller results take the same path as activity results, so the request-code handling
        // below applies to them as well.
        onActivityResult(requestCode, resultCode, data)
    }

    override fun getRouter(): Router? {
        // Returns null before onCreate has attached the router, so early callers do not hit an
        // uninitialized lateinit.
        return if (::dialogRouter.isInitialized) dialogRouter else null
    }

    override fun getTabRouter(): Router? {
        return if (::router.isInitialized) router else null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Failures of the in-app update flow are only logged; processing goes on afterwards.
        if (updateManager != null && requestCode == updateManager!!.requestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("ERROR", "Application update flow failed with result code: $resultCode")
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the top controller of the front router. Example: a dialog stack of
        // size 1 with a tab stack of size 3 picks tab entry 2, while a dialog stack of size 3
        // picks dialog entry 2. An empty chosen stack gives −1 and no controller.
        val controllerIndex = when (dialogRouter.backstackSize) {
            0, 1 -> router.backstackSize - 1
            else -> dialogRouter.backstackSize - 1
        }
        val controller = if (controllerIndex >= 0) {
            when (dialogRouter.backstackSize) {
                0, 1 -> router.backstack[controllerIndex].controller
                else -> dialogRouter.backstack[controllerIndex].controller
            } as BaseViewController
        } else {
            null
        }

        controller?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_SIGN_IN -> {
                // For sign-in, code 2 goes back and RESULT_OK shows the closed state; any other
                // code only reaches the controller.
                when (resultCode) {
                    2 -> {
                        viewModel.onBack()
                    }
                    Activity.RESULT_OK -> {
                        viewModel.showClosed()
                    }
                }
            }
            REQUEST_ARTICLE_RESULT -> {
                if (resultCode != Activity.RESULT_CANCELED) {
                    viewModel.handleArticleResult()
                }
            }
            REQUEST_SETTINGS -> {
                handleSettingsResult(resultCode)
            }
            REQUEST_DESTINATION -> {
                handleDestinationResult(resultCode, data)
            }
            REQUEST_PAYMENT -> {
                viewModel.retry()
            }
        }
    }

    override fun onBackPressed() {
        // With the splash on top, the default back action runs.
        if (isTopDialogShown()) {
            super.onBackPressed()
            return
        }

        // Otherwise the dialog router gets the back press first when it holds more than its root
        // entry. If it does not handle it, the tab router is tried, and the default back action
        // runs only when the tab router exists and also declines.
        val dialogHandled = if ((getRouter()?.backstackSize ?: 0) > 1) {
            getRouter()?.handleBack() == true
        } else {
            false
        }

        if (!dialogHandled) {
            val tabRouter = getTabRouter()
            if (tabRouter != null && !tabRouter.handleBack()) {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both routers are informed, the tab stack first and then the dialog stack.
        dispatchConfigurationChange(router, newConfig)
        dispatchConfigurationChange(dialogRouter, newConfig)
    }

    override fun onSplashFinish() {
        viewModel.onSplashFinished()
    }

    override fun onSplashRetry() {
        viewModel.retry()
    }

    override fun onDismiss() {
        viewModel.dismiss()
    }

    /** The tab navigation, made on first use; MainStateObserver shows the navigation bar when it is enabled. */
    val cacheLazy
        get() = navigationTab

    /** Ends onboarding: the view model's retry closes it. */
    fun closeOnboarding() {
        viewModel.retry()
    }

    companion object {

        /**
         * Equals Activity.RESULT_CANCELED.
         */
        const val DEFAULT_RESULT_CODE = Activity.RESULT_CANCELED
    }
}

/**
 * Subscriber for the service-key stream; it receives each mapped value and drops it.
 */
private object NoOpServiceConsumer : Consumer<Service> {

    override fun accept(wrapper: Service) {
        // NoOp
    }
}

/**
 * Logs article-loading failures under the tag "openArticle".
 */
private object OpenArticleErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) =
        AppLog.logThrowable("openArticle", t)
}
