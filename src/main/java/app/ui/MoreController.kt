/*
 * Runs the "More" tab: a column of menu buttons beside or over a child router that shows the
 * chosen page. The menu sits beside that page when the inflated layout contains
 * R.id.master_detail, and over it otherwise, with an EmptyViewFragment as the child router's root.
 * The current account lives in serviceState: its change streams, plus connectivity changes, rebind
 * the sign-in button, account button, avatar and profile name. onCreateView sets childRouter,
 * userProfileRepository and avatarUploadPresenter, so every method that touches them needs it to
 * have run first. Subscriptions go into disposables and are cleared in onDestroyView.
 */
package app.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.bluelinelabs.conductor.Controller.RetainViewMode
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.AvatarView
import app.account.ui.CatalogFragment
import app.account.ui.CustomerServiceFragment
import app.access.NetworkUtils
import app.account2.AccountDetailsController
import app.account2.AccountsController
import app.articledetail.AboutFragment
import app.articledetail.BaseController
import app.articledetail.EmptyViewFragment
import app.articledetail.SettingsFragment
import app.avatar.AvatarUploadPresenter
import app.more.MoreView
import app.device.AppSettings.OnlineViewLocation
import app.content.getColorCompat
import app.task.ServiceLocator
import app.di2.AppComponent2
import app.di2.AppInitializer
import ixnotor.ui.LoginController
import app.navigation3.NavigationTab.TabName as NavigationTab
import app.issues4.AccountInfoRepository
import app.locator.ServiceHolder
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler as TransitionFactory
import views.ToolbarUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class MoreController : BaseController(), MoreView, AccountDetailsController.AccountDetailsListener,
    AccountsController.AccountsControllerHost {
    /**
     * Read once when the controller is built; isLoginRequired fetches its own copy from
     * ServiceLocator on each call.
     */
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration
    /**
     * Holds the stream subscriptions made in onCreateView and in click handlers; onDestroyView
     * clears it, so it can take new subscriptions when the view is rebuilt.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set in onCreateView from the layout, then read by toolbar hiding, divider visibility, button
     * highlighting and isSubscriptionEditable.
     */
    @JvmField var masterDetail = false
    private lateinit var userProfileRepository: AccountInfoRepository
    private lateinit var avatarUploadPresenter: AvatarUploadPresenter
    /**
     * Shared account state; its service, serviceChanges, refreshChanges and userInfoChanges
     * members drive the header rebinding.
     */
    @JvmField val serviceState = ServiceHolder()
    /**
     * Bound to the detail container in onCreateView; handleBack, topController and the click
     * listeners all read it, so they need a created view.
     */
    private lateinit var childRouter: Router

    /**
     * Subscriptions can be edited only in the single-pane layout.
     */
    override fun isSubscriptionEditable() = !masterDetail

    override fun getCurrentService(): Service? = serviceState.service

    override fun setCurrentService(service: Service?) { serviceState.service = service }

    /**
     * The selected service is not passed on; the detail controller opens with a null argument.
     */
    override fun onServiceSelected(service: Service) {
        pageController.openDetailController(childRouter, null)
    }

    /**
     * With an empty child backstack this returns false and leaves the back press to the parent;
     * otherwise the child router's answer is returned.
     */
    override fun handleBack(): Boolean {
        var result = false
        if (childRouter.backstackSize >= 1) {
            result = childRouter.handleBack()
        }

        return result
    }

    /**
     * The avatar presenter sees every result first, whatever its request code, and the top child
     * controller then gets the same call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        avatarUploadPresenter.handleActivityResult(requestCode, data)
        // Delegate call to top child controller.
        topController?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The last backstack entry, but only if it is a BaseController; null when the child router has
     * no root or its top is some other Controller type.
     */
    val topController: BaseController?
        get() {
            var topController: BaseController? = null
            if (childRouter.hasRootController()) {
                val topController1 = childRouter.backstack[childRouter.backstackSize - 1].controller
                if (topController1 is BaseController) {
                    topController = topController1
                }
            }
            return topController
        }

    /**
     * Marks the MORE tab in the navigation bar before the attach is passed up.
     */
    override fun onAttach(view: View) {
        navController.updateActiveButton(this, NavigationTab.MORE)
        super.onAttach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedViewState: Bundle?): View {
        // The account repository comes from the app component; the presenter built below reads it,
        // so it must be assigned before that line.
        val appComponent = AppInitializer.instance?.component
        if (appComponent != null) {
            userProfileRepository = (appComponent as AppComponent2).accountInfoRepository.get()
        }
        avatarUploadPresenter = AvatarUploadPresenter(this, userProfileRepository, serviceState.service, activity)

        val view = inflater.inflate(R.layout.oem_more, container, false)
        // Stop events passing through a view to underlying layers
        view.isClickable = true

        // Layout mode is decided by which layout the inflater picked: a layout holding
        // R.id.master_detail gives two panes.
        masterDetail = view.findViewById<View>(R.id.master_detail) != null

        // Conductor's child router for a container can already hold a backstack from an earlier
        // view of this controller, which the checks below inspect and adjust to the current mode.
        childRouter = getChildRouter(view.findViewById<View>(R.id.child_viewcontroller_container) as ViewGroup)
        childRouter.addChangeListener(TransitionListener(this, view))

        // Two panes: an empty router, or one whose root is the single-pane EmptyViewFragment, gets
        // the default page as root. If the top is already of the default class, that instance is
        // reused.
        if (masterDetail) {
            if (!childRouter.hasRootController() ||
                    childRouter.backstack[0].controller is EmptyViewFragment) {
                var fragment = topController
                if (fragment == null || fragment.javaClass != defaultPageClass) {
                    fragment = defaultPageClass.newInstance() as BaseController
                    // Keeps the page's view while it is detached instead of rebuilding it.
                    fragment.retainViewMode = RetainViewMode.RETAIN_DETACH
                    // In two panes the settings page hides its own toolbar, since the menu column
                    // already frames it.
                    if (fragment is SettingsFragment) {
                        (fragment as SettingsFragment).args.putBoolean("hideToolbar", masterDetail)
                        (fragment as SettingsFragment).updateToolbarVisibility()
                    }
                }
                // Pages above the root are kept and only the bottom entry is replaced. Example:
                // backstack [EmptyView, About] with default Settings has size 2 and top About, so
                // it becomes [new Settings, About]; [EmptyView] alone just gets setRoot.
                if (childRouter.backstackSize > 1 && topController!!.javaClass != defaultPageClass) {
                    val backstack = childRouter.backstack.toMutableList()
                    val settingsTransaction = RouterTransaction.with(fragment)
                    backstack[0] = settingsTransaction
                    childRouter.setBackstack(backstack, TransitionFactory())
                } else {
                    childRouter.setRoot(RouterTransaction.with(fragment))
                }
            }
        } else if (!childRouter.hasRootController() || childRouter.backstack[0].controller !is EmptyViewFragment) {
            childRouter.setRoot(RouterTransaction.with(EmptyViewFragment()))
        }

        // Restored children were built for whichever mode was active then, so each entry's toolbar
        // is reset to match masterDetail.
        if (childRouter.hasRootController()) {
            for (i in 0 until childRouter.backstackSize) {
                val childController = childRouter.backstack[i].controller

                if (childController is CatalogFragment) {
                    childController.hideToolbar = masterDetail
                    val toolbar = childController.toolbar
                    if (toolbar != null) {
                        ToolbarUtils.setVisible(toolbar, !masterDetail)
                    }
                } else if (childController is SettingsFragment) {
                    (childController as SettingsFragment).args.putBoolean("hideToolbar", masterDetail)
                    (childController as SettingsFragment).updateToolbarVisibility()
                } else if (childController is AccountDetailsController) {
                    (childController as AccountDetailsController).setHideToolbar(masterDetail)
                }
            }
        }

        // The subscriptions button needs subscription management enabled and the account not
        // hidden by the build parameters.
        if (appConfiguration.settingsOptions.isSubscriptionManagementEnabled && !appConfiguration.oemBuildParams.isAccountHidden) {
            val couponItem = view.findViewById<FrameLayout>(R.id.button_subscriptions)
            couponItem.visibility = View.VISIBLE
            couponItem.setOnClickListener(OpenPanelClickListener())
        } else {
            val couponItem = view.findViewById<FrameLayout>(R.id.button_subscriptions)
            couponItem.visibility = View.GONE
        }

        // The online-view item appears only when it is configured for this tab and has a non-empty
        // URL; its title comes from the same configuration.
        if (appConfiguration.oemBuildParams.onlineView.location == OnlineViewLocation.More && appConfiguration.oemBuildParams.onlineView.onlineViewUrl.isNotEmpty()) {
            val onlineViewItemTitle = view.findViewById<TextView>(R.id.button_online_view_title)
            onlineViewItemTitle.text = appConfiguration.oemBuildParams.onlineView.onlineViewTitle
            view.findViewById<View>(R.id.button_online_view).setOnClickListener(OpenPageClickListener())
        } else {
            view.findViewById<View>(R.id.button_online_view).visibility = View.GONE
        }

        // The settings button is offered only when isLoginRequired holds, meaning offline mode or
        // the SDK is enabled.
        if (isLoginRequired) {
            view.findViewById<View>(R.id.button_settings).setOnClickListener(OpenSettingsClickListener())
        } else {
            view.findViewById<View>(R.id.button_settings).visibility = View.GONE
        }

        view.findViewById<View>(R.id.button_feedback).setOnClickListener(SendFeedbackClickListener(view))
        view.findViewById<View>(R.id.button_about).setOnClickListener(OpenAboutClickListener())
        // Customer service is hidden when feedback is off, or when both the phone number and the
        // email are null or empty; its click listener is set either way.
        if (!appConfiguration.featureFlags.isFeedbackEnabled ||
                (appConfiguration.settingsOptions.prefFeedbackPhoneNumber.isNullOrEmpty() &&
                        appConfiguration.settingsOptions.prefFeedbackEmail.isNullOrEmpty())) {
            view.findViewById<View>(R.id.button_customer_service).visibility = View.GONE
        }
        view.findViewById<View>(R.id.button_customer_service).setOnClickListener(OpenInfoClickListener())
        bindSignInButton(view)
        bindAccountButton(view)

        // Both streams are observed on the main thread because their consumers touch views; each
        // consumer keeps this view instance until disposables is cleared.
        disposables.add(serviceState.serviceChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UpdateViewConsumer(view)))
        disposables.add(serviceState.refreshChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshViewConsumer(view)))
        // Each connectivity change rebinds the sign-in button, which enables and colours itself
        // from the current network state.
        disposables.add(NetworkUtils.observeConnectivity(SignInConsumer(view)))

        // Selectable buttons
        updateSelectedButton(view)

        // Dividers
        val dividers = arrayOf<View>(view.findViewById(R.id.divider), view.findViewById(R.id.divider1), view.findViewById(R.id.divider2),
                view.findViewById(R.id.divider3), view.findViewById(R.id.divider4), view.findViewById(R.id.divider5))
        // The six dividers show only in two panes.
        for (divider in dividers) {
            divider.visibility = if (masterDetail) View.VISIBLE else View.GONE
        }

        // Unlike the consumers above, this one looks up the current view at each event and does
        // nothing once there is none.
        disposables.add(serviceState.userInfoChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    getView()?.let { view ->
                        bindProfileName(view)
                    }
                })
        return view
    }

    /**
     * Clearing drops the subscriptions tied to this view, so a rebuilt view does not share
     * callbacks with the old one.
     */
    override fun onDestroyView(view: View) {
        disposables.clear()
        super.onDestroyView(view)
    }

    /**
     * Shows the service page for the removed service's id in the child router.
     */
    override fun onServiceRemoved(service: Service) {
        pageController.openServiceController(childRouter, service.serviceId)
    }

    /**
     * The avatar image sits inside the profile_photo group, so this getter needs a created view.
     */
    override val avatarView: ImageView
        get() = (view?.findViewById<View>(R.id.profile_photo) as ViewGroup).findViewById<ImageView>(R.id.avatar_image)!!

    override fun onServiceAdded(service: Service) {

    }

    override fun onAccountUpdated() {

    }

    /**
     * Confirmation dialog for leaving the account. The title is "reset activation" for device
     * accounts and "sign out" otherwise, and the message is the service's display name.
     */
    override fun dismiss() {
        val activity = activity
        val service = serviceState.service
        if (service != null && activity != null) {
            val dialogBuilder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            dialogBuilder.setTitle(if (service.isDeviceAccount) getString(R.string.reset_activation) else getString(R.string.sign_out))
            dialogBuilder.setMessage(service.getDisplayName())
            // Yes runs the account update on the io scheduler, passing !isTrialEligible, and logs
            // out when no session is left afterwards.
            dialogBuilder.setPositiveButton(R.string.btn_yes) { dialog: DialogInterface, _: Int ->
                if (isFinishing) {
                    return@setPositiveButton
                }
                dialog.dismiss()

                val progressDialog =
                        ProgressDialog.show(activity, "", ServiceLocator.getInstance().context.getText(R.string.dlg_processing))

                // Exceptions are caught and printed inside the action, so the Completable still
                // completes and the success action below still runs.
                disposables.add(Completable.fromAction {
                    try {
                        ServiceLocator.getInstance().getAuthService().updateService(service, !service.isTrialEligible)
                        // Log out when no session is left
                        if (ServiceLocator.getInstance().getSessionStore().getSession() == null) {
                            ServiceLocator.getInstance().getAuthService().logout()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { if (progressDialog.isShowing) progressDialog.dismiss() }
                .subscribe(object : Action {
                    @Throws(Exception::class)
                    override fun run() {
                        if (isFinishing) {
                            return
                        }
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        // Sends the child router back to its root so that no account page stays
                        // open.
                        childRouter.popToRoot()
                    }
                }))
            }
            dialogBuilder.setNegativeButton(R.string.btn_no) { dialog: DialogInterface, _: Int ->
                if (isFinishing) {
                    return@setNegativeButton
                }
                dialog.dismiss()
            }
            dialogBuilder.show()
        }
    }

    /**
     * Settings when isLoginRequired holds, About otherwise; onCreateView uses it as the root page
     * in two panes.
     */
    private val defaultPageClass: Class<out BaseController>
        get() = if (isLoginRequired) SettingsFragment::class.java else AboutFragment::class.java

    /**
     * True when the app is not online or the SDK is enabled. Example: online with the SDK off
     * gives false, so About is the default page and the settings button is hidden.
     */
    private val isLoginRequired: Boolean
        get() {
            val appConfiguration = ServiceLocator.getInstance().appConfiguration
            return (!appConfiguration.appMode.isOnline || appConfiguration.sdkModeOptions.isSdkEnabled)
        }

    // Rebinds the account views and passes the current service to the avatar presenter
    private fun updateAccountViews(view: View) {
        bindSignInButton(view)
        bindAccountButton(view)
        val service = serviceState.service
        if (service != null) {
            avatarUploadPresenter.service = service
        }
    }

    /**
     * Visibility and enabled state are separate: the button can be visible but dimmed to alpha 0.5
     * and unclickable while no service is set.
     */
    private fun bindAccountButton(view: View) {
        val isEnabled = serviceState.service != null
        val accountView = view.findViewById<FrameLayout>(R.id.button_account)
        val isServiceVisible = appConfiguration.settingsOptions.isAccountManagementEnabled && !appConfiguration.oemBuildParams.isAccountHidden
        // Visible only if account management is on and the account is not hidden, device account
        // management is on or a registered user is signed in, and the app is not online with
        // isSdkDisabled false.
        val isVisible = isServiceVisible && (appConfiguration.settingsOptions.isDeviceAccountManagementEnabled
                || serviceState.service != null && serviceState.service!!.isRegisteredUser())
                && !(appConfiguration.appMode.isOnline && !appConfiguration.sdkModeOptions.isSdkDisabled)
        accountView.visibility = if (isVisible) View.VISIBLE else View.GONE
        accountView.isClickable = isEnabled
        accountView.isEnabled = isEnabled
        accountView.alpha = if (isEnabled) 1f else 0.5f
        // With an empty account URL, account details open in the child router above its root,
        // keyed by "service_id". Otherwise the URL opens in an external web viewer.
        accountView.setOnClickListener {
            val accountUrl = appConfiguration.oemBuildParams.url
            if (accountUrl.isEmpty()) {
                childRouter.popToRoot()
                val service = serviceState.service
                val accountBundle = Bundle()
                accountBundle.putLong("service_id", service!!.serviceId)
                val accountController = AccountDetailsController(accountBundle)
                accountController.setRetainViewMode(RetainViewMode.RETAIN_DETACH)
                accountController.setHideToolbar(masterDetail)
                childRouter.pushController(RouterTransaction.with(accountController))
            } else {
                pageController.openExternalWebViewer(router.activity, accountUrl)
            }
        }
    }

    /**
     * Highlights the button whose page is on top of the child router. The match is on the exact
     * class, so subclasses and unlisted pages fall back to the settings button. An empty backstack
     * also counts as settings.
     */
    fun updateSelectedButton(view: View) {
        val openedController = if (childRouter.backstackSize == 0) {
            SettingsFragment::class.java
        } else {
            childRouter.backstack[childRouter.backstackSize - 1].controller.javaClass
        }
        val selectedButton: View = when (openedController) {
            AccountDetailsController::class.java,
            LoginController::class.java -> view.findViewById(R.id.button_account)
            CatalogFragment::class.java -> view.findViewById(R.id.button_subscriptions)
            AboutFragment::class.java -> view.findViewById(R.id.button_about)
            CustomerServiceFragment::class.java -> view.findViewById(R.id.button_customer_service)
            else -> view.findViewById(R.id.button_settings)
        }
        val viewGroup = view.findViewById<LinearLayout>(R.id.selectable_buttons)
        // Highlighting runs only in two panes; every child of selectable_buttons gets either the
        // selected colour or settings_block_bg. Example: CustomerServiceFragment on top highlights
        // button_customer_service.
        if (masterDetail) {
            for (child in viewGroup.children) {
                val colorId = if (child === selectedButton) {
                    child.resources.getColor(R.color.item_selected_background)
                } else {
                    if (masterDetail) child.context.getColorCompat(R.color.settings_block_bg)
                    else Color.TRANSPARENT
                }
                child.setBackgroundColor(colorId)
            }
        }
    }

    /**
     * Sign-in button, avatar and name all depend on whether the current service is a registered
     * user.
     */
    private fun bindSignInButton(view: View) {
        val service = serviceState.service
        val signInBtn = view.findViewById<TextView>(R.id.sign_in_button)
        val progressBar = view.findViewById<ProgressBar>(R.id.sign_in_progress)
        val avatarView = view.findViewById<AvatarView>(R.id.profile_photo)
        // This branch only hides the button and avatar; nothing in this method makes them visible
        // again.
        if (appConfiguration.oemBuildParams.isAccountHidden
                || appConfiguration.appMode.isOnline && !appConfiguration.sdkModeOptions.isSdkDisabled) {
            signInBtn.visibility = View.GONE
            avatarView.visibility = View.GONE
        }
        applySignInStyle(signInBtn)

        bindProfileName(view)

        // Sign-out first loads the service on the io scheduler, showing the progress bar in place
        // of the button. On success dismiss() opens the confirmation dialog; on error the button
        // simply returns.
        if (service != null && service.isRegisteredUser()) {
            signInBtn.setText(R.string.sign_out)
            signInBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    signInBtn.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE

                    disposables.add(Single.fromCallable(LoadServiceCallable())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ShowContentConsumer(signInBtn, progressBar), ErrorViewConsumer(signInBtn, progressBar)))
                }
            })
            avatarView.setup(service.title, service.domain)
            avatarView.setOnClickListener {
                avatarUploadPresenter.changeAvatar()
            }
        } else {
            // Signed-out users open the issues screen, on the dialog router when there is one and
            // on the main router otherwise.
            signInBtn.setText(R.string.sing_in)
            signInBtn.setOnClickListener {
                pageController.openIssuesWithOptions(
                        dialogRouter ?: router, false, false, null)
            }
            avatarView.clear()
            // Replaces any avatar-change listener set while a registered user was signed in.
            avatarView.setOnClickListener(NoOpClickListener)
        }
    }

    /**
     * Uses the connectivity at call time: connected gives an enabled green button, disconnected a
     * disabled grey one.
     */
    fun applySignInStyle(signInBtn: TextView) {
        signInBtn.isEnabled = NetworkUtils.isConnectedNow()
        signInBtn.setTextColor(ContextCompat.getColor(signInBtn.context, if (NetworkUtils.isConnectedNow()) R.color.pressreader_main_green else R.color.grey_light_9))
    }

    /**
     * A registered user's name is "first last" only when both parts are non-null; otherwise
     * preferredName is used. Example: first name set, last name null gives preferredName. Anyone
     * else gets an empty, hidden label.
     */
    private fun bindProfileName(view: View) {
        val service = serviceState.service
        val profileView = view.findViewById<TextView>(R.id.profile_name)
        if (service != null && service.isRegisteredUser()) {
            val userInfo = service.userInfo
            val name = if (userInfo != null) {
                (userInfo.firstName?.let { ff ->
                    userInfo.lastName?.let { l ->
                        "$ff $l"
                    }
                } ?: run {
                    null
                }) ?: run {
                    service.preferredName
                }
            } else {
                service.preferredName
            }
            profileView.text = name
            profileView.visibility = View.VISIBLE
        } else {
            profileView.text = ""
            profileView.visibility = View.GONE
        }
    }

    /**
     * Opens the subscriptions catalogue in the child router.
     */
    inner class OpenPanelClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            pageController.onSubscriptionsCatalogSelected(childRouter)
        }
    }

    /**
     * Opens the configured online-view URL through the activity rather than the child router.
     */
    inner class OpenPageClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            pageController.openExternalWebViewer(activity, appConfiguration.oemBuildParams.onlineView.onlineViewUrl)
        }
    }

    inner class OpenInfoClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            pageController.showCustomerServiceFragment(childRouter)
        }
    }

    inner class OpenAboutClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            pageController.openAbout(childRouter)
        }
    }

    /**
     * The loaded service is not used; dismiss() reads serviceState.service for the dialog.
     */
    private inner class ShowContentConsumer(private val loginButton: TextView, private val progressView: ProgressBar) : Consumer<Service> {

        override fun accept(service: Service) {
            progressView.visibility = View.GONE
            loginButton.visibility = View.VISIBLE
            dismiss()
        }
    }

    /**
     * The emitted value is ignored; every refresh event redoes the full account rebinding.
     */
    private inner class RefreshViewConsumer(private val view: View) : Consumer<Any> {

        override fun accept(value: Any) {
            updateAccountViews(view)
        }

    }

    /**
     * Same rebinding as RefreshViewConsumer, driven by serviceChanges.
     */
    private inner class UpdateViewConsumer(private val view: View) : Consumer<Any> {

        override fun accept(value: Any) {
            updateAccountViews(view)
        }
    }

    /**
     * The error is not reported; only the button and progress bar are restored so the user can try
     * again.
     */
    private inner class ErrorViewConsumer(
        private val loginButton: TextView,
        private val progressView: ProgressBar) : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            progressView.visibility = View.GONE
            loginButton.visibility = View.VISIBLE
        }

    }

    /**
     * Runs on the io scheduler through Single.fromCallable and returns ServiceLocator's
     * orLoadService.
     */
    private inner class LoadServiceCallable : Callable<Service> {
        override fun call(): Service {
            return ServiceLocator.getInstance().orLoadService
        }
    }

    /**
     * Not an inner class, so it holds only the view, whose context is passed to sendFeedback.
     */
    private class SendFeedbackClickListener(private val view: View) : View.OnClickListener {
        override fun onClick(v: View) {
            sendFeedback(view.context)
        }
    }

    /**
     * The network flag is ignored; bindSignInButton reads connectivity itself through
     * applySignInStyle.
     */
    private inner class SignInConsumer(private val view: View) : Consumer<Boolean> {
        override fun accept(isNetworkAvailable: Boolean) {
            bindSignInButton(view)
        }
    }

    private inner class OpenSettingsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            pageController.openSettings(childRouter)
        }
    }

    /**
     * One shared instance that leaves avatar taps without effect while signed out.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // no-op
        }
    }

    /** The shared container, under the name the Java listeners read it by. */
    @JvmField val serviceLocator = ServiceLocator.getInstance()

    /**
     * Static entry points for Java callers. Both need onCreateView to have set childRouter and the
     * avatar presenter.
     */
    companion object {
        /** The router of the detail pane. */
        @JvmStatic
        fun childRouterOf(controller: MoreController): Router = controller.childRouter

        /** Redraws the account part of the header, as the service and sign-in streams ask. */
        @JvmStatic
        fun refreshHeader(controller: MoreController, view: View) = controller.updateAccountViews(view)
    }
}
