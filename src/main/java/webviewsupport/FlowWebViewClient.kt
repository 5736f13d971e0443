package webviewsupport

import android.webkit.WebViewClient

/**
 * The web view client of a reflowed publication page; page loads go through the platform client.
 */
open class FlowWebViewClient : WebViewClient()
