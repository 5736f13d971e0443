/*
 * Shows the page from the EXTRA_URL argument and shapes its layout by a view mode read from that
 * URL's query. onCreateView must run first: it binds the web view, wires the close, back and
 * forward buttons, picks the mode and starts loading. Links that handleUriParams leaves undecided
 * go to another app, after which this controller is removed.
 */
package com.evsanor.pressreader.android.oem.viewcontroller.kym

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.articledetail.WebViewerFragment
import app.logging.AppLog
import display.DensityUtils
import com.holamx.ipad.stdviewer.R
import views.ToolbarUtils

class KymWebViewerViewController(arguments: Bundle?) : WebViewerFragment(arguments) {

    /**
     * Assigned in onCreateView; every member that touches it needs that to have run.
     */
    lateinit var kymWebViewer: KyMWebViewerLayout
    /**
     * Null until onCreateView reads it from the URL; handleAdditionalParams treats null as KEEP.
     */
    var viewMode: ViewMode? = null

    /**
     * Null when the layout lacks the view.
     */
    private var button_back: View? = null
    private var button_forward: View? = null

    private fun openPageInBrowser() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(kymWebViewer.url))
        startActivity(intent)
    }

    enum class ViewMode {
        FULLSCREEN, SMALL, KEEP
    }

    // The first of "fullscreen", "smallview" or "keep" set to 1 in the query decides the mode
    private fun readViewMode(url: String): ViewMode {
        val uri = Uri.parse(url)
        // Android's Uri throws on query lookups for opaque URIs such as mailto: links, so they
        // return KEEP before any parameter is read.
        if (uri.isOpaque) {
            return ViewMode.KEEP
        }

        // Only a value parsing to exactly 1 counts, so "?smallview=1&fullscreen=1" gives SMALL
        // while "fullscreen=true" is ignored.
        uri.queryParameterNames.forEach { p ->
            val paramValue = uri.getQueryParameter(p)?.toIntOrNull()
            if (paramValue == 1) {
                when (p) {
                    "fullscreen" -> return ViewMode.FULLSCREEN
                    "smallview" -> return ViewMode.SMALL
                    "keep" -> return ViewMode.KEEP
                    else -> {
                    }
                }
            }
        }
        return ViewMode.KEEP
    }

    override fun handleAdditionalParams(uri: Uri): Boolean {
        AppLog.debug("DEBUGDEBUG", "handleAdditionalParams: $uri")
        // A non-null result means the web view layout settled the link itself; null falls through
        // to opening the URI in another app.
        kymWebViewer.handleUriParams(viewMode ?: ViewMode.KEEP, uri, true).let { handled ->
            if (handled != null) return handled
        }

        AppLog.debug("DEBUGDEBUG", "opening: $uri")
        try {
            // The controller is popped only after the activity starts; if starting throws, the
            // error is logged, the controller stays, and true is still returned.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            router.popCurrentController()
        } catch (e: Exception) {
            AppLog.logThrowable("KymWebViewerViewController", e)
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return super.onCreateView(inflater, container, savedViewState).also { view ->
            val controlPanel = view.findViewById<View>(R.id.control_panel)
            kymWebViewer = view.findViewById(R.id.webview)

            // Tapping the surrounding container and tapping the close button both go through the
            // router's back handling.
            view.findViewById<View>(R.id.kym_web_viewer_container).setOnClickListener { router.handleBack() }
            view.findViewById<View>(R.id.button_close).setOnClickListener { router.handleBack() }

            button_back = view.findViewById<View>(R.id.button_back)?.also {
                it.setOnClickListener {
                    // Guarded so that taps with no history do nothing, since the buttons are only
                    // dimmed, not disabled.
                    if (kymWebViewer.canGoBack()) {
                        kymWebViewer.goBack()
                    }
                }
            }

            button_forward = view.findViewById<View>(R.id.button_forward)?.also {
                it.setOnClickListener {
                    if (kymWebViewer.canGoForward()) {
                        kymWebViewer.goForward()
                    }
                }
            }

            // Hidden here, then every mode branch below makes it visible again.
            controlPanel.visibility = View.GONE
            updateNavigationButtonsState()
            val url = args.getString(EXTRA_URL) ?: ""
            viewMode = readViewMode(url)
            kymWebViewer.loadExternalResource(url)

            viewMode.let { viewMode ->
                when (viewMode) {
                    ViewMode.FULLSCREEN -> {
                        controlPanel.visibility = View.VISIBLE
                    }
                    ViewMode.SMALL -> {
                        controlPanel.visibility = View.VISIBLE
                        // Only tablets get the small box: a 600 dp square centred by constraints
                        // to all four parent edges, with close shown and back and forward hidden.
                        // On phones, SMALL only shows the panel.
                        if (DensityUtils.isTablet()) {
                            val sizePx = DensityUtils.dpToPx(600)
                            view.findViewById<View>(R.id.web_view_container).layoutParams =
                                ConstraintLayout.LayoutParams(
                                    sizePx,
                                    sizePx
                                ).apply {
                                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                }
                            controlPanel.visibility = View.VISIBLE

                            view.findViewById<View>(R.id.button_close)?.let { ToolbarUtils.setVisible(it, true) }
                            button_back?.let { ToolbarUtils.setVisible(it, false) }
                            button_forward?.let { ToolbarUtils.setVisible(it, false) }
                        }
                    }
                    else -> {
                        controlPanel.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun getLayoutResId() = R.layout.kym_web_viewer

    override fun updateNavigationButtonsState() {
        // Full opacity when navigation is possible and half otherwise; the buttons stay clickable
        // either way.
        button_forward?.alpha = if (kymWebViewer.canGoForward()) 1f else 0.5f
        button_back?.alpha = if (kymWebViewer.canGoBack()) 1f else 0.5f
    }
}
