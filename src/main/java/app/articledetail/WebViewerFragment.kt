/*
 * Shows web content in a WebViewerLayout, loading from args an external URL, an inline content
 * string or an internal resource id, checked in that order. A progress listener drives the
 * progress bar and the activity title from the layout's callbacks. With the auth flag set, a web
 * client catches deep links carrying a provider parameter, looks up that external system and signs
 * out through it; the lookup subscription is kept in a composite that is cleared when the view is
 * destroyed. Subclasses can swap the layout and hook URL handling and navigation button updates.
 */
package app.articledetail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.task.ServiceLocator
import app.logging.AppLog
import app.navigation3.NavigationTab as NavigationController
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.view.WebViewerLayout
import externalauth.ExternalSystem
import functions.ErrorConsumers

open class WebViewerFragment(bundle: Bundle?) : BaseController(bundle) {

    var webViewerLayout: WebViewerLayout? = null
    /**
     * Holds the deep-link lookups started by HandleAuthWebClient; clearing it disposes them, so no
     * result is handled after the view is gone.
     */
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    var handleAuth = false

    constructor() : this(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        webViewerLayout = view.findViewById(R.id.webview)
        webViewerLayout?.listener = ProgressListener(progress, this)

        val url = args.getString(EXTRA_URL)
        AppLog.debug("DEBUGDEBUG", "Opening URL: ${url}")
        val content = args.getString(EXTRA_WEB_CONTENT)
        handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)

        // 0 means no title; otherwise the string is formatted with the app name as its argument.
        val titleId = args.getInt(EXTRA_TITLE_ID, 0)
        if (titleId != 0) {
            val activity = activityAsBase
            if (activity != null) {
                val title = activity.getString(titleId, activity.getString(R.string.app_name))
                activity.title = title
            }
        }

        when {
            // A URL wins over content, and content over a resource id; when neither string is set,
            // the resource id defaults to 0.
            !TextUtils.isEmpty(url) -> webViewerLayout?.loadExternalResource(url)
            !TextUtils.isEmpty(content) -> webViewerLayout?.loadContent(content)
            else -> {
                val resourceId = args.getInt(EXTRA_RESOURCE_ID, 0)
                webViewerLayout?.loadInternalResource(resourceId)
            }
        }

        val actionBar = activityAsBase?.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // Only one client is set: the auth client skips the navigation button update, while the
        // plain client refreshes the buttons on each page start and lets subclasses claim URLs.
        if (handleAuth) {
            this.webViewerLayout?.setWebViewClient(HandleAuthWebClient(this))
        } else {
            this.webViewerLayout?.setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    updateNavigationButtonsState()
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return handleAdditionalParams(Uri.parse(url))
                }
            })
        }
        return view
    }

    /**
     * Returning false lets the WebView load the URL itself; overriding classes return true for
     * URLs they handle.
     */
    open fun handleAdditionalParams(uri: Uri): Boolean {
        return false
    }

    open fun updateNavigationButtonsState() {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val activity = activity
        if (activity != null) {
            val menuInflater = activity.menuInflater
            if (menuInflater != null) {
                menuInflater.inflate(R.menu.pr_web_viewer, menu)
            }
        }
        // The open-external item shows only when the page was opened from a URL, not from content
        // or a resource id.
        menu.findItem(R.id.menu_open_external).isVisible = !TextUtils.isEmpty(args.getString(EXTRA_URL))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the notifications service only in auth mode, where the sign-out flow may
        // start activities.
        if (handleAuth) {
            ServiceLocator.getInstance().notifications.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView(view: View) {
        subscriptions.clear()
        super.onDestroyView(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Opens the layout's current URL, which may differ from the first one after navigation;
        // with no app to open it, the error is swallowed and the item still counts as handled.
        if (item.itemId == R.id.menu_open_external && !TextUtils.isEmpty(webViewerLayout?.url)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(webViewerLayout?.url)
                startActivity(intent)
            } catch (ignore: ActivityNotFoundException) { }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun getLayoutResId(): Int {
        return R.layout.pr_web_viewer
    }

    /**
     * Marks the help center tab as active in the navigation bar before the base attach runs.
     */
    override fun onAttach(view: View) {
        ServiceLocator.getInstance().navBarController.updateActiveButton(this, NavigationController.TabName.HELP_CENTER)
        super.onAttach(view)
    }

    internal class HandleAuthWebClient(private val fragment: WebViewerFragment) : WebViewClient() {
        /** The fragment this client serves, as the sign-out callback reads it. */
        @JvmField val owner: WebViewerFragment = fragment
        /**
         * Subclass handling comes first; a deep link with a non-empty provider is consumed here,
         * returning true so the WebView does not load it, while a deep link without a provider, or
         * any other URL, loads normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val parsed = Uri.parse(url)
            if (fragment.handleAdditionalParams(parsed)) {
                return true
            }

            val context = ServiceLocator.getInstance().appContext
            // A deep link must match both the host and the scheme from the app's string resources.
            val isDeeplink = context.getString(R.string.deeplink_host) == parsed.host &&
                    context.getString(R.string.scheme) == parsed.scheme
            if (isDeeplink) {
                val provider = parsed.getQueryParameter("provider")
                if (!TextUtils.isEmpty(provider)) {
                    fragment.subscriptions.add(
                        ServiceLocator.getInstance()
                            .notifications
                            .getExternalSystem(provider)
                            .x(DeepLinkCallback(this), ErrorConsumers.ERROR_CONSUMER)
                    )
                    return true
                }
            }
            return false
        }

        internal class DeepLinkCallback(private val client: HandleAuthWebClient) : io.reactivex.functions.Consumer<ExternalSystem> {
            /** The web client, as the sign-out callback reads it. */
            @JvmField val callback: HandleAuthWebClient = client
            /**
             * A null system is ignored; otherwise sign-out runs on the fragment's activity, with
             * the third argument true only when the service is not a device account, and
             * AuthCallback gets the service and provider id.
             */
            override fun accept(externalSystem: ExternalSystem?) {
                if (externalSystem != null) {
                    val service = ServiceLocator.getInstance().service
                    val providerId = externalSystem.id
                    externalSystem.signOut(
                        client.fragment.activity,
                        service!!,
                        !service.isDeviceAccount,
                        null,
                        AuthCallback(this, service, providerId)
                    )
                }
            }
        }
    }

    internal class ProgressListener(
        private val progressBar: ProgressBar?,
        private val fragment: WebViewerFragment
    ) : WebViewerLayout.Listener {

        /**
         * Shows the bar in indeterminate mode until the first progress value arrives.
         */
        override fun showProgress() {
            progressBar!!.visibility = View.VISIBLE
            progressBar.isIndeterminate = true
        }

        /**
         * The first value switches the bar to determinate; e.g. 40 shows the bar at 40, and 100
         * hides it.
         */
        override fun setProgressValue(progress: Int) {
            if (progressBar!!.isIndeterminate) {
                progressBar.isIndeterminate = false
            }
            progressBar.progress = progress
            if (progress == 100) {
                progressBar.visibility = View.GONE
            }
        }

        /**
         * A received title also hides the bar, even if progress has not reached 100.
         */
        override fun onPageTitleReceived(title: String) {
            fragment.activityAsBase?.let { activity ->
                activity.title = title
            }
            progressBar!!.visibility = View.GONE
        }
    }

    companion object {
        private const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"
        /**
         * Public so callers can build args with a URL; the other keys are read only here.
         */
        const val EXTRA_URL = "WEB_URL"
        private const val EXTRA_WEB_CONTENT = "WEB_CONTENT"
        private const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
        private const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
    }
}
