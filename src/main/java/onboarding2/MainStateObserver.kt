/*
 * Turns each onboarding state into a change on the main activity and its dialog router. Loading
 * and Authorization switch the top BaseSplashFragment, if one is on top, between its loading and
 * button views. GDPR shows a consent AlertDialog over that fragment. Closed sets up the navigation
 * bar, rebuilds the dialog backstack, shows the home screen and opens any article from the launch
 * intent. Each case reads the router when the state arrives, so it acts on whatever controller is
 * on top at that moment.
 */
package onboarding2

import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.oem.OnboardingContract.OnboardingState
import app.articledetail.ArticleDetailsFragment
import app.articledetail.BaseController
import app.articledetail.EmptyViewFragment
import transitions.DialogChangeHandler
import app.ui.BaseSplashFragment
import app.ui.DialogCancelListener
import app.ui.DismissClickListener

class MainStateObserver<T>(private val activity: Main) : Observer<OnboardingState?> {

    override fun onChanged(state: OnboardingState?) {
        // A null state is ignored; each other value maps to exactly one screen change.
        when (state) {
            null -> return
            OnboardingState.Loading -> showLoadingScreen()
            OnboardingState.Authorization -> showAuthorizationScreen()
            OnboardingState.GDPR -> showGdprDialog()
            OnboardingState.Closed -> onboardingClosed()
        }
    }

    private fun showLoadingScreen() {
        (activity.getTopDialogController<BaseController>() as? BaseSplashFragment)
            ?.showLoadingState()
    }

    private fun showAuthorizationScreen() {
        val topDialog =
            activity.getTopDialogController<BaseController>() as? BaseSplashFragment
        topDialog?.showButtonsState()
    }

    private fun showGdprDialog() {
        // Without a BaseSplashFragment on top, no consent dialog is built and the GDPR state shows
        // nothing.
        val controller =
            activity.getTopDialogController<BaseController>() as? BaseSplashFragment
                ?: return
        val builder = AlertDialog.Builder(controller.view?.context)
        val view =
            LayoutInflater.from(controller.view?.context).inflate(R.layout.gdpr_consent_dialog, null)
        (view.findViewById<View>(R.id.consent_dialog_content) as TextView)
            .apply {
                // LinkMovementMethod makes the links inside the HTML banner text clickable.
                movementMethod = LinkMovementMethod.getInstance()
                text = Html.fromHtml(controller.getString(R.string.gdpr_banner_content))
            }

        val dialog = builder.setTitle(null)
            .setView(view)
            .setOnCancelListener(DialogCancelListener(controller))
            .show()

        // The OK listener is attached after show() because it needs the dialog instance that
        // show() returns; both the cancel and OK listeners are given the splash controller.
        view.findViewById<View>(R.id.consent_dialog_ok)
            .setOnClickListener(
                DismissClickListener(
                    controller,
                    dialog
                )
            )
    }

    private fun onboardingClosed() {

        // With the cache enabled the bar is shown; otherwise it is hidden and the controller
        // container's bottom margin is set to 0, so content fills the space the bar took.
        if (activity.cacheLazy.value.isEnabled()) {
            activity.navigationBarContainer.visibility = View.VISIBLE
        } else {
            activity.navigationBarContainer.visibility = View.GONE
            (activity.findViewById<View>(R.id.viewcontroller_container)
                .layoutParams as ViewGroup.MarginLayoutParams)
                .bottomMargin = 0
        }

        // Keep an open article on top of the new dialog backstack
        val routers = mutableListOf(RouterTransaction.with(EmptyViewFragment()))
        // The new backstack always starts with an EmptyViewFragment; if the current top dialog is
        // an ArticleDetailsFragment, that same controller is pushed again above it.
        if (activity.dialogRouter.backstackSize > 0) {
            val top = activity.dialogRouter.backstack[activity.dialogRouter.backstackSize - 1].controller
            if (top is ArticleDetailsFragment) {
                routers.add(RouterTransaction.with(top))
            }
        }
        activity.dialogRouter.setBackstack(routers, DialogChangeHandler())
        activity.showHomeScreen()

        // After the reset, a shown top dialog is popped; otherwise its view is made transparent
        // before popToRoot, leaving the EmptyViewFragment as root.
        val controller = activity.getTopDialogController<Controller>()
        if (controller != null) {
            if (activity.isTopDialogShown()) activity.dialogRouter.popCurrentController()
            else {
                controller.view?.alpha = 0f
                activity.dialogRouter.popToRoot()
            }
        }

        // The intent's article is opened last, after the home screen and the new backstack are in
        // place.
        activity.openArticleFromIntent(activity.intent)
    }
}
