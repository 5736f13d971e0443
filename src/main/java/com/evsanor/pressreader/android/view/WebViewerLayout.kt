package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.logging.AppLog
import com.evsanor.pressreader.android.core.catalog.Newspaper
import util.FileUtil

/**
 * A WebView that shows a URL, inline HTML or a bundled raw resource, and reports its progress and
 * page title to a [Listener].
 */
open class WebViewerLayout : WebView {

    /** Told when a page starts, how far it has loaded and which title it has. */
    interface Listener {
        fun showProgress()

        fun setProgressValue(progress: Int)

        fun onPageTitleReceived(title: String)
    }

    var listener: Listener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.setProgressValue(newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                if (title != null) listener?.onPageTitleReceived(title)
            }
        }
    }

    fun loadExternalResource(url: String?) {
        if (url == null) return
        listener?.showProgress()
        loadUrl(url)
    }

    fun loadContent(content: String?) {
        if (content == null) return
        listener?.showProgress()
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    /** Shows the HTML of a raw resource; 0 names none. */
    fun loadInternalResource(resourceId: Int) {
        if (resourceId == 0) return
        try {
            val html = resources.openRawResource(resourceId).use { FileUtil.readStream(it).toString() }
            loadContent(html)
        } catch (e: Exception) {
            AppLog.logThrowable("WebViewerLayout", e)
        }
    }

    /**
     * Web content for one of the app's pages. Only layouts that serve such pages (the partner
     * content layout) load anything; this one shows no page content.
     */
    open fun loadPageContent(pageName: PageName, newspaper: Newspaper? = null, pageIndex: Int = 0) {
    }
}
