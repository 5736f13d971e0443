/*
 * Runs a sign-in screen built on a ViewFlipper: its first child is a provider-choice page, and
 * later children hold an email form (username, password, client name) and a password-recovery
 * form. onCreateView reads the arguments bundle to choose between them. Server URL, preset
 * credentials, provider id and flags decide whether the provider page stays or is dropped with
 * skipInitialView, and which buttons show. Form submit, recovery and social sign-in pass through
 * listener objects into the methods here, and their Rx work is collected in `subscription`. Every
 * exit goes through closeWithResult. View fields are valid only between onCreateView and
 * onDestroyView.
 */
package app.account3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.JsonApiRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import analytics2.CompositeAnalyticsTracker
import app.rx.EventBus
import app.task.ServiceLocator as ServiceHelper
import app.device.AppSettings as AppConfiguration
import app.device.DeviceIdentity as GeneralInfo
import app.task.ServiceLocator
import moreoptions.MoreOptionsSystem as EmailProvider
import widgets.ViewTreeListeners
import app.events.TrailDialogRequestEvent
import app.navigation3.ScreenNavigator as NavigationController
import app.article3.ErrorConsumer as ErrorHandlers
import app.article3.SwitchConsumer
import app.progress.ProgressObserver
import singles.CallableObservable
import app.rx.single.SingleWrapper
import externalauth.ExternalSystem as SocialProvider
import externalauth.ExternalSystemRegistry as SocialSigninManager
import app.links.LegalLinks
import app.articledetail.BaseController
import app.articledetail.PointCallback as DialogSizeCalculator
import app.user.ConfirmationDialog
import app.access.AlertFactory as ProfileManager
import display.DensityUtils
import input.inputText

/**
 * Serves as the dialog-size source through onPointChanged and as the email-consent dismiss
 * listener through onDismissed, which feeds back into closeWithResult.
 */
open class AuthorizationController(args: Bundle?) : BaseController(args), DialogSizeCalculator, EmailConsentController.DismissListener {
    @JvmField
    var sessionManager: ProfileManager
    @JvmField
    var authManager: CompositeAnalyticsTracker
    /**
     * Supplies the provider list, direct sign-in by provider id, and the activity-result and
     * permission callbacks forwarded in this class.
     */
    var socialSigninManager: SocialSigninManager
    /**
     * Its `model` value pre-fills the client name field in onCreateView.
     */
    @JvmField
    var loginPrefs: GeneralInfo
    /**
     * Read for the add-account permission in init, for feature flags that gate social sign-in,
     * signup and recovery, and for the OEM option that hides the back button.
     */
    @JvmField
    val appConfig: AppConfiguration
    /**
     * Bundle key under which onSaveViewState stores the id of the displayed flipper child, and
     * from which onRestoreViewState reads it back.
     */
    val restoreViewStateKey: String
    /**
     * Filled from the "SERVER_URL" argument at the start of onCreateView. When non-empty it
     * disables social sign-in, forces the email form, makes the username plain text and hides
     * recovery.
     */
    var serverUrl: String?
    @JvmField
    var rootView: ViewGroup?
    var toolbar: ViewGroup?
    @JvmField
    var viewFlipper: ViewFlipper?
    @JvmField
    var progressBar: ProgressBar?
    var skipButton: View?
    var skipTextView: TextView?
    var backButton: ImageView?
    var closeButton: ImageView?
    @JvmField
    var userNameLayout: TextInputLayout?
    @JvmField
    var passwordLayout: TextInputLayout?
    var clientNameLayout: TextInputLayout?
    @JvmField
    var recoveryUserNameLayout: TextInputLayout?
    var navigateToTrialDialog:Boolean = false
    /**
     * Copied from the "return_to_payment" argument in onCreateView.
     */
    @JvmField
    var returnToPayment:Boolean = false
    /**
     * Set once flipper child 0 has been removed. Guarded callers check it so a second removal does
     * not take out the next child. The toolbar skip text also shows only after it is set.
     */
    var firstViewRemoved:Boolean = false
    /**
     * Passed as the request code when the email provider opens the issues-detail screen during
     * sign-up.
     */
    final override val requestCode: Int
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * controller.
     */
    @JvmField
    val handler: Handler

    /**
     * Services come from the locator on every construction, and the sign-in form is tracked each
     * time. If the SDK options forbid adding an account, a toast is shown and the controller
     * finishes before any view exists.
     */
    init {
        sessionManager = ServiceLocator.getInstance().profiles
        authManager = ServiceLocator.getInstance().networkHolder
        socialSigninManager = ServiceLocator.getInstance().notifications
        loginPrefs = ServiceLocator.getInstance().generalInfo
        restoreViewStateKey = "Restore_View_State_Key"
        requestCode = 2099
        serverUrl = null
        rootView = null
        viewFlipper = null; progressBar = null; skipButton = null; skipTextView = null; backButton = null; closeButton = null;
        userNameLayout = null; passwordLayout = null; clientNameLayout = null; recoveryUserNameLayout = null
        toolbar = null
        handler = Handler()
        appConfig = ServiceLocator.getInstance().settings
        authManager.trackSigninForm()
        if (!appConfig.sdkModeOptions.canAddAccount) {
            Toast.makeText(
                getActivity(),
                "SDK does not permit to add account",
                Toast.LENGTH_LONG
            ).show()
            this.finish()
        }
    }

    @JvmName("handleProviderSelectedOn")
    fun handleProviderSelected(controller: AuthorizationController, provider: SocialProvider) {
        // The email provider never goes to the server. During sign-up it opens the issues-detail
        // screen. Otherwise it slides the flipper forward to the form and focuses the first empty
        // field.
        if (provider is EmailProvider) {
            if (controller.getArgs().getBoolean("is_user_signing_up", false)) {
                ServiceLocator.getInstance().navigationController
                    .openGetIssuesDetail(controller.getRouter(), null, controller.requestCode)
            } else {
                controller.viewFlipper?.setInAnimation(getActivity(), R.anim.slide_left_in)
                controller.viewFlipper?.setOutAnimation(getActivity(), R.anim.slide_left_out)
                controller.viewFlipper?.showNext()
                controller.focusFirstEmptyField()
            }
            return
        }
        // Every other provider needs a current Service. If there is none, one is loaded on the io
        // scheduler with a progress indicator, and ChildController continues with the provider. If
        // one exists, signOut is called straight away, with the non-device-account flag and a
        // listener that keeps the provider id and service.
        val server: Service? = ServiceLocator.getInstance().sessionStore.current
        val providerId = provider.id
        if (server == null) controller.subscription.add(CallableObservable<Service>(
            LoadServiceCallable.INSTANCE,
            1
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ProgressObserver(controller.getActivity()))
            .subscribe(ChildController(controller, provider), AuthErrorConsumer(controller)))
        else {
            provider.signOut(
                controller.getActivity(),
                server,
                !server.isDeviceAccount(),
                null,
                AuthProviderListener(controller, providerId, server)
            )
        }
    }


    /**
     * Fields are checked in the order client name, password, username. Each empty field gets an
     * error and takes focus, so the last empty one keeps focus. For example, if password and
     * username are both empty, focus ends on username. A filled field has its error cleared.
     * Submission happens only when all three are filled: a confirmation dialog runs
     * EmailLoginAction with the three values on confirm and ControllerDismissAction on cancel.
     */
    @JvmName("validateAndSubmitOn")
    fun validateAndSubmit(c: AuthorizationController) {
        var emptyFieldsFound = false
        // Validate client name
        val clientName = c.clientNameLayout?.inputText() ?: ""
        if (TextUtils.isEmpty(clientName)) {
            // A missing layout makes the whole method return here, so no dialog is shown.
            val layout = c.clientNameLayout ?: return
            c.showFieldError(layout, layout.context?.getString(R.string.error_empty_clientname))
            layout.requestFocus()
            emptyFieldsFound = true
        } else {
            c.showFieldError(c.clientNameLayout ?: return, null)
        }

        // Validate password
        val password = c.passwordLayout?.inputText() ?: ""
        if (TextUtils.isEmpty(password)) {
            val layout = c.passwordLayout ?: return
            c.showFieldError(layout, layout.context?.getString(R.string.error_empty_password))
            layout.requestFocus()
            emptyFieldsFound = true
        } else {
            c.showFieldError(c.passwordLayout ?: return, null)
        }

        // Validate username
        val username = c.userNameLayout?.inputText() ?: ""
        if (TextUtils.isEmpty(username)) {
            val layout = c.userNameLayout ?: return
            c.showFieldError(layout, layout.context?.getString(R.string.error_empty_username))
            layout.requestFocus()
            emptyFieldsFound = true
        } else {
            c.showFieldError(c.userNameLayout ?: return, null)
        }

        // If no empty fields, submit the login
        if (!emptyFieldsFound) {
            val dialog = ConfirmationDialog(c.userNameLayout?.context)
            dialog.onConfirm = EmailLoginAction(c, username, password, clientName)
            dialog.onCancel = ControllerDismissAction(c)
            dialog.show()
        }
    }

    /**
     * Shows progress and disables the recovery form, then posts a JSON body {"logonName": s} to
     * auth/RecoverPassword on the current service. Success goes to PasswordRecoveryAction with the
     * same name and view on the main thread; failure goes to ErrorDialogConsumer.
     */
    @JvmName("sendPasswordRecoveryOn")
    fun sendPasswordRecovery(c: AuthorizationController, view: View, s: String) {
        c.showProgressDialog(null)
        c.setRecoveryLoading(true)
        val request = JsonApiRequest(ServiceHelper.currentService(), "auth/RecoverPassword")
        request.setBody(JsonObject().apply {
            addProperty("logonName", s)
        })
        c.subscription.add(SingleWrapper(request.post())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PasswordRecoveryAction(c, s, view), ErrorDialogConsumer(c))
        )
    }

    /**
     * For z=true, disables the credential fields, blanks and disables the authorize button,
     * disables signup and shows the spinner. For z=false, all of that is reversed and the button
     * gets its sign-in text back.
     */
    @JvmName("setLoadingOn")
    fun setLoading(
        c: AuthorizationController,
        z: Boolean
    ) {
        val z2 = !z
        c.userNameLayout?.setEnabled(z2)
        c.passwordLayout?.setEnabled(z2)
        c.view?.findViewById<View?>(R.id.authorization_client_name)?.setEnabled(z2)
        val view = c.view?.findViewById<View?>(R.id.authorization_btn_authorize) as Button?
        if (z) {
            view?.setText("")
            view?.setEnabled(false)
            c.view?.findViewById<View?>(R.id.authorization_btn_signup)?.setEnabled(false)
            c.view?.findViewById<View?>(R.id.authorization_progressbar)?.visibility = View.VISIBLE
            return
        }
        view?.setText(R.string.sing_in)
        view?.setEnabled(true)
        c.view?.findViewById<View?>(R.id.authorization_btn_signup)?.setEnabled(true)
        c.view?.findViewById<View?>(R.id.authorization_progressbar)?.visibility = View.GONE
    }


    /**
     * The first argument is ignored. Height is the content height plus the scroll-frame and
     * container vertical paddings plus the toolbar height. Recovery mode uses the recovery frame;
     * otherwise the taller of the main frame and the onboarding root is used. Example: main 600,
     * onboarding 500, paddings 20 and 16, toolbar 56 gives 692, then 32dp is added (64px at
     * density 2), so y=756.
     */
    override fun onPointChanged(i1: Int, outSize: Point) {
        val actionBarHeight = toolbar?.measuredHeight ?: 0
        val totalHeight: Int = if (isRecoveryPasswordMode()) {
            val i6 = getViewHeightSafe(R.id.recovery_view_frame) + getHeightPaddingsSafe(R.id.main_scrool_frame)
            getHeightPaddingsSafe(R.id.authorization_container) + i6 + actionBarHeight
        } else {
            val mainHeight = Math.max(
                getViewHeightSafe(R.id.main_frame),
                getViewHeightSafe(R.id.authorization_onboarding_root_view)
            )
            (mainHeight + getHeightPaddingsSafe(R.id.main_scrool_frame).toFloat() + getHeightPaddingsSafe(
                R.id.authorization_container
            ) + actionBarHeight).toInt()
        }

        // Set the calculated height
        outSize.y = totalHeight + DensityUtils.dpToPx(32)

        // Set the dialog width
        outSize.x = this.resources?.getDimensionPixelOffset(R.dimen.dialog_width_auth) ?: 0
    }

    /**
     * The button is inflated without attaching and appended to parent, so buttons appear in call
     * order. Colours, icon and "continue with" text are applied only when the inflated root is a
     * MaterialButton. The resources!! calls need the controller to have resources at that moment.
     */
    fun addSocialButton(b: SocialProvider, context: Context?, parent: ViewGroup) {
        val render: View =
            LayoutInflater.from(context).inflate(R.layout.authorization_social_rect_button, parent, false)
        if (render is MaterialButton) {
            val snsBtn = render as MaterialButton
            snsBtn.setText(resources!!.getString(R.string.continue_with) + " " + b.displayName())
            render.setBackgroundColor(resources!!.getColor(b.backgroundColor()))

            snsBtn.setTextColor(resources!!.getColor(b.textColor()))
            snsBtn.setIcon(resources?.getDrawable(b.icon()))
        }
        // A click routes back into handleProviderSelected with this controller and the bound
        // provider.
        render.setOnClickListener(View.OnClickListener {
            handleProviderSelected(
                this,
                b
            )
        })
        parent.addView(render)
    }

    /**
     * z=true with RESULT_OK opens the email-consent dialog and returns. Its dismissal calls
     * onDismissed, which re-enters here with z=false, so the consent dialog is shown at most once
     * per close.
     */
    fun closeWithResult(i1: Int, z: Boolean) {
        if (z && i1 == Activity.RESULT_OK) {
            val dialog = ServiceLocator.getInstance().navigationController.openEmailConsent(
                this.dialogRouter,
                Bundle(),
                -1
            )
            (dialog as? EmailConsentController)?.listener = this
            return
        }
        // An intent is built only when "requestForResult" is non-zero and a "back_command" is
        // present. needSetExtraData records that, which guarantees data is non-null at the later
        // data!!.
        var data: Intent? = null
        var needSetExtraData = false
        // The trial path only posts an event for the current service. It skips the store and
        // bookmark routing and finishes below with a null intent.
        if (navigateToTrialDialog) {
            EventBus.instance.events
                .post(TrailDialogRequestEvent(ServiceLocator.getInstance().sessionStore.current))
        } else {
            if (getArgs().getInt("requestForResult") != 0) {
                val back_command = getArgs().getInt("back_command", -1)
                if (back_command != -1) {
                    data = Intent()
                    data.putExtra("back_command", back_command)
                    needSetExtraData = true
                }
            }
            // In both routing branches the router is looked up before finish, and nothing more
            // happens if none is found. The catalog screen opens only if the routes define a class
            // for it.
            if (getArgs().getBoolean("toLocalStore", false)) {
                val router = NavigationController.RouterLookup.findChildRouter(getActivity())
                finish(i1, data)
                if (router == null) {
                    return
                }
                val navigation = ServiceLocator.getInstance().navigationController
                val controllerClass = navigation.routes.catalogActivityClass
                if (controllerClass != null) {
                    navigation.openControllerClass(router, controllerClass)
                }
                return
            } else if (getArgs().getBoolean("open_bookmarks", false)) {
                val router2 = NavigationController.RouterLookup.findChildRouter(getActivity())
                finish(i1, data)
                if (router2 == null) {
                    return
                }
                ServiceLocator.getInstance().logger.openBookmarks(router2)
                return
            }
        }
        // -1 is Activity.RESULT_OK. Example: requestForResult=1, back_command=3, i1=-1 gives an
        // intent with back_command 3 and the current service under "extra_created_service".
        if (i1 == -1 && needSetExtraData) {
            data!!.putExtra(
                "extra_created_service",
                ServiceLocator.getInstance().sessionStore.current
            )
        }
        finish(i1, data)
    }

    fun shouldShowSkipButton(): Boolean {
        return getArgs().getBoolean("show_skip_button", false)
    }

    /**
     * Requires no server URL, the feature flag on, and an existing current service.
     */
    fun isSocialSignInAvailable(): Boolean {
        return !hasServerUrl() && appConfig.featureFlags.enabled && ServiceLocator.getInstance().sessionStore.current != null
    }

    fun hasServerUrl(): Boolean {
        return !TextUtils.isEmpty(this.serverUrl)
    }

    fun isRecoveryPasswordMode(): Boolean {
        return getArgs().getBoolean("recovery_password", false)
    }

    /**
     * True only when isSocialSignInAvailable holds and the settings feature flag is enabled.
     */
    val isSocialSigninEnabled: Boolean
        get() = this.isSocialSignInAvailable() && ServiceLocator.getInstance().settings.featureFlags.enabled

    /**
     * Any one of these skips the provider page: a server URL, the "is_skipping_to_email_login"
     * flag, or a preset "username" argument.
     */
    fun shouldSkipToEmailLogin(): Boolean {
        return (hasServerUrl() || getArgs().getBoolean(
            "is_skipping_to_email_login",
            false
        )) || getArgs().containsKey("username")
    }

    /**
     * Removes flipper child 0 for good and re-runs configureToolbar, which then shows the skip
     * text if skipping is allowed.
     */
    fun skipInitialView() {
        firstViewRemoved = true
        viewFlipper?.removeViewAt(0)
        configureToolbar()
    }

    /**
     * Text is trimmed of characters up to space. Password gets focus with a Done action only when
     * the username is filled and the password is empty. Every other case focuses the username with
     * a Next action.
     */
    fun focusFirstEmptyField() {
        val currentEntry = userNameLayout?.editText?.text.toString().trim { it <= ' ' }
        if (currentEntry.isNotEmpty()) {
            val passwordEntry = passwordLayout?.editText?.text.toString().trim { it <= ' ' }
            if (passwordEntry.isEmpty()) {
                passwordLayout?.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                passwordLayout?.requestFocus()
                return
            }
        }
        userNameLayout?.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
        userNameLayout?.requestFocus()
    }

    /**
     * Steps back one flipper page with a right slide and consumes the press. At index 0 it returns
     * false, so the default back handling runs.
     */
    override fun handleBack(): Boolean {
        val i = viewFlipper?.getDisplayedChild()!!
        if (i <= 0) {
            return false
        }
        viewFlipper?.setInAnimation(getActivity(), R.anim.slide_right_in)
        viewFlipper?.setOutAnimation(getActivity(), R.anim.slide_right_out)
        viewFlipper?.showPrevious()
        return true
    }

    /**
     * A null message clears the shown error but leaves error display enabled.
     */
    fun showFieldError(layout: TextInputLayout?, msg: String?) {
        layout?.setErrorEnabled(true)
        layout?.error = msg
    }

    /**
     * Same pattern as setLoading, applied to the recovery field, button and spinner.
     */
    fun setRecoveryLoading(z: Boolean) {
        getView()?.findViewById<View?>(R.id.recovery_user_name)?.setEnabled(!z)
        val view = getView()?.findViewById<View?>(R.id.recovery_btn_recovery) as Button?
        if (z) {
            view?.setText("")
            view?.setEnabled(false)
            getView()?.findViewById<View?>(R.id.recovery_progressbar)?.visibility = View.VISIBLE
            return
        }
        view?.setText(R.string.btn_send)
        view?.setEnabled(true)
        getView()?.findViewById<View?>(R.id.recovery_progressbar)?.visibility = View.GONE
    }


    /**
     * Called from onCreateView and skipInitialView, so the listeners set here are replaced on each
     * call. Both skip controls close with result code 2 and z=false, which never opens email
     * consent.
     */
    fun configureToolbar() {
        closeButton?.setVisibility(View.GONE)

        skipButton?.run {
            visibility = if (shouldShowSkipButton()) View.VISIBLE else View.GONE
            setOnClickListener {
                closeWithResult(2, false)
            }
        }

        backButton?.let { button: ImageView ->
            button.setOnClickListener { view: View ->
                showKeyboard(false)
                // Pops this router when it has a backstack; otherwise the activity handles back.
                val currentRouter = router
                if (currentRouter != null && currentRouter.backstackSize > 0) {
                    router.popCurrentController()
                } else {
                    activity?.onBackPressed()
                }
            }
            // The back button is hidden when a skip button is offered or the OEM build hides it.
            button.setVisibility(if (shouldShowSkipButton() || appConfig.oemBuildParams.hideBackButton) View.GONE else View.VISIBLE)
        }

        skipTextView?.let { textView: TextView ->
            textView.setText(getString(R.string.onboarding_authorization_skip))
            textView.setVisibility(if (shouldShowSkipButton() && firstViewRemoved) View.VISIBLE else View.GONE)
            textView.setOnClickListener { view: View ->
                closeWithResult(2, false)
            }
        }
    }

    /**
     * Passes z=false so closeWithResult finishes instead of reopening the consent dialog.
     */
    override fun onDismissed() {
        closeWithResult(Activity.RESULT_OK, false)
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Results reach the social providers only when social sign-in is enabled, and the returned
        // disposable joins `subscription`.
        if (this.isSocialSigninEnabled) {
            subscription.add(socialSigninManager.handleActivityResult(i, i2, intent))
        }
    }

    /**
     * The social sign-up screen is tracked before the base attach runs, and only when social
     * sign-in is enabled and an activity exists.
     */
    override fun onAttach(view: View) {
        if (this.isSocialSigninEnabled) {
            val activity: Activity? = getActivity()
            if (activity != null) {
                ServiceLocator.getInstance().networkHolder.trackSocialSignUpScreen(activity)
            }
        }
        super.onAttach(view)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        bundle: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.authorization_social, viewGroup, false)
        // Read first because hasServerUrl, which several later checks use, depends on it.
        serverUrl = getArgs().getString("SERVER_URL")
        rootView = view.findViewById<ViewGroup>(R.id.root_view)
        viewFlipper = view.findViewById<ViewFlipper>(R.id.view_flipper)
        progressBar = view.findViewById<ProgressBar>(R.id.onboarding_authorization_progress)
        skipButton = view.findViewById<View>(R.id.skip_button)
        userNameLayout = view.findViewById<TextInputLayout>(R.id.authorization_user_name)
        passwordLayout = view.findViewById<TextInputLayout>(R.id.authorization_password)
        clientNameLayout = view.findViewById<TextInputLayout>(R.id.authorization_client_name)
        recoveryUserNameLayout = view.findViewById<TextInputLayout>(R.id.recovery_user_name)
        // The password field's keyboard action is handled by ImeSubmitListener.
        passwordLayout?.editText?.setOnEditorActionListener(ImeSubmitListener(this))
        toolbar = view.findViewById<ViewGroup>(R.id.toolbar)
        // The back, close and skip-text controls come from the toolbar, and its title is always
        // hidden.
        toolbar?.let { toolbar ->
            backButton = toolbar.findViewById<ImageView>(R.id.dialog_back)
            closeButton = toolbar.findViewById<ImageView>(R.id.dialog_close)
            skipTextView = toolbar.findViewById<TextView>(R.id.dialog_confirm)
            (toolbar.findViewById<View>(R.id.dialog_title) as View).setVisibility(View.GONE)
        }

        // With social sign-in offered, the provider page stays and CacheFactory watches flipper
        // layout changes. Otherwise a close button replaces back, the first page is dropped,
        // progress is hidden and focus goes to the form.
        if (isSocialSignInAvailable() && !shouldSkipToEmailLogin()) {
            configureToolbar()
            viewFlipper?.addOnLayoutChangeListener(CacheFactory(this))
        } else {
            closeButton?.run {
                setImageResource(R.drawable.ic_close)
                setOnClickListener(CloseClickListener(this@AuthorizationController))
                setVisibility(View.VISIBLE)
            }
            backButton?.setVisibility(View.GONE)
            if (!firstViewRemoved) skipInitialView()
            progressBar?.setVisibility(View.GONE)
            focusFirstEmptyField()
        }

        // The signup button shows only when there is no server URL, no current service that is
        // both registered and online, and external accounts are off. Example: a registered but
        // offline service does not hide it.
        val isSigninAvailable = !this.hasServerUrl() && !(ServiceLocator.getInstance().sessionStore.current?.let { service ->
            service.isRegisteredUser() && !service.isOffline
        } ?: false) && !appConfig.featureFlags.externalAccounts


        // Tablets hide the sign-in label and divider.
        if(DensityUtils.isTablet())
        {
            val labelView: View? = view.findViewById(R.id.sign_in_label)
            labelView?.visibility = View.GONE
            val lineView: View? = view.findViewById(R.id.sign_in_divider)
            lineView?.visibility = View.GONE
        }

        isSigninAvailable.let {
            view.findViewById<View?>(R.id.authorization_btn_signup).run {
                val signupBtn = this as MaterialButton
                if (isSigninAvailable) {
                    signupBtn.setVisibility(View.VISIBLE)
                    signupBtn.setOnClickListener(TrialDialogClickListener(this@AuthorizationController, isSigninAvailable))
                } else {
                    signupBtn.setVisibility(View.GONE)
                }
            }
        }

        val isTablet = DensityUtils.isTablet()
        val target = view.findViewById<View?>(R.id.logo1)
        val background = view.findViewById<View?>(R.id.gradient_background)
        // Centering is wired only when both views exist and the gradient is visible.
        if(background != null && target != null) {
            if(background.visibility == View.VISIBLE) {
                val centerViewYAction: CenterViewYAction =
                    CenterViewYAction(target, isTablet, background)
                // Added while the view is attached and removed when it detaches, so they do not
                // outlive the view.
                ViewTreeListeners.whileAttached(
                    view,
                    PreDrawListener(centerViewYAction),
                    ScrollChangedListener(centerViewYAction)
                )
            }
        }

        // On tablets, tapping the background or the close button goes to separate dismiss and
        // cancel listeners.
        if (DensityUtils.isTablet()) {
            view.findViewById<View?>(R.id.dialog_background)?.setOnClickListener(
                DismissClickListener2(this)
            )
            view.findViewById<View?>(R.id.btn_close)?.setOnClickListener(
                CancelClickListener(
                    this
                )
            )
        }

        // The agreement text is parsed from an HTML string resource. The legacy parse mode is
        // passed on API 24 and up, and the flag-less overload is used below that. Link clicks go
        // through the movement method from LegalLinks.
        view.findViewById<TextView?>(R.id.user_agree_text)?.apply {
            movementMethod = LegalLinks.factory.create(activity)
            val agreePrivacyPolicyText = context.getString(R.string.onboarding_authorization_agree_text)
            val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(agreePrivacyPolicyText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(agreePrivacyPolicyText)
            }
            (text as Spannable).let {
                // For each URLSpan found, a new URLSpan with the same URL is set over the same
                // start and end, with flags 0.
                for (span in it.getSpans(0, it.length, URLSpan::class.java)) {
                    it.setSpan(
                        URLSpan(span.url),
                        it.getSpanStart(span),
                        it.getSpanEnd(span),
                        0
                    )
                }
            }
            setText(text)
        }

        // When the provider page is kept and the feature flag is on, provider buttons are filled
        // in asynchronously by SocialButtonsConsumer. If that is not possible, the page is dropped
        // and progress hidden.
        if (!shouldSkipToEmailLogin() && appConfig.featureFlags.enabled) {
            val context = view.context
            val container = view.findViewById<ViewGroup?>(R.id.authorization_onboarding_container)

            if (isSocialSignInAvailable() && container != null) {
                    subscription.add(
                        socialSigninManager.availableProviders().subscribe(
                            SocialButtonsConsumer(this, container, context, view),
                            Functions.ON_ERROR_MISSING
                        )
                    )
            } else {
                if (!firstViewRemoved) skipInitialView()

                progressBar?.setVisibility(View.GONE)
            }
        }

        // A "provider" argument starts that provider's sign-in at once behind a progress dialog.
        val socialProvider = getArgs().getString("provider")
        if (!TextUtils.isEmpty(socialProvider)) {
            showProgressDialog(null)
            subscription.add(socialSigninManager.signIn(socialProvider!!).subscribe(ResultConsumer(this), ErrorConsumer.INSTANCE))
        }

        // The client name is pre-filled and fully selected, so typing replaces it.
        clientNameLayout?.editText?.run {
            setText(loginPrefs.model)
            selectAll()
        }

        // Preset credentials from the arguments fill the form. A preset username also makes
        // shouldSkipToEmailLogin true.
        if (getArgs().containsKey("username")) {
            userNameLayout?.editText?.setText(getArgs().getString("username"))
        }

        if (getArgs().containsKey("password")) {
            passwordLayout?.editText?.setText(getArgs().getString("password"))
        }

        val authorizeBtn: MaterialButton? = view.findViewById<MaterialButton>(R.id.authorization_btn_authorize)
        authorizeBtn?.setOnClickListener(ActionClickListener(this));

        view.findViewById<View>(R.id.recovery_btn_recovery)?.setOnClickListener(
            SubmitClickListener(this, view)
        )
        view.findViewById<TextView>(R.id.authorization_btn_recovery)?.let {
            it.setOnClickListener(
                SignInClickListener(this, view)
            )
            // Adds the paint flags from an integer resource to the recovery link's existing flags.
            it.paintFlags = it.paintFlags or view.resources.getInteger(R.integer.authorization_recovery_paing_flag)
        }
        // In server-URL mode the username is plain text with a login-id hint, the password field's
        // compound drawables are removed, and recovery is hidden.
        if(hasServerUrl()) {
            (view.findViewById<View?>(R.id.authorization_user_name_edit) as EditText).setInputType(InputType.TYPE_CLASS_TEXT)
            userNameLayout?.setHint(view.resources.getString(R.string.login_id))
            (view.findViewById<View?>(R.id.authorization_password_edit) as EditText).setCompoundDrawables(
                null,
                null,
                null,
                null
            )

            (view.findViewById<View?>(R.id.authorization_btn_recovery))?.setVisibility(View.GONE);
        }

        // External accounts also hide the recovery link.
        if(ServiceLocator.getInstance().settings.featureFlags.externalAccounts) {
            (view.findViewById<View?>(R.id.authorization_btn_recovery))?.setVisibility(View.GONE);
        }
        // Read here, so closeWithResult sees the trial flag only after the view has been created.
        navigateToTrialDialog = getArgs().getBoolean("navigate_to_trial_dialog", false)
        returnToPayment = getArgs().getBoolean("return_to_payment", false)
        // Recovery mode drops the provider page so the flipper starts past it.
        if (isRecoveryPasswordMode()) {
            skipInitialView()
        }
        (view.findViewById<View?>(R.id.authorization_user_name_edit) as EditText).apply {
            onFocusChangeListener = KeyboardFocusListener(this@AuthorizationController)
        }
        return view
    }

    /**
     * Drops view references so the controller does not hold the destroyed hierarchy. The null-safe
     * calls elsewhere then skip view work until the next onCreateView.
     */
    override fun onDestroyView(view: View) {
        rootView = null
        toolbar = null
        viewFlipper = null
        progressBar = null
        skipButton = null
        backButton = null
        closeButton = null
        userNameLayout = null
        passwordLayout = null
        clientNameLayout = null
        recoveryUserNameLayout = null
        super.onDestroyView(view)
    }

    /**
     * When social sign-in is enabled, each registered provider is passed the permission results
     * through SwitchConsumer, and errors are printed.
     */
    override fun onRequestPermissionsResult(
        i: Int,
        strArr: Array<out String?>,
        iArr: IntArray
    ) {
        super.onRequestPermissionsResult(i, strArr, iArr)
        if (this.isSocialSigninEnabled) {
            socialSigninManager.registeredProviders()
                .subscribe(SwitchConsumer(strArr, iArr), ErrorHandlers.printStackTraceBeta)
        }
    }

    /**
     * Advances the flipper until the displayed child's id matches the saved id, for at most
     * childCount+1 steps. Example: with three children and the saved id on the third, two showNext
     * calls run and then the loop breaks. If the id never matches, the loop ends after cycling.
     */
    override fun onRestoreViewState(view: View, bundle: Bundle) {
        viewFlipper?.let { viewFlipper ->
            val childCount: Int = viewFlipper.getChildCount()
            for (i in 0..childCount) {
                val displayedView: View? = viewFlipper.getCurrentView()
                if (displayedView == null || displayedView.id != bundle.getInt(
                        restoreViewStateKey
                    )
                ) {
                    this.viewFlipper?.showNext()
                    if (i == childCount) {
                        break
                    }
                } else {
                    break
                }
            }
        }
        super.onRestoreViewState(view, bundle)
    }

    /**
     * Saves only the displayed child's id. The flipper position is rebuilt from it in
     * onRestoreViewState.
     */
    override fun onSaveViewState(view: View, bundle: Bundle) {
        viewFlipper?.let { viewFlipper ->
            val displayedView: View? = viewFlipper.getCurrentView()
            displayedView?.let {
                bundle.putInt(restoreViewStateKey, displayedView.id)
            }
        }
        super.onSaveViewState(view, bundle)
    }

    /** The screen's actions in the static form its Java listeners call them by. */
    companion object {
        /**
         * Each entry forwards to the renamed instance method, passing the controller as both
         * receiver and argument.
         */
        @JvmStatic
        fun handleProviderSelected(controller: AuthorizationController, provider: SocialProvider) =
            controller.handleProviderSelected(controller, provider)

        @JvmStatic
        fun validateAndSubmit(c: AuthorizationController) = c.validateAndSubmit(c)

        @JvmStatic
        fun sendPasswordRecovery(c: AuthorizationController, view: View, s: String) =
            c.sendPasswordRecovery(c, view, s)

        @JvmStatic
        fun setLoading(c: AuthorizationController, z: Boolean) = c.setLoading(c, z)
    }
}
