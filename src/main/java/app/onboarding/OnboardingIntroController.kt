/*
 * Shows a single full-screen onboarding card and reports the user's answer to its target
 * controller as a result code. The choose button finishes with OK. The later button and a back
 * press both finish with CANCELED. The mode argument picks the title and decides whether the intro
 * screen is tracked; any mode other than the upgrade one behaves as the intro. When a child
 * controller returns OK, the card is made transparent and this controller finishes with OK as
 * well, and showStep(0) makes the card visible again.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.di.AppContainer
import app.reader.ui.OnboardingCardBuilder
import app.articledetail.ActivityResultHandler
import app.articledetail.BaseController
import com.holamx.ipad.stdviewer.R
import display.DensityUtils

class OnboardingIntroController(args: Bundle? = null) : BaseController(args), ActivityResultHandler {

    var listener: Callback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        // The mode is read on each view creation; a missing key gives the intro mode.
        val mode = getMode()
        val banner = OnboardingCardBuilder(context)
                .setImage(R.drawable.onboarding_intro_image, 0, DensityUtils.dpToPx(20))
                .run {
                    when (mode) {
                        "MODE_UPGRADE" -> setTitle(R.string.onboarding_open_banner_title, 0, DensityUtils.dpToPx(12))
                        else -> setTitle(context.getString(R.string.onboarding_intro_title), 0, DensityUtils.dpToPx(12))
                    }
                }
                .setDescription(context.getString(R.string.onboarding_intro_text).format(context.getString(R.string.app_name)), 0, DensityUtils.dpToPx(18))
                .addPrimaryButton(R.string.onboarding_intro_choose, R.id.btn_onboarding_intro_choose, marginBottom = DensityUtils.dpToPx(2)) { finish(Activity.RESULT_OK) }
                .addSecondaryButton(R.string.maybe_later, R.id.btn_maybe_later) { finish(Activity.RESULT_CANCELED) }
                .build()
        banner.apply {
            gravity = Gravity.CENTER_VERTICAL
            background = context.getDrawable(R.drawable.banner_bg)
        }
        // Tracking runs only outside upgrade mode and only while the controller has an activity.
        if (mode != "MODE_UPGRADE") {
            activity?.let {
                AppContainer.getInstance().networkHolder.trackOnboardingIntro(it)
            }
        }
        // The card fills the whole container, so its vertical centering applies to the full screen
        // height.
        banner.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        return banner
    }

    override fun handleBack(): Boolean {
        finish(Activity.RESULT_CANCELED)
        return true
    }

    override fun handleResult(sender: BaseController?, resultCode: Int, data: Intent?): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            // The card is hidden rather than removed, and showStep(0) later sets alpha back to 1.
            view?.alpha = 0f
            return finish(resultCode)
        }
        return false
    }

    private fun getMode(): String {
        return args.getString("MODE_KEY", "MODE_INTRO")
    }

    /**
     * Returns the result of finishWithTargetController; handleResult passes it on and handleBack
     * ignores it.
     */
    fun finish(resultCode: Int): Boolean =
        finishWithTargetController(resultCode).also {
            if (resultCode == Activity.RESULT_CANCELED) {
                activityAsBase
            }
        }

    interface Callback {

        fun onDismiss()

    }


    /**
     * The listener as the dialog button sees it: the set [listener] when it also opens the dialog
     * itself, else null (the dialog navigator opens it).
     */
    val dialogListener: Listener?
        get() = listener as? Listener

    /**
     * The intro has a single step, its card: showing step 0 brings the card back into view after
     * [handleResult] hid it.
     */
    fun showStep(step: Int) {
        if (step == 0) {
            view?.alpha = 1f
        }
    }

    /** A listener that opens the intro's dialog in place of the dialog navigator. */
    interface Listener {

        fun onOpenDialog()

    }

}
