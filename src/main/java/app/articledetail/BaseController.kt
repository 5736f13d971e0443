/*
 * Base for Conductor screens in the reader. It gives each controller its own ViewModelStore and
 * CompositeDisposable, keeps at most one progress dialog, and builds alert dialogs from string
 * resources looked up through the host activity. A screen finishes by storing a result code and
 * intent and popping itself from its router. If the screen was started with a request code,
 * onDestroy then posts that result to the host NavigationHost. Results can instead go to a custom
 * target controller, which is remembered by instance id across state save and restore and falls
 * back to Conductor's target controller.
 */
package app.articledetail

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import base.BaseLifecycleController
import com.bluelinelabs.conductor.Router
import com.holamx.ipad.stdviewer.R
import app.navigation3.NavigationTab as NavBarController
import app.navigation3.NavigationHost
import app.navigation3.ScreenNavigator
import app.article3.ReaderActivity
import app.task.ServiceLocator

abstract class BaseController @JvmOverloads constructor(args: Bundle? = null) : BaseLifecycleController(args) {

    private var progressDialog: Dialog? = null
    /**
     * Set only by finish(resultCode, resultIntent) and read in onDestroy, so a plain finish()
     * reports 0 with a null intent.
     */
    private var resultCode = 0

    /**
     * Cleared in onDestroyView, not disposed, so subscriptions tied to the view end with it but
     * the container stays usable for the next view.
     */
    val subscription = io.reactivex.disposables.CompositeDisposable()

    /**
     * Kept as an instance id rather than a reference, so it survives state save and restore and is
     * looked up again in mainRouter by getCustomTargetController.
     */
    private var customTargetInstanceId: String? = null

    /**
     * Owned by this controller and cleared in onDestroy, so view models made through
     * createViewModel live as long as the controller, not as long as its view.
     */
    val viewModelStore = ViewModelStore()

    val viewLifecycleOwner: LifecycleBridge<BaseController> by lazy { LifecycleBridge(this) }

    open val title: String?
        get() = null

    open fun getCurrentController(): BaseController? = this

    /**
     * Also true when the controller has no activity, so a detached controller counts as finishing.
     */
    val isFinishing: Boolean
        get() {
            val currentActivity = activity
            return currentActivity == null || currentActivity.isFinishing
        }

    /**
     * -1 means no result was requested, and onDestroy then skips delivery.
     */
    open val requestCode: Int
        get() = args.getInt("requestForResult", -1)

    val pageController: ScreenNavigator
        get() = ServiceLocator.getInstance().pageController

    val navController: NavBarController
        get() = ServiceLocator.getInstance().navBarController

    private var resultIntent: Intent? = null

    internal class ButtonListener(private val runnable: Runnable?) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
            runnable?.run()
        }
    }

    fun setCustomTargetController(controller: BaseController) {
        customTargetInstanceId = controller.instanceId
    }

    /**
     * Returns 0 when there is no view or no view with that id, and also before layout, while the
     * height is still 0.
     */
    fun getViewHeightSafe(@IdRes id: Int): Int = view?.findViewById<View>(id)?.height ?: 0

    fun getHeightPaddingsSafe(@IdRes id: Int): Int {
        return view?.findViewById<View>(id)?.let {
            it.paddingTop + it.paddingBottom
        } ?: 0
    }

    /**
     * Shows the keyboard only when show is true and an invoker is given. Any other call, including
     * show=true with a null invoker, hides it using this controller's window token.
     */
    fun showKeyboard(show: Boolean, invoker: View? = null) {
        val _view = view ?: return
        val ctx = _view.context ?: return
        val inputMethodManager = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show && invoker != null) {
            inputMethodManager.showSoftInput(invoker, 0)
        } else {
            inputMethodManager.hideSoftInputFromWindow(_view.windowToken, 0)
        }
    }

    /**
     * Takes the token explicitly so callers such as onDestroyView can pass the token of a view
     * being torn down. A null token or a missing activity does nothing.
     */
    fun hideKeyboard(windowToken: IBinder?) {
        if (windowToken == null) {
            return
        }
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under its own key so the custom target can be found again after the controller is
        // recreated.
        outState.putString("customTargetInstanceId", customTargetInstanceId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        customTargetInstanceId = savedInstanceState.getString("customTargetInstanceId")
    }

    open fun onConfigurationChanged(configuration: Configuration) {
    }

    open fun onBecomeTopVisible() {
    }

    val activityAsBase: ReaderActivity
        get() = activity as ReaderActivity

    val activityAsMain: NavigationHost
        get() = activity as NavigationHost

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        subscription.clear()
    }

    override fun onDestroy() {
        // Held in a local before super.onDestroy so the posted block does not depend on this
        // controller still being attached.
        val hostActivity = activity
        super.onDestroy()
        viewModelStore.clear()
        // Posted to the decor view so delivery runs after the current destroy work. It goes
        // through onActivityResult2 only when requestCode is not -1 and the activity is a
        // NavigationHost.
        hostActivity?.window?.decorView?.post {
            if (requestCode != -1) {
                (hostActivity as? NavigationHost)?.onActivityResult2(requestCode,
                    resultCode,
                    resultIntent)
            }
        }
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Returns null and shows nothing when there is no activity; otherwise shows a cancelable
     * dialog with the processing message.
     */
    open fun showProgressDialog(listener: DialogInterface.OnCancelListener?): Dialog? {
        val currentActivity = activity
        if (currentActivity != null) {
            val msg = currentActivity.getString(R.string.dlg_processing)
            return showDialog(msg, true, true, false, listener)
        }
        return null
    }

    open fun showDialog(message: String, indeterminate: Boolean, cancelable: Boolean, canceledOnTouchOutside: Boolean, listener: DialogInterface.OnCancelListener?): Dialog {
        // Dismisses any earlier dialog first so only one is tracked. On cancel, progressDialog is
        // cleared before the caller's listener runs.
        hideProgressDialog()
        val dialog = ServiceLocator.getInstance().dialogHelper.createProgressDialog(activity, "", message, false, true, null)
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.setOnCancelListener { di ->
            hideProgressDialog()
            listener?.onCancel(di)
        }
        progressDialog = dialog
        dialog.show()
        return dialog
    }

    open fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * A missing activity gives an empty message rather than null.
     */
    fun showErrorAlertDialog(@StringRes id: Int) = showErrorAlertDialog(getString(id) ?: "")

    fun showAlertDialog(title: String, msg: String, runnable: Runnable?) {
        // Does nothing when the activity is gone or finishing or there is no view. The dialog
        // cannot be canceled, so it closes only through OK, which dismisses it and then runs
        // runnable if one was given.
        if (isFinishing || view == null) return

        val context = view!!.context
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.btn_ok), ButtonListener(runnable))
            .show()
    }

    fun showErrorAlertDialog(msg: String) = showAlertDialog(getString(R.string.error_dialog_title) ?: "", msg, null)

    /**
     * These return null when there is no activity; getStringNotNull returns an empty string
     * instead.
     */
    fun getString(resId: Int): String? = activity?.getString(resId)

    fun getString(resId: Int, vararg formatArgs: Any): String? = activity?.getString(resId, *formatArgs)

    fun getStringNotNull(resId: Int): String = activity?.getString(resId) ?: ""

    fun finish() = finish(0, null)

    fun finish(resultCode: Int, resultIntent: Intent?) {
        // Stored before the pop, because onDestroy reads these once the pop destroys this
        // controller.
        this.resultCode = resultCode
        this.resultIntent = resultIntent
        router.popController(this)
    }

    /**
     * Returns true only when the custom target is an ActivityResultHandler that handled the
     * result, and in that case this controller is not popped here. Otherwise it finishes with the
     * result and returns false.
     */
    fun finishWithTargetController(resultCode: Int, resultIntent: Intent? = null): Boolean {
        val customTarget = getCustomTargetController<Any>()
        if (customTarget is ActivityResultHandler) {
            val handledByCustomTarget = (customTarget as ActivityResultHandler).handleResult(this, resultCode, resultIntent)
            if (handledByCustomTarget) {
                return true
            } else {
                finish(resultCode, resultIntent)
                return false
            }
        } else {
            finish(resultCode, resultIntent)
            return false
        }
    }

    /**
     * Prefers the controller in mainRouter with the saved instance id. If none is saved or found,
     * or it is not a BaseController, it uses Conductor's targetController, and the result may
     * still be null.
     */
    fun <T> getCustomTargetController(): BaseController? {
        var customTarget: BaseController? = null
        if (customTargetInstanceId != null) {
            customTarget = mainRouter?.getControllerWithInstanceId(customTargetInstanceId!!) as? BaseController
        }
        if (customTarget == null) {
            customTarget = targetController as? BaseController //fall back to target controller
        }
        return customTarget
    }

    open fun getInitialArg(): Any? {
        return args
    }

    open fun onNavigateUp() {
        //default: no action
    }

    val mainRouter: Router?
        get() = ScreenNavigator.RouterLookup.findChildRouter(activity)

    val dialogRouter: Router?
        get() = ScreenNavigator.RouterLookup.findRouter(activity)

    /**
     * All three overloads use this controller's viewModelStore, so repeated calls for the same
     * type return the same instance until onDestroy clears the store.
     */
    inline fun <reified T : ViewModel> createViewModel(factory: ViewModelProvider.AndroidViewModelFactory): T {
        return ViewModelProvider(viewModelStore, factory).get(T::class.java)
    }

    inline fun <reified T : ViewModel> createViewModel(factory: ViewModelProvider.Factory): T {
        return ViewModelProvider(viewModelStore, factory).get(T::class.java)
    }

    /**
     * Needs an attached activity for the application; activity!! throws otherwise.
     */
    inline fun <reified T : ViewModel> createViewModel(): T {
        return ViewModelProvider(viewModelStore,
            ViewModelProvider.AndroidViewModelFactory(activity!!.application))
            .get(T::class.java)
    }


    /** Handles a toolbar's up button as the activity's back press. */
    fun onActivityBackPressed() {
        activity?.onBackPressed()
    }
}
