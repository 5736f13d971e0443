/*
 * Extends the Android WebView with JavaScript enabled and the given FlowWebViewClient installed,
 * and sets both the page title and label to the class name on construction. Scripts run through
 * evaluateScript, which setTitle builds on. Both startActionMode overrides drop the caller's
 * callback and pass a new SelectionActionMode.
 */
package io.jalbetix.androidsdk.webview

import android.content.Context
import android.os.Handler
import android.view.ActionMode

import webviewsupport.FlowWebViewClient
import webviewsupport.SelectionActionMode

class WebView(context: Context, private val webViewClient: FlowWebViewClient) : android.webkit.WebView(context) {

    companion object {
        val cache: HashMap<String, HashMap<String, Any>> = hashMapOf()
    }
    
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var tapGestureListener: (Float, Float) -> Unit

    lateinit var pinchGestureListener: (String, Double) -> Unit

    internal var label: String? = null

    init {
        val density = resources.displayMetrics.density

        settings.javaScriptEnabled = true

        setWebViewClient(webViewClient)

        setTitle(WebView::class.simpleName)
        label = WebView::class.simpleName
    }

     fun evaluateScript(script: String, callback: (() -> Unit)?) {
        // Posting to the main looper lets callers on any thread run scripts, since WebView calls
        // belong on the UI thread.
        Handler(context.mainLooper).post {
            this.evaluateJavascript(script, {
                callback?.invoke()
            })
        }
    }

    fun setTitle(value: String?) {
        // A null value is written as the text "null", because toString on a null String? gives
        // that.
        evaluateScript("document.title=\"" + value.toString() + "\"", null)
    }

    override fun startActionMode(callback: ActionMode.Callback): ActionMode {
        return super.startActionMode(SelectionActionMode())
    }

    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode {
        return super.startActionMode(SelectionActionMode(), type)
    }
}
