/*
 * Shows the onboarding-finished dialog and answers PointCallback size queries for it. onCreateView
 * inflates the banner, wires the button and the toolbar close icon, and stores the toolbar;
 * onPointChanged then sums laid-out view heights, so it needs onCreateView to have run first.
 */
package app.onboarding2

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import bindings.resetDialogContentLayout
import com.holamx.ipad.stdviewer.R
import app.articledetail.BaseController
import app.articledetail.PointCallback
import app.onboarding2.BackButtonListener as ToolbarNavigationListener
import display.DensityUtils

@Suppress("unused")
class OnboardingFinishedFragment : BaseController, PointCallback {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mToolbar: Toolbar

    constructor(bundle: Bundle?) : super(bundle)

    constructor(tag: String?) : super(null)

    /**
     * Sizes the dialog to fit the toolbar, the centered content and the button.
     */
    override fun onPointChanged(contentType: Int, outSize: Point) {
        val view = view ?: return
        val res = view.resources
        outSize.x = res.getDimensionPixelOffset(R.dimen.onboarding_finished_dialog_width)

        val linearLayout: ViewGroup = view.findViewById(R.id.centerLinearLayout)

        var height: Int = linearLayout.height

        height += mToolbar.height
        val mPrimaryButton: View = view.findViewById(R.id.got_it_button)
        height += mPrimaryButton.height
        // For example, content 400 px, toolbar 56 px, button 48 px and dpToPx(150) returning 300
        // give outSize.y = 804.
        height += DensityUtils.dpToPx(150)
        outSize.y = height
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.onboarding_finished_banner, container, false)
        view.findViewById<Button>(R.id.got_it_button).setOnClickListener {
            // Does nothing when the controller has no activity.
            activity?.onBackPressed()
        }
        mToolbar = view.findViewById(R.id.toolbar)
        mToolbar.setNavigationIcon(R.drawable.ic_close)
        mToolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))

        resetDialogContentLayout();

        return view
    }
}
