/*
 * Hosts the news feed: a SmartFlowView, either native or web-based, plus a child router.
 * onCreateView reads the mode, profile and article id from the intent given at construction,
 * starts the flow view with an ArticlesViewModel, and sets an EmptyViewFragment as the child
 * router's root. Back presses go first to the child router, but only when it holds more than its
 * root, and otherwise to the flow view. When the home destination reports changes, or after a
 * location permission result, the feed returns to TopNews.
 */
package app.articledetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.lifecycle.ViewModelProvider
import lormerex.ArticlesViewModel
import app.catalog2.GiftAccess
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import app.di.AppComponent as AppContainer
import app.di.ComponentHolder
import app.task.ServiceLocator
import app.navigation3.NavigationTab
import app.permissions.PermissionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import flow.SmartFlowParams
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView

/**
 * The Bundle or no-argument constructor leaves initialIntent null, so onCreateView falls back to
 * TopNews with no profile and no article.
 */
class NewsFeedController @JvmOverloads constructor(bundle: Bundle? = null) : BaseController(bundle) {

    /**
     * This is assigned only when ComponentHolder.component is non-null; otherwise the
     * ViewModelProvider call in onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @JvmField var progressBar: View? = null

    @JvmField var smartFlowView: SmartFlowView? = null

    /**
     * This is first set in onCreateView, which Conductor runs before onAttach reads it;
     * resetTopNews sets it back to TopNews.
     */
    lateinit var mode: SmartFlowMode

    /**
     * This stays null until onCreateView finds the child container, so every use is null-safe.
     */
    var childRouter: Router? = null

    private var initialIntent: Intent? = null

    /**
     * This tags the home destination request so onActivityResult can pick out its result.
     */
    private val REQUEST_CODE = 20005

    @JvmField var isActive = true

    constructor(intent: Intent) : this() {
        this.initialIntent = intent
    }

    /**
     * MODE_KEY is added only for a non-null mode. The page's result comes back through
     * onActivityResult under REQUEST_CODE.
     */
    fun openHomeDestination(selectedMode: String?) {
        val bundle = Bundle()
        if (selectedMode != null) {
            bundle.putString("MODE_KEY", selectedMode)
        }
        bundle.putString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
        pageController.openForResult(dialogRouter, bundle, REQUEST_CODE)
    }

    /**
     * Popping to root leaves only EmptyViewFragment showing. The native flow is reset directly and
     * the web flow through JavaScript; any other SmartFlowView type only gets the mode change.
     */
    fun resetTopNews() {
        childRouter?.popToRoot()
        mode = SmartFlowMode.TopNews
        val flowView = smartFlowView
        if (flowView is NativeSmartFlow) {
            flowView.resetTopNews(null, true)
        } else if (flowView is ArticleHtmlWebViewRoot) {
            flowView.articleController.evaluateJavascript("TextViewAPI.resetTopNews()")
        }
    }

    override fun getInitialArg(): Any? {
        return initialIntent
    }

    override fun handleBack(): Boolean {
        // With a backstack of 2, the child router pops one. With 1 (only the root) or no router,
        // handled is false, so the root is never popped.
        val handled = if ((childRouter?.backstackSize ?: 0) > 1) childRouter?.handleBack() ?: false else false
        var nativeHandlesBack = false
        // The native flow can ask for back even when canGoBack is false.
        if (smartFlowView is NativeSmartFlow) {
            if ((smartFlowView as NativeSmartFlow).shouldHandleBack()) {
                nativeHandlesBack = true
            }
        }
        if (!handled) {
            if (smartFlowView?.canGoBack() == true || nativeHandlesBack) {
                smartFlowView?.goBack()
                return true
            }
        }
        return handled
    }

    override fun onActivityPaused(activity: Activity) {
        smartFlowView?.setLastChildActive(false)
        super.onActivityPaused(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The feed resets only when the home page reports changes, but the flow view still
        // receives every result.
        if (requestCode == REQUEST_CODE && data != null && data.getBooleanExtra("RESULT_HAS_CHANGES", false)) {
            resetTopNews()
        }
        smartFlowView?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityResumed(activity: Activity) {
        smartFlowView?.setLastChildActive(true)
        super.onActivityResumed(activity)
    }

    public override fun onAttach(view: View) {
        super.onAttach(view)

        // Only Bookmarks highlights the bookmarks tab; every other mode, Profile included,
        // highlights HOME.
        if (mode == SmartFlowMode.Bookmarks) {
            navController.updateActiveButton(this, NavigationTab.TabName.BOOKMARKS)
        } else {
            navController.updateActiveButton(this, NavigationTab.TabName.HOME)
        }
        smartFlowView?.onFlowDetached()
        smartFlowView?.setLastChildActive(true)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.newsfeed, container, false)

        ComponentHolder.component?.let {
            viewModelFactory = (it as AppContainer).viewModelFactoryProvider.get()
        }

        progressBar = view.findViewById(R.id.progress_bar)

        mode = SmartFlowMode.TopNews
        // An extra that is present but null fails on !!, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        if (initialIntent?.hasExtra("mode") == true) {
            val stringMode = initialIntent?.getStringExtra("mode")
            mode = SmartFlowMode.valueOf(stringMode!!)
        }
        val profileId = initialIntent?.getStringExtra("profileId")
        if (!TextUtils.isEmpty(profileId)) {
            mode = SmartFlowMode.Profile
            activity?.let {
                // profileId comes from the controller's intent, but the campaign and cid values
                // come from the activity's intent.
                val campaignId = it.getIntent()?.getStringExtra("campaignId")
                if (!TextUtils.isEmpty(campaignId)) {
                    val localProfileId = it.getIntent()?.getStringExtra("profileId")
                    val cid = it.getIntent()?.getStringExtra("cid")

                    // Allocation errors go to ErrorDialogConsumer, bound to the activity; success
                    // is ignored.
                    GiftAccess.allocateGift(campaignId, cid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpRunnable.consumer, ErrorDialogConsumer<Throwable>(it))
                }
            }
        }

        val articleId = initialIntent?.getStringExtra("articleId")

        // This cast throws ClassCastException if the inflated view is not a SmartFlowView.
        smartFlowView = view.findViewById<View>(R.id.webview) as SmartFlowView

        if (smartFlowView is NativeSmartFlow) {
            (smartFlowView as NativeSmartFlow).backEnabled = false
        }

        val bundle = SmartFlowParams(articleId)

        // The view model is scoped to this controller's viewModelStore, so it lives as long as the
        // controller does.
        smartFlowView?.initialize(mode, null, bundle, viewLifecycleOwner,
                ViewModelProvider(viewModelStore, viewModelFactory).get(ArticlesViewModel::class.java), router)
        smartFlowView?.setListener(SmartFlowEventHandler(this, view))

        // An explicit profileId opens that profile with an optional bookmarkId; a Profile mode
        // from the "mode" extra alone opens the default profile.
        if (!TextUtils.isEmpty(profileId)) {
            smartFlowView?.openProfile(profileId, initialIntent?.getStringExtra("bookmarkId"))
        } else if (mode == SmartFlowMode.Profile) {
            smartFlowView?.openDefaultProfile(null)
        }

        val childViewControllerContainer = view.findViewById<ViewGroup>(R.id.child_viewcontroller_container)
        childViewControllerContainer?.let {
            val childRouter = getChildRouter(it)
            // Only set up the root once; the router keeps its controllers across view recreation
            if (!childRouter.hasRootController()) {
                childRouter.setRoot(RouterTransaction.with(EmptyViewFragment()))
            }
            this.childRouter = childRouter
        }

        return view
    }

    public override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // This frees the flow view's resources once the view is gone; a new view builds a new flow
        // view.
        smartFlowView?.releaseResources()
    }

    override fun onNavigateUp() {
        super.onNavigateUp()
        // Up navigation follows the same path as back, and its result is discarded.
        handleBack()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val context = ServiceLocator.getInstance().context
        // The feed resets when the permission is granted, or when no rationale should be shown;
        // the requestCode is not checked.
        if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                || !PermissionUtils.shouldShowRationale(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            resetTopNews()
        }
    }

    // Intentionally does nothing.
    fun onSwipeEnabledChanged(enabled: Boolean) {
    }

    companion object {

        @JvmStatic
        fun createSlideAnimation(newsFeedController: NewsFeedController, yOffset: Int, refreshButton: View, localEmojiButton: View): TranslateAnimation {
            // With yOffset 120, views move from y 0 to y 120 pixels over 500 ms, speeding up as
            // they go.
            val translateAnimation = TranslateAnimation(0f, 0f, 0f, yOffset.toFloat())
            translateAnimation.interpolator = AccelerateInterpolator()
            translateAnimation.duration = 500

            // The listener receives both buttons so it can change their visibility around the
            // animation.
            translateAnimation.setAnimationListener(ViewVisibilityAnimationListener(refreshButton, localEmojiButton))

            return translateAnimation
        }
    }

    /** openHomeDestination under the name the flow's event handler uses. */
    fun openHome(selectedMode: String?) {
        openHomeDestination(selectedMode)
    }
}
