/*
 * Shows another BaseController inside a PopupWindow anchored below a view, while this controller's
 * own view is only a transparent placeholder. onCreateView inflates the popup content and hosts
 * the child in a child router on it. onAttach builds the window and shows it, and dismissing the
 * window finishes this controller. onDestroyView tears the window down, and when the child's
 * router is left empty after the child leaves, this controller finishes too. Popup size is kept
 * across state save and restore, and activity and permission results are passed to the child.
 */
package app.articledetail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import display.DensityUtils
import java.lang.ref.WeakReference
import app.navigation3.controller

class PopupController : BaseController, ControllerChangeHandler.ControllerChangeListener {

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private lateinit var popupContent: View
    @JvmField var popupWindow: PopupWindow? = null
    /**
     * Must be set before the view is created when the child router is empty, or the popup has no
     * content. After restore it is read back from the child router's backstack.
     */
    var childController: BaseController? = null
    private lateinit var childRouter: Router
    /**
     * Weak so the popup does not keep the anchor alive; when it is null or cleared, the popup
     * anchors to this controller's own view.
     */
    var anchorRef: WeakReference<View>? = null
    private lateinit var routerContainer: ViewGroup
    /**
     * Used only on tablets; elsewhere the window fills the screen. A height of 0 means wrap
     * content.
     */
    private var popupWidth = DensityUtils.dpToPx(400)
    private var popupHeight = DensityUtils.dpToPx(400)

    constructor(args: Bundle?) : super(args)

    val isTabletLayout: Boolean
        get() = DensityUtils.isTablet()

    override fun getCurrentController(): BaseController? = childController

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        childController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Built once per view, since onDestroyView sets popupWindow back to null.
        if (popupWindow == null) {
            val v = popupContent
            popupWindow = PopupWindow(v.context)
            val window = AnchoredPopupWindow(this, v, v.context)
            window.contentView = v
            window.width = if (isTabletLayout) popupWidth else MATCH_PARENT
            // With the 400dp defaults, a tablet gets a 400dp by 400dp window and a popupHeight of
            // 0 wraps content; off tablet both sides are MATCH_PARENT.
            window.height = if (isTabletLayout) if (popupHeight != 0) popupHeight else WRAP_CONTENT else MATCH_PARENT
            window.isFocusable = true
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow = window
        }
        popupWindow?.let {
            val anchoringView = anchorRef?.get() ?: view
            it.showAsDropDown(anchoringView)
        }

        // Set after showing so a user dismissal pops this controller. onDestroyView removes it
        // first so its own dismiss does not call finish again.
        popupWindow?.setOnDismissListener { finish() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // The wrapper only fills the container transparently; the visible content lives in the
        // popup window, not in this view hierarchy.
        val wrapper = View(container.context)
        wrapper.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        wrapper.setBackgroundColor(Color.TRANSPARENT)
        popupContent = inflater.inflate(R.layout.popup_wrapper_layout, null, false)
        routerContainer = popupContent.findViewById(R.id.popup_viewcontroller_container)
        // The no-op listener makes the container clickable, so touches on its empty area are
        // consumed by it.
        routerContainer.setOnClickListener(PopupController.NoOpClickListener)
        childRouter = getChildRouter(routerContainer)
        // After restore the child router already holds the child, so it is taken from the
        // backstack instead of being pushed again.
        if (childRouter.backstackSize > 0) {
            childController = childRouter.backstack[0].controller() as BaseController
        } else {
            if (childController != null) childRouter.setRoot(RouterTransaction.with(childController!!))
        }
        // Listens on the child's router so this controller can finish when the child is popped.
        childController?.router?.addChangeListener(this)
        return wrapper
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        popupWindow?.setOnDismissListener(null)
        popupWindow?.dismiss()
        popupWindow = null
        childController?.router?.removeChangeListener(this)
        // Uses the token of the view passed in, since that view is being torn down.
        hideKeyboard(view.windowToken)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        childController?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restored values replace the 400dp defaults.
        popupWidth = savedInstanceState.getInt("popupWidth")
        popupHeight = savedInstanceState.getInt("popupHeight")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("popupWidth", popupWidth)
        outState.putInt("popupHeight", popupHeight)
    }

    override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {}

    override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
        // Finishes when a change leaves the child controller and the child router has no
        // controllers left, for example after the child pops itself.
        val count = childController?.router?.backstackSize ?: 0
        if (from == childController && count == 0) {
            childController?.router?.removeChangeListener(this)
            finish()
        }
    }

    /** The controller shown in the popup, under the name some callers use. */
    var contentController: BaseController?
        get() = childController
        set(value) {
            childController = value
        }
}
