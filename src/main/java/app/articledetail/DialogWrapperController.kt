/*
 * Shows one wrapped BaseController inside a BackHandlingDialog instead of in the parent's
 * container. onCreateView inflates the dialog layout, attaches a child router to it and makes the
 * wrapped controller its root. onAttach then builds the dialog once and shows it. The dialog is a
 * centered card on tablets and full-screen on phones. Closing the dialog, a back press the child
 * does not handle, or popping the child off its router all end in finish(). onCreateView must run
 * before onAttach, because onAttach reads dialogContent, which only onCreateView sets.
 */
package app.articledetail

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import display.DensityUtils
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.RoundedCornerMode
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import app.navigation3.controller

/**
 * Acts as its own listener for child router changes, for wrapper layout changes and for the
 * dialog's back presses.
 */
class DialogWrapperController : BaseController, ControllerChangeHandler.ControllerChangeListener, View.OnLayoutChangeListener, BackHandlingDialog.BackPressListener {

    private lateinit var childRouter: Router
    private lateinit var routerContainer: ViewGroup
    /**
     * Filled in by a PointCallback child on each new wrapper height, capped to that height, then
     * applied as the router container's size. onDestroyView resets it.
     */
    @JvmField val contentSize = Point()
    lateinit var dialogContent: View
    /**
     * Wrapper height at the last sizing pass. Later layouts at the same height skip the callback,
     * and the reset to 0 forces a new pass for the next view.
     */
    @JvmField var lastHeight = 0
    /**
     * Comes from the secondary constructor, or from the child router's backstack after a restore.
     */
    private var currentController: BaseController? = null
    private var dialog: BackHandlingDialog? = null

    constructor(args: Bundle?) : super(args)

    /**
     * Passes null args, so the child is held only in the field until onCreateView pushes it.
     */
    constructor(controller: BaseController) : this(null) {
        currentController = controller
    }

    override fun onChangeStarted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
    }

    override fun onChangeCompleted(to: Controller?, from: Controller?, isPush: Boolean, container: ViewGroup, handler: ControllerChangeHandler) {
        // A null router counts as an empty backstack, so the wrapper closes once the transition
        // leaves the child and nothing remains beneath it.
        if (from == currentController
            && (
                currentController?.router?.backstackSize?:0
                == 0)) {

                currentController?.router?.apply {
                    // Unregisters before finish() so that its own removal does not call back in
                    // here.
                    removeChangeListener(this@DialogWrapperController)
                }
                finish()
        }
    }

    override fun getCurrentController(): BaseController? = currentController

    /**
     * Back presses from the dialog arrive here. If the child does not consume one, the wrapper
     * finishes; with no child, nothing happens.
     */
    override fun onBack() {
        currentController?.run {
            if (!handleBack()) {
                this@DialogWrapperController.finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, `object`: Intent?) {
        currentController?.onActivityResult(requestCode, resultCode, `object`)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The dialog is built only while null. onDetach just hides it, so a re-attach shows the
        // same instance, and only onDestroyView drops it.
        if (dialog == null) {
            dialog = BackHandlingDialog(dialogContent.context, R.style.Theme_Pressreader_ControllerDialog).apply {
                window!!.run {
                    val lp: FrameLayout.LayoutParams
                    // Tablet: a wrap-content card centered in the window, with rounded corners if
                    // the content is a RoundedFrameLayout, and 24dp of elevation. Phone:
                    // full-screen content with input-method window animations.
                    if (DensityUtils.isTablet()) {
                        lp = FrameLayout.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                        (dialogContent as? RoundedFrameLayout)?.setCornerRadius(
                            dialogContent.resources.getDimension(R.dimen.dialog_corner_radius),
                            RoundedCornerMode.CornerStyle.ABSOLUTE
                        )

                        dialogContent.elevation = DensityUtils.dpToPxFloat(24)

                    } else {
                        lp = FrameLayout.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                        setWindowAnimations(android.R.style.Animation_InputMethod)
                    }
                    this@apply.setContentView(dialogContent, lp)

                    // This parent is created by setContentView, so it can only be read after that
                    // call. It spans the whole window and catches taps outside the content.
                    val wrapper = dialogContent.parent as ViewGroup
                    if (DensityUtils.isTablet()) {
                        wrapper.addOnLayoutChangeListener(this@DialogWrapperController)
                    }
                    wrapper.setOnClickListener(DialogCloseListener(this@apply, this@DialogWrapperController, dialogContent))
                    // Copies the current window attributes, then stretches the window to full size
                    // with a 0.8 dim and a transparent background. A tap anywhere off the card
                    // then lands on the wrapper.
                    val windowParams = WindowManager.LayoutParams()
                    windowParams.copyFrom(window!!.attributes)
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                    windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
                    windowParams.dimAmount = 0.8f
                    attributes = windowParams
                    window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    listener = this@DialogWrapperController
                }
            }
        }
        dialog?.show()
        // Set again on every attach, so that any dismissal finishes this controller. onDestroyView
        // clears it before dismissing, so teardown does not call finish().
        dialog?.setOnDismissListener{finish()}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // An empty, transparent placeholder is all that sits in the parent container; the visible
        // content lives in the dialog.
        return View(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setBackgroundColor(Color.TRANSPARENT)
            // Kept before the child is pushed: a child sizes the dialog from its own onCreateView.
            dialogContent = inflater.inflate(R.layout.dialog_wrapper_layout, null, false)!!
            dialogContent.apply {
                routerContainer = findViewById(R.id.viewcontroller_container)
                routerContainer.setOnClickListener(NoOpClickListener)
                childRouter = getChildRouter(routerContainer)


                // After a restore, the child router already holds the child, so the root is read
                // back from it. Otherwise the child from the constructor becomes the root. With
                // neither, the field stays null.
                if (childRouter.backstackSize > 0) {
                    currentController = childRouter.backstack[0].controller() as BaseController
                } else if (currentController != null) {
                    childRouter.setRoot(RouterTransaction.with(currentController!!))
                }
                // Listens on the child's router, which is where onChangeCompleted detects the
                // child being popped.
                currentController?.router?.let {
                    it.addChangeListener(this@DialogWrapperController)
                }


            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // Both listeners are cleared before dismiss(), so that tearing down the view neither
        // finishes the controller nor passes on back presses.
        dialog?.run {
            setOnDismissListener(null)
            listener = null
            dismiss()
        }
        dialog = null
        // Cleared so that the next view created sizes its content from scratch.
        contentSize.x = 0
        contentSize.y = 0
        lastHeight = 0
        view.removeOnLayoutChangeListener(this)
        currentController?.router?.removeChangeListener(this@DialogWrapperController)
        hideKeyboard(view.windowToken)
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Hidden rather than dismissed, so that onAttach can show it again without rebuilding it.
        dialog?.hide()
    }

    /**
     * Runs only for PointCallback children, and only when the wrapper height changes. Example: the
     * height becomes 1200 and the callback leaves contentSize at (800, 1500); y is capped to 1200,
     * the container becomes 800×1200 and a relayout is requested. Another layout at 1200 then does
     * nothing.
     */
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (view == null) {
            return
        }
        // With no layout params on the router container, there is nothing to resize.
        val params = routerContainer.layoutParams ?: return
        when {
            currentController is PointCallback && view.height != lastHeight -> {
                lastHeight = view.height
                (currentController as PointCallback).onPointChanged(view.height, contentSize)
                if (contentSize.y > view.height) {
                    contentSize.y = view.height
                }

                if (params.height != contentSize.y || params.width != contentSize.x) {
                    params.height = contentSize.y
                    params.width = contentSize.x
                    dialogContent.requestLayout()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        currentController?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        if (DensityUtils.isTablet()) {
            // cancels a single draw pass of the controller's view after its state is restored
            this.view?.let {
                it.viewTreeObserver.addOnPreDrawListener(RemoveOnPreDrawListener(it))
            }
        }

    }

    /**
     * Set on the router container, so that taps inside the content are consumed and never reach
     * the wrapper's close listener.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    /**
     * Removes itself inside its first callback and returns false, so exactly one pre-draw is
     * answered.
     */
    class RemoveOnPreDrawListener(val view: View) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            return false
        }
    }

    /** The wrapped controller, as the navigation reads it. */
    val childController: BaseController?
        get() = currentController

    /**
     * When set, a click outside the content goes through the dialog's back handling, so the
     * wrapped controller may keep the dialog open; otherwise such a click closes it.
     */
    @JvmField
    var hasPendingLayout = false
}
