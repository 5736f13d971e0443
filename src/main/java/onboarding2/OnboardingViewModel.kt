/*
 * Holds the onboarding screen state and one-shot navigation events as two LiveData values. It
 * chooses between GDPR consent, splash or sign-up, home, back or closed from build settings,
 * stored preference flags and whether the current service is a registered user. On construction it
 * picks Loading or Closed and subscribes to two EventBus streams; their consumers receive this
 * view model. showClosed is the decision point that most paths reach. handleOnboardingStatus runs
 * once, may load the server status, updates preferences and OnboardingManager, then calls
 * showClosed. Subscriptions held in disposables end with dispose.
 */
package onboarding2

import app.access.SubscriptionState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.catalog2.SubscriptionApi
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.OnboardingRequest
import com.evsanor.pressreader.android.oem.OnboardingContract
import com.evsanor.pressreader.android.oem.OnboardingContract.OnboardingEvent
import com.evsanor.pressreader.android.oem.OnboardingContract.OnboardingState
import app.device.AppPreferences
import app.device.AppSettings
import app.task.ServiceLocator
import app.rx.EventBus
import java.util.Date
import java.util.concurrent.Callable
import responses.SettingsResponse as LoginEvent
import onboarding.OnboardingManager
import onboarding.OnboardingStatus
import stateevents.ServicePair as ServicesUpdateTask

class OnboardingViewModel : ViewModel(), OnboardingContract {

    /**
     * Set on the first handleOnboardingStatus call and reset nowhere in this class, so every later
     * showError call returns at once.
     */
    var started = false
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * _state is the screen state MainStateObserver renders; navigation carries events for a
     * separate consumer.
     */
    private val _state = MutableLiveData<OnboardingState>()
    private val navigation = MutableLiveData<OnboardingEvent>()

    override val events: LiveData<OnboardingEvent>
        get() = navigation

    override val state: LiveData<OnboardingState>
        get() = _state

    init {
        // setValue delivers synchronously, and LiveData allows it only on the main thread, so the
        // view model must be created there.
        _state.setValue(if (requiresOnboarding) OnboardingState.Loading else OnboardingState.Closed)
        // Each consumer is handed this view model so it can call the contract methods when a bus
        // event arrives.
        disposables.add(
            EventBus.instance
                .listen(ServicesUpdateTask::class.java)
                .i(kk.a_2.a())
                .l(AuthorizationStateConsumer<Any>(this)))

        disposables.add(
            EventBus.instance
                .listen(LoginEvent::class.java)
                .i(kk.a_2.a())
                .l(OnboardingStatusConsumer<Any>(this))
        )
    }

    override fun showContent() {
        navigation.setValue(OnboardingEvent.Navigate("DESTINATION_SCREEN_HOME"))
    }

    override fun showError() {
        handleOnboardingStatus()
    }

    /**
     * The registration flag is uploaded first; only the sign-up destination string leads to the
     * Authorized event, and any other action, null included, closes onboarding.
     */
    override fun showDialog(isRegisterUser: Boolean, action: String?) {
        OnboardingManager.instance!!.uploadStatus(isRegisterUser)
        if ("DESTINATION_SCREEN_SIGN_UP" == action) {
            navigateToSignUp()
        } else {
            closeOnboarding()
        }
    }

    override fun dispose() {
        disposables.clear()
    }

    /**
     * The splash flag is stored before closing, so needsSplash is false afterwards. The equality
     * guard keeps Closed from being emitted twice, which would rerun the observer's backstack
     * rebuild.
     */
    private fun closeOnboarding() {
        markSplashPassed()
        if (_state.getValue() != OnboardingState.Closed) {
            _state.setValue(OnboardingState.Closed)
        }
    }

    private fun handleOnboardingStatus() {
        if (started) {
            return
        }

        started = true
        // UNKNOWN, which non-experiment builds always get from checkStatus, skips every preference
        // and manager update and goes straight to showClosed.
        checkStatus { status: OnboardingStatus ->
            if (status != OnboardingStatus.UNKNOWN) {
                val manager = OnboardingManager.instance!!
                val userSettings = getUserSettings
                var request: jk.v_2<JsonElement>? = null
                val cancelled: Boolean
                // Each branch sets cancelled and may build a status request. For NOT_COMPLETED
                // with onboarding passed, COMPLETED is sent and cancelled is false. For
                // NOT_COMPLETED with onboarding not passed, the experiment on and neither
                // need_show flag set, CANCELLED_OR_ABORTED is sent and cancelled is true.
                if (status == OnboardingStatus.COMPLETED) {
                    getUserSettings.onOnboardingCompleted()
                    cancelled = false
                } else if (status == OnboardingStatus.CANCELLED_OR_ABORTED) {
                    val preferences = getUserSettings
                    preferences.clearOnboardingState()
                    preferences.setOnboardingCancelled()
                    // isOnboardingPassed is read after clearOnboardingState and
                    // setOnboardingCancelled, so whatever those calls change is what this check
                    // sees.
                    if (userSettings.isOnboardingPassed) {
                        request = createStatusRequest(
                            ServiceLocator.getInstance().sessionStore.currentService,
                            OnboardingStatus.COMPLETED
                        )
                        cancelled = false
                    } else {
                        cancelled = true
                    }
                } else if (status != OnboardingStatus.NOT_COMPLETED) {
                    cancelled = false
                } else if (userSettings.isOnboardingPassed) {
                    request = createStatusRequest(
                        ServiceLocator.getInstance().sessionStore.currentService,
                        OnboardingStatus.COMPLETED
                    )
                    cancelled = false
                } else if (!userSettings.isOnboardingExperiment
                    || userSettings.statePrefs.getBoolean("need_show_onboarding", false)
                    || userSettings.statePrefs.getBoolean("need_show_onboarding_intro", false)
                ) {
                    cancelled = false
                } else {
                    request = createStatusRequest(
                        ServiceLocator.getInstance().sessionStore.currentService,
                        OnboardingStatus.CANCELLED_OR_ABORTED
                    )
                    cancelled = true
                }

                // The request goes into the manager's disposables, not this view model's, so
                // dispose here does not drop it.
                if (request != null) {
                    manager.disposables.add(request.v())
                }
                // The cancelled flag is posted whether or not a request was built.
                manager.onStatusChanged.postValue(cancelled)
            }
            showClosed()
        }
    }

    // Sends the onboarding status to the service, retrying up to three times
    private fun createStatusRequest(service: Service?, status: OnboardingStatus): jk.v_2<JsonElement> {
        // A null service falls back to the session's current service. The body is a JSON object
        // whose single "status" property holds status.value, sent to the "onboarding" endpoint.
        val target = service ?: ServiceLocator.getInstance().sessionStore.currentService
        val body = JsonObject()
        body.addProperty("status", status.value)
        val request = OnboardingRequest(target, "onboarding")
        request.setBody(body)
        return request.execute().t(3L)
    }

    private fun checkStatus(l: (OnboardingStatus) -> Unit) {
        val preference = ServiceLocator.getInstance().getUserSettings()
        // With the experiment on, OnboardingManager loads the status under this view model's
        // disposables, so dispose ends the load.
        if (preference.isOnboardingExperiment) {
            val service = ServiceLocator.getInstance().sessionStore.currentService
            OnboardingManager.instance!!
                .loadStatus(service, disposables, l)
        } else l(OnboardingStatus.UNKNOWN)
    }

    override fun showClosed() {
        val preference = getUserSettings
        val settings = settings
        val isRegisteredUser = isLoggedIn()
        // The consent dialog is needed only when the build shows the GDPR banner and
        // "GdprAccepted" is not yet stored; openSubscription stores that flag.
        val needGdprDialog = (settings.oemBuildParams.showGdprConsentBanner
                && !preference.statePrefs.getBoolean("GdprAccepted", false))

        // A registered user is marked splash passed before needsSplash runs below, so they never
        // reach the Authorization branch, because needsSignUp is also false when logged in.
        if (isRegisteredUser) markSplashPassed()

        // Checks run in priority order: GDPR first, then splash or sign-up, then experiment
        // navigation, then intro back, else close.
        if (needGdprDialog) {
            _state.setValue(OnboardingState.GDPR)
        } else if (needsSplash() || needsSignUp()) {
            if (_state.getValue() != OnboardingState.Authorization) {
                _state.setValue(OnboardingState.Authorization)
            }
        } else if (!isRegisteredUser && preference.isOnboardingExperiment && !this.settings.oemBuildParams.showSplashLogin
            && !preference.isOnboardingPassed
        ) {
            // Example: a free app, not logged in, experiment on, no splash login, onboarding not
            // passed and GDPR accepted navigates home; the same case without isFreeApp or
            // hideRegister goes to sign-up.
            val destination = if (settings.oemBuildParams.isFreeApp ||
                settings.oemBuildParams.hideRegister
            ) {
                "DESTINATION_SCREEN_HOME"
            } else "DESTINATION_SCREEN_SIGN_UP"

            navigation.setValue(OnboardingEvent.Navigate(destination))
        } else if (preference.isOnboardingExperiment
            && preference.statePrefs.getBoolean("need_show_onboarding_intro", false)
        ) {
            navigation.setValue(OnboardingEvent.Back())
        } else {
            closeOnboarding()
        }
    }

    private fun checkGdprState() {
        // The subscription fetch runs inside a Callable wrapped by CallableObservable; a result
        // that is not a SubscriptionState is ignored.
        val callableSubscription = Callable {
            SubscriptionApi
                .fetchSubscriptionStatus(
                    ServiceLocator.getInstance().sessionStore.currentService
                )
        }

        disposables.add(
            singles.CallableObservable(callableSubscription, 1)
                .z(fl.a_2.c)
                .q(kk.a_2.a())
                .w(mk.b_2 { status: Any?, _: Any? ->
                    if (status !is SubscriptionState) return@b_2
                    // With an active subscription, days are counted to the first active
                    // subscription's lastUsed time; otherwise they are counted to the expiry date.
                    val daysRemaining =
                        if ((status as SubscriptionState).hasActiveSubscription()) {
                            val lastUsed = status.activeSubscriptions
                                .first()
                                .lastUsed

                            status.daysUntil(Date(lastUsed))
                        } else status.daysUntil(status.expiryDate)

                    navigation.setValue(
                        OnboardingEvent.Paywall(
                            status.needsRenewal(),
                            daysRemaining,
                            !status.hasActiveSubscription() || !status.hasAccess
                        )
                    )
                })
        )
    }

    private fun navigateToSignUp() {
        navigation.setValue(OnboardingEvent.Authorized(!settings.oemBuildParams.mandatoryAuthorization))
    }

    /**
     * Storing "GdprAccepted" makes needGdprDialog false on the next showClosed; mandatory sign-up
     * still pending emits Retry instead.
     */
    override fun openSubscription() {
        getUserSettings
            .statePrefs.edit()
            .putBoolean("GdprAccepted", true)
            .apply()

        if (needsSignUp()) {
            navigation.setValue(OnboardingEvent.Retry())
        } else {
            showClosed()
        }
    }

    override fun signIn() {
        checkGdprState()
    }

    override fun getEventsUnused() {
        checkGdprState()
    }

    override fun retry() {
        closeOnboarding()
    }

    override fun dismiss() {
        // Mandatory authorization without login sends the Authorized event; otherwise, in the
        // experiment with "need_show_onboarding" set, it navigates home and leaves the state
        // unchanged; every other case closes.
        if (settings.oemBuildParams.mandatoryAuthorization && !isLoggedIn()) {
            navigateToSignUp()
        } else {
            val preference = ServiceLocator.getInstance().getUserSettings()
            if (preference.isOnboardingExperiment
                && ServiceLocator.getInstance().getUserSettings().statePrefs.getBoolean("need_show_onboarding", false)
            ) {
                navigation.setValue(OnboardingEvent.Navigate("DESTINATION_SCREEN_HOME"))
                return
            }
            closeOnboarding()
        }
    }

    override fun close() {
        navigation.setValue(OnboardingEvent.Retry())
    }

    override fun finish() {
        navigation.setValue(OnboardingEvent.Dismiss())
    }

    override fun setLoading(loading: Boolean) {
        // Only a true value uploads the status, but both values close onboarding.
        if (loading) {
            OnboardingManager.instance!!.uploadStatus(true)
        }
        closeOnboarding()
    }

    override fun onBack() {
        val preferences = ServiceLocator.getInstance().getUserSettings()
        if (preferences.isOnboardingExperiment) {
            // Unless already Closed, the state goes back to Loading or Closed before the status
            // reload; COMPLETED and CANCELLED_OR_ABORTED close onboarding, and any other status
            // emits Back.
            val state = if (requiresOnboarding) OnboardingState.Loading else OnboardingState.Closed
            if (_state.getValue() != OnboardingState.Closed) {
                _state.setValue(state)
            }

            checkStatus { status: OnboardingStatus ->
                if (status != OnboardingStatus.COMPLETED
                    && status != OnboardingStatus.CANCELLED_OR_ABORTED) {
                    navigation.setValue(OnboardingEvent.Back())
                } else closeOnboarding()
            }
        } else {
            closeOnboarding()
        }
    }

    private val settings: AppSettings
        get() = ServiceLocator.getInstance().getSettings()

    private fun isLoggedIn(): Boolean =
        ServiceLocator.getInstance().sessionStore.currentService?.isRegisteredUser ?: false

    /**
     * Sign-up is required only when the user is not logged in and the build has both splash login
     * and mandatory authorization.
     */
    private fun needsSignUp() =
        !isLoggedIn() && settings.oemBuildParams.showSplashLogin &&
                settings.oemBuildParams.mandatoryAuthorization

    private fun needsSplash(): Boolean {
        val preferences = getUserSettings
        return (!preferences.statePrefs.getBoolean("is_splash_passed", false) &&
                settings.oemBuildParams.showSplashLogin)
    }

    /**
     * Example: skipOnboarding true, showSplashLogin true and "is_splash_passed" unset gives true,
     * so init starts in Loading.
     */
    private val requiresOnboarding: Boolean
        get() = !settings.appMode.skipOnboarding || needsSignUp() || needsSplash()

    private val getUserSettings: AppPreferences
        get() = ServiceLocator.getInstance().getUserSettings()

    private fun markSplashPassed() {
        getUserSettings.statePrefs.edit().putBoolean("is_splash_passed", true).apply()
    }

    /** The onboarding state and event data under the names the Java consumers read. */
    @JvmField val stateData: MutableLiveData<OnboardingState> = _state
    /**
     * Both fields are the same instances as _state and navigation, so writes through them reach
     * state and events observers.
     */
    @JvmField val eventData: MutableLiveData<OnboardingEvent> = navigation

    /** The destination screen's result is handled as showDialog: sign-up goes on, else it closes. */
    override fun setLoading(loading: Boolean, destination: String?) {
        showDialog(loading, destination)
    }

    /** An intro gone through uploads the status as setLoading(true) does; either way it closes. */
    override fun setIntroCancelled(cancelled: Boolean) {
        setLoading(!cancelled)
    }

    /** Back from the sign-in screen the Retry event opens: the subscription state is checked. */
    override fun handleArticleResult() {
        signIn()
    }

    /** The splash is passed, so onboarding closes. */
    override fun onSplashFinished() {
        closeOnboarding()
    }
}
