/*
 * Hosts an accounts screen that uses one or two child routers, depending on the inflated layout.
 * The menu router holds the account list as its root. When the layout has a separate menu
 * container, a content router shows details beside the list. Setting currentService clears the
 * active router and pushes a details controller for that service, while sign-out, account updates
 * and service-list changes pop back and reload the list. Router change callbacks keep the toolbar
 * icon and title matched to the top controller, and subscriptions in disposables live from attach
 * until detach or view destruction.
 */
package app.account2

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.access.ServiceReachability
import app.articledetail.BaseController
import app.task.ServiceLocator
import app.navigation3.NavigationTab
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import operations.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import kk.AndroidSchedulers
import fl.Schedulers
import app.locator.ServiceHolder
import views.ToolbarUtils

/**
 * Accounts screen.
 */
class AccountsController2(args: Bundle?) : BaseController(args),
        ServiceReachability.ServiceListSubscription,
        AccountsController.AccountsControllerHost,
        AccountDetailsController.AccountDetailsListener,
        ControllerChangeHandler.ControllerChangeListener {

    /**
     * Reading returns selectedService. Setting a service known to the account manager pushes
     * details only when menuRouter exists and the id differs from the current selection. For
     * example, setting id 5 while 5 is shown does nothing, but setting 7 pops the active router to
     * root and pushes a details controller with "service_id" 7. A null or unknown service instead
     * resets the screen through onAccountUpdated.
     */
    var currentService: Service?
        @JvmName("currentService") get() = selectedService
        @JvmName("currentService") set(value) {
            if (value != null && ServiceLocator.getInstance().accountManager.getService(value.serviceId) != null) {
                // If the menu router isn't ready yet, just bail
                if (!::menuRouter.isInitialized) {
                    // selectedService is left unchanged here, so a later call with the same
                    // service can still push it.
                    return
                }
                // If the service isn't already selected, then show it.
                if (selectedService == null
                        || selectedService?.serviceId != value.serviceId) {
                    selectedService = value
                    // activeRouter is the content router when it exists, so details open beside
                    // the list; otherwise they stack above the list root in the menu router.
                    val router = activeRouter
                    router.popToRoot()
                    val args = Bundle()
                    args.putLong("service_id", value.serviceId)
                    var accountDetailsController = AccountDetailsController(args)
                    // The host toolbar already shows the screen title, so the child hides its own
                    // toolbar.
                    accountDetailsController.isHideToolbar = true
                    router.pushController(RouterTransaction.with(accountDetailsController))
                }
            } else {
                onAccountUpdated()
            }
        }

    /**
     * Set in onCreateView to true when the layout has no fragment_menu container; in that case
     * only menuRouter is created and contentRouter stays uninitialized.
     */
    private var dualPane: Boolean = false
    @JvmField var rootController: AccountsController? = null
    private var toolbar: Toolbar? = null
    lateinit var menuRouter: Router
    private lateinit var contentRouter: Router
    private var selectedService: Service? = null
    /**
     * Ensures the "service_id" argument is applied only on the first attach, not on every later
     * one.
     */
    private var needsRestore = true

    /**
     * Its serviceUpdates stream is observed on the main thread from onAttach.
     */
    private val taskQueue = ServiceHolder()

    private val activeRouter: Router
        get() = if (::contentRouter.isInitialized) contentRouter else menuRouter


    /**
     * Takes the last backstack entry of contentRouter when it has one, else of menuRouter, else
     * null; the cast expects every pushed controller to be a BaseController.
     */
    private val topController: BaseController?
        get() = when {
            ::contentRouter.isInitialized && contentRouter.backstackSize > 0 -> contentRouter.backstack[contentRouter.backstackSize - 1].controller as BaseController
            menuRouter.backstackSize > 0 -> menuRouter.backstack[menuRouter.backstackSize - 1].controller as BaseController
            else -> null
        }

    private val disposables = CompositeDisposable()

    override val title: String? get() {
        return getString(R.string.my_account)
    }

    /**
     * Acts only when dualPane is true. The back arrow appears once the menu router holds more than
     * its root, and the title comes from the top controller, falling back to the my_account string
     * when that controller has none.
     */
    fun updateToolbar() {
        if (dualPane) {
            toolbar?.run {
                // Back arrow only when the menu router has something to go back to
                val icon: Drawable? = if (menuRouter.backstackSize > 1) {
                    resources.getDrawable(R.drawable.ic_arrow_back_white_24dp, context.theme)
                } else {
                    null
                }
                navigationIcon = icon
            }
            var title: String? = topController?.title
            if (title == null || !dualPane && ::contentRouter.isInitialized && contentRouter.backstackSize == 1) {
                title = getString(R.string.my_account)
            }
            toolbar?.title = title
        }
    }

    /**
     * Runs after every transition on either router. When dualPane is true and the menu stack is
     * back to just its root, the selection is cleared so the next currentService set pushes
     * details again.
     */
    override fun onChangeCompleted(from: Controller?, to: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
        updateToolbar()
        if (dualPane) {
            when (menuRouter.backstackSize) {
                1 -> selectedService = null
            }
        }
    }

    override fun onChangeStarted(from: Controller?, to: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {

    }

    /**
     * Does nothing while finishing. Otherwise it returns the menu router to the list, clears the
     * selection and asks the root list to reload.
     */
    override fun onAccountUpdated() {
        if (isFinishing) return
        if (dualPane) {
            menuRouter.popToRoot()
        }
        selectedService = null
        rootController?.reloadAccounts(true)
        rootController?.reloadAccounts(true)
    }

    /**
     * May be called off the main thread, so the list refresh is posted to the UI thread through
     * ServiceListUpdater.
     */
    override fun accept(services: Any?) {
        if (!isFinishing) {
            activity?.runOnUiThread(ServiceListUpdater(this))
        }
    }

    /**
     * The result goes first to the top child controller. Requests 22001 and 22002 then resume
     * pending library-cache work. The notifications handler receives every result, and its
     * disposable is kept so it is cleared on detach.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        topController?.run { onActivityResult(requestCode, resultCode, data) }
        ServiceLocator.getInstance().libraryCache.run {
            activity.run {
                if (requestCode == 22001 || requestCode == 22002) {
                    runPending()
                }
            }
        }
        ServiceLocator.getInstance().notifications.run {
            disposables.add(handleActivityResult(
                    requestCode,
                    resultCode,
                    data
            ))
        }
    }

    /**
     * Marks the accounts tab active and tracks the screen. It subscribes to clips before
     * refreshing them, so the refresh reaches this subscriber.
     */
    override fun onAttach(view: View) {
        navController.setActiveTab(this, NavigationTab.TabName.ACCOUNTS)
        ServiceLocator.getInstance().networkHolder.run {
            trackAccountsScreen(activity!!)
        }

        disposables.add(ServiceLocator.getInstance().clips.subscribe(this))
        ServiceLocator.getInstance().clips.refresh()

        if (needsRestore) {
            needsRestore = false
            // Goes through the currentService setter; menuRouter is created in onCreateView before
            // attach, so the details push can happen here.
            if (args.containsKey("service_id")) {
                val service = ServiceLocator.getInstance().accountManager.getService(args.getLong("service_id", -1))
                if (service != null) {
                    currentService = service
                }
            }
        }

        // Subscribed on each attach and cleared again in onDetach.
        disposables.add(taskQueue.serviceUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceSelectedConsumer(this)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.accounts, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar?.run {
            setTitle(R.string.my_account)
            setNavigationOnClickListener { onActivityBackPressed() }
        }

        // A missing fragment_menu means a single container, which then hosts the menu router
        // alone.
        dualPane = view.findViewById<View>(R.id.fragment_menu) == null
        val menuContainer: ViewGroup
        if (dualPane) {
            menuContainer = view.findViewById(R.id.fragment_container)
            menuRouter = getChildRouter(menuContainer)
        } else {
            menuContainer = view.findViewById(R.id.fragment_menu)
            menuRouter = getChildRouter(menuContainer)
            contentRouter = getChildRouter(view.findViewById<ViewGroup>(R.id.fragment_container))
        }

        // After a view recreation the child router may still hold the earlier list, so that root
        // is reused instead of adding a second one.
        if (menuRouter.backstackSize > 0) {
            rootController = menuRouter.backstack[0].controller as? AccountsController
        }

        if (rootController == null) {
            rootController = AccountsController()
            rootController?.isSinglePanel = dualPane
            menuRouter.setRoot(RouterTransaction.with(rootController!!))
        }

        updateToolbar()

        // Paired with the removal in onDestroyView, so each created view keeps a single
        // registration per router.
        menuRouter.addChangeListener(this)

        if (::contentRouter.isInitialized) {
            contentRouter.addChangeListener(this)
        }

        return view
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        toolbar = null
        // clear disposes current subscriptions but keeps the CompositeDisposable usable for the
        // next attach.
        disposables.clear()

        menuRouter.removeChangeListener(this)
        if (::contentRouter.isInitialized) {
            contentRouter.removeChangeListener(this)
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        disposables.clear()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the Parcelable written by onSaveInstanceState; the key is absent when nothing
        // was selected.
        if (savedInstanceState.containsKey("selectedService")) {
            selectedService = savedInstanceState.getParcelable("selectedService")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedService?.run {
            outState.putParcelable("selectedService", selectedService)
        }
    }

    /**
     * Pushes an account controller onto the active router and sets hideToolbar from the
     * need_show_toolbar_in_modal resource. If the controller has no activity yet, the resource
     * read is skipped and the toolbar is hidden. Visibility is applied immediately only when the
     * controller already has a view.
     */
    override fun onServiceSelected(service: Service) {
        val controller = pageController.pushAccountController(activeRouter, null)

        val hasToolbar = controller.activity?.resources?.getBoolean(R.bool.need_show_toolbar_in_modal)
                ?: false
        controller.args.putBoolean("hideToolbar", !hasToolbar)

        controller.view?.findViewById<Toolbar>(R.id.toolbar)?.run {
            ToolbarUtils.setVisible(this, !controller.args.getBoolean("hideToolbar", false))
        }
    }

    /**
     * Shows login for the removed service on the active router, using the same hideToolbar rule as
     * onServiceSelected, then applies it through the login controller.
     */
    override fun onServiceRemoved(service: Service) {
        val loginController = pageController.showLogin(activeRouter, service.serviceId)
        val hasToolbar = loginController.activity?.resources?.getBoolean(R.bool.need_show_toolbar_in_modal)
                ?: false
        loginController.args.putBoolean("hideToolbar", !hasToolbar)
        loginController.applyToolbarVisibility()
    }

    /**
     * Asks for confirmation, titled reset activation for device accounts and sign out otherwise.
     * On yes, sign-out runs on the io scheduler behind a progress dialog, and auth resets to
     * defaults if no active account remains. Exceptions are printed and swallowed, so completion
     * still runs: with no accounts left the start page is shown, otherwise the screen reloads
     * through onAccountUpdated.
     */
    override fun dismiss() {
        // Sign out or reset activation of the selected service
        val activity = activity
        val service = currentService

        if (service != null && activity != null) {
            val builder = AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
            val title = if (service.isDeviceAccount()) R.string.reset_activation else R.string.sign_out
            builder.setTitle(getString(title))
            builder.setMessage(service.getDisplayName())
            builder.setPositiveButton(R.string.btn_yes, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    if (isFinishing) {
                        return
                    }

                    di.dismiss()
                    val p = ProgressDialog.show(activity, "",
                            ServiceLocator.getInstance().appContext.getText(R.string.dlg_processing))
                    disposables.add(Completable(Action {
                        try {
                            ServiceLocator.getInstance().authService.signOut(service,
                                    !service.trialEligible)
                            if (ServiceLocator.getInstance().sessionStore.activeAccount == null) {
                                ServiceLocator.getInstance().authService.resetToDefault()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }).subscribeOn(Schedulers.io).observeOn(AndroidSchedulers.mainThread()).doFinally { if (p.isShowing) p.dismiss() }.subscribe(Action { // Don't do anything if the screen is finishing
                        if (isFinishing) {
                            return@Action
                        }

                        if (p.isShowing) {
                            p.dismiss()
                        }

                        if (!ServiceLocator.getInstance().sessionStore.hasAccounts()) {
                            selectedService = null
                            pageController.showStartPage(router)
                        } else {
                            onAccountUpdated()
                        }

                    })
                    )
                }
            })
            builder.setNegativeButton(R.string.btn_no, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    if (isFinishing) {
                        return
                    }
                    di.dismiss()
                }
            })
            builder.show()
        }
    }

    override fun isSubscriptionEditable(): Boolean {
        return true
    }

    // AccountsControllerHost is a Java interface: its accessors are implemented as functions.
    override fun getCurrentService(): Service? = currentService

    /**
     * The Java-style accessor delegates to the property setter, so its selection rules apply here
     * too.
     */
    override fun setCurrentService(service: Service?) {
        currentService = service
    }
}
