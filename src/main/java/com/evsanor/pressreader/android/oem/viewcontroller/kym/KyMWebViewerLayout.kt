/*
 * Shows server-supplied HTML in a WebView and sizes the view to a height sent with it.
 * loadPageContent limits how often loads run, builds the URL through KymWebLinkExtender and starts
 * loadWebContentData. That method fetches JSON with loadDataFromUrl, saves each parsed result per
 * page name through writeToCache, and falls back to readFromCache on timeouts or connection
 * failures; showWebContent then loads the HTML and calls setHeight. Link clicks go through
 * handleUriParams, which sends kym/cmd URIs to processCommand for order screens or resizing. Every
 * subscription is held in compositeDisposable and cleared when the view leaves the window.
 */
package com.evsanor.pressreader.android.oem.viewcontroller.kym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bluelinelabs.conductor.Router
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.view.PageName
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import display.navigationBarHeight
import display.toPixels
import files.readString
import files.writeToFile
import app.logging.AppLog
import app.navigation3.NavigationHost
import app.navigation3.ScreenNavigator
import app.task.ServiceLocator
import storage.getNamedCacheDir
import app.articledetail.WebViewerFragment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Date
import java.util.concurrent.Callable

class KyMWebViewerLayout : WebViewerLayout {

  /**
   * Holds the download and cache-read subscriptions so that onDetachedFromWindow can clear them
   * together.
   */
  private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
  /**
   * Time in ms of the last accepted loadPageContent call, compared against RELOAD_MINIMUM_DELAY.
   */
  private var lastLoadTime = 0L
  /**
   * Null when the context does not implement NavigationHost; every navigation below then does
   * nothing through its ?.let.
   */
  private val dialogRouter: Router? by lazy { (context as? NavigationHost)?.router }
  private val pageController: ScreenNavigator by lazy { ServiceLocator.getInstance().screenNavigator }
  /**
   * KotlinJsonAdapterFactory lets Moshi build adapters for the Kotlin data classes at the end of
   * the class by reflection.
   */
  private val moshi = Moshi.Builder().add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()
  private val adapterCachedContent: JsonAdapter<CachedContent> = moshi.adapter(CachedContent::class.java)
  private val adapterWebContent: JsonAdapter<WebContent> = moshi.adapter(WebContent::class.java)

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

  init {
    // Read once at construction; loadPageContent returns early unless the view is VISIBLE, so a
    // disabled view never loads anything.
    visibility = if (ServiceLocator.getInstance().config.enabled) VISIBLE else GONE
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // clear() disposes the pending tasks but leaves the container usable, so a view that is
    // attached again can add new ones.
    compositeDisposable.clear()
  }

  /**
   * Returns true when a command or a screen switch handled the URI, false when the current view
   * should load it, and null when no rule matched. Example: ?smallview=1 in FULLSCREEN mode opens
   * a new screen with the URL and returns true, while the same link in SMALL mode returns false.
   */
  fun handleUriParams(viewMode: KymWebViewerViewController.ViewMode, uri: Uri, calledFromController: Boolean = false): Boolean? {
    // Opaque URIs such as mailto: have no query parameters, so no rule below applies and null is
    // returned.
    if (uri.isOpaque) return null

    when (uri.scheme) {
      "kym", "cmd" -> {
        processCommand(uri, viewMode)
        return true
      }
    }

    // Only a value that parses to exactly 1 counts, so fullscreen=0 is ignored; the first matching
    // name in iteration order decides the result.
    uri.queryParameterNames.forEach {
      if (uri.getQueryParameter(it)?.toIntOrNull() == 1) {
        when (it) {
          "fullscreen" -> {
            if (viewMode == KymWebViewerViewController.ViewMode.FULLSCREEN) return false
            dialogRouter?.let { router ->
              if (calledFromController)
                // When called from a controller, router.popCurrentController() runs before the new screen opens, so
                // screens do not stack up on each switch.
                router.popCurrentController()
              pageController.openInitialController(router, Bundle().apply { putString(WebViewerFragment.EXTRA_URL, uri.toString()) })
            }
            return true
          }
          "smallview" -> {
            if (viewMode == KymWebViewerViewController.ViewMode.SMALL) return false
            dialogRouter?.let { router ->
              if (calledFromController)
                router.popCurrentController()
              pageController.openInitialController(router, Bundle().apply { putString(WebViewerFragment.EXTRA_URL, uri.toString()) })
            }
            return true
          }
          "keep" -> return false
        }
      }
    }

    return null
  }

  override fun loadPageContent(pageName: PageName, newspaper: Newspaper?, pageIndex: Int) {
    if (visibility != VISIBLE) return
    // Example: a call 1500 ms after the last accepted one is dropped, because 1500 < 2000.
    if (Date().time - lastLoadTime < RELOAD_MINIMUM_DELAY) return
    lastLoadTime = Date().time

    setBackgroundColor(Color.TRANSPARENT)
    // The cast throws if the locator holds any other link-extender type.
    val urlProvider = ServiceLocator.getInstance().webLinkExtender as KymWebLinkExtender
    val url = when (pageName) {
      // Only PAGE_0 and PAGE_N1 include the page index in the URL.
      PageName.PAGE_0, PageName.PAGE_N1 -> urlProvider.webContentUrl(pageName, newspaper, pageIndex)
      else -> urlProvider.webContentUrl(pageName, newspaper)
    }
    loadWebContentData(url, pageName)
    // A new client replaces the old one on every accepted load.
    webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        AppLog.debug("DEBUGDEBUG", "shouldOverrideUrlLoading: $url")
        val uri = Uri.parse(url)
        // In KEEP mode neither own-mode check matches, so fullscreen=1 or smallview=1 always
        // switches screens and keep=1 lets the WebView load the link itself.
        handleUriParams(KymWebViewerViewController.ViewMode.KEEP, uri).let { result ->
          if (result != null)
            return result
        }
        // A link that no rule claimed goes to another app through ACTION_VIEW; a missing handler
        // or a context that is not an Activity is only logged, and returning true stops the
        // WebView from navigating.
        try {
          (context as Activity).startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
          AppLog.logThrowable("KyMWebViewerLayout", e)
        }
        return true
      }
    }
  }

  private fun setHeight(newHeight: Int) {
    val params = layoutParams
    // The value passes through toPixels before it is set; inside an AppBarLayout a bottom margin
    // of the navigation bar height is also kept.
    params.height = toPixels(newHeight)
    if (params is AppBarLayout.LayoutParams) {
      params.bottomMargin = navigationBarHeight(context)
    }
    layoutParams = params
  }

  @Suppress("DEPRECATION")
  private fun processCommand(uri: Uri, viewMode: KymWebViewerViewController.ViewMode) {
    // cid falls back to maincid and can still be null, which is passed to openOrderWithFlags
    // unchanged.
    val cid = uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid")
    val orderInPaper = uri.getQueryParameter("order") ?: "0"
    val date = uri.getQueryParameter("date") ?: ""

    when (uri.host) {
      "purchase" -> {
        dialogRouter?.let {
          // Passes true only when order is exactly "1"; the buy command below always passes true.
          pageController.openOrderWithFlags(it, cid, null, date, orderInPaper == "1", -1)
        }
      }

      "buy" -> {
        dialogRouter?.let {
          pageController.openOrderWithFlags(it, cid, null, date, true, -1)
        }
      }

      "height" -> {
        val newHeight = uri.getQueryParameter("height")?.toIntOrNull() ?: 0
        // In SMALL or FULLSCREEN mode the height is not applied; a height of 0, or a missing or
        // non-numeric value, calls dialogRouter?.handleBack() instead.
        if (viewMode == KymWebViewerViewController.ViewMode.SMALL || viewMode == KymWebViewerViewController.ViewMode.FULLSCREEN) {
          if (newHeight == 0) {
            dialogRouter?.handleBack()
          }
        } else {
          // Outside SMALL and FULLSCREEN any value is applied, so a missing height collapses the
          // view to 0.
          setHeight(newHeight)
        }
      }
    }
  }

  override fun onTouchEvent(e: MotionEvent?): Boolean {
    // Clears any earlier request that stopped the parent from intercepting touches, before the
    // WebView handles the event.
    parent.requestDisallowInterceptTouchEvent(false)
    return super.onTouchEvent(e)
  }

  private fun loadWebContentData(url: String, pageName: PageName) {
    // Downloads on a background scheduler, falls back to the cache on network errors, renders on the main thread
    compositeDisposable.add(
      singles.CallableObservable(Callable { loadDataFromUrl(url) }, 1)
          .z(fl.a_2.c)
          .p {
            AppLog.debug("KYM WEB VIEW", "$url\n$it")
            // Only a body that parses is cached; each page name keeps one file, which the latest
            // load overwrites.
            adapterWebContent.fromJson(it)?.also { webContent ->
              writeToCache(webContent, pageName, url)
            }
          }
          .h {
            // Only these two network errors fall back to the cache; any other failure, such as an
            // HTTP error status or a parse error, sets the height to 0 directly.
            if (it is SocketTimeoutException || it is ConnectException) {
              readFromCache(pageName, url)
            } else {
              layoutParams.height = 0
            }
          }
          .q(kk.a_2.a())
          .p { showWebContent(it) }
          // Errors end in the hook above, which also sees a response that does not parse.
          .x({ }, { })
    )
  }

  private fun readFromCache(pageName: PageName, url: String) {
    // Reads the cached page on a background scheduler and renders it on the main thread
    compositeDisposable.add(
      singles.CallableObservable(Callable {
        // The file is named after the page name, so all URLs for one page share a single entry.
        val cacheFile = File(getNamedCacheDir(CACHE_DIRECTORY), pageName.value)
        val cachedContent = if (cacheFile.exists()) adapterCachedContent.fromJson(FileInputStream(cacheFile).readString().toString()) else null
        when {
          // A missing cache file renders an empty page at height 0; one that does not parse
          // collapses the view to height 0 below.
          cachedContent == null -> WebContent(0, "<HTML></HTML>")
          // Example: content saved one day ago is 86,400,000 ms old, under 172,800,000, so it is
          // used; for ORDER the stored URL must also equal the requested one.
          Date().time - cachedContent.modified < CACHE_EXPIRATION_PERIOD && (pageName != PageName.ORDER || url == cachedContent.url) -> cachedContent.data
          else -> WebContent(0, "<HTML></HTML>")
        }
      }, 1)
          .z(fl.a_2.c)
          .h { layoutParams.height = 0 }
          .q(kk.a_2.a())
          .p { showWebContent(it) }
          .x({ }, { })
    )
  }

  private fun writeToCache(content: WebContent, pageName: PageName, url: String) {
    // Saves the current time as modified so that readFromCache can measure the entry's age.
    val cachedContent = adapterCachedContent.toJson(CachedContent(content, Date().time, url))
    val cacheFile = File(getNamedCacheDir(CACHE_DIRECTORY), pageName.value)
    cachedContent.writeToFile(cacheFile)
  }

  @Suppress("SameParameterValue")
  private fun loadDataFromUrl(url: String): String {
    val urlConnection = URL(url).openConnection() as HttpURLConnection
    urlConnection.connectTimeout = REQUEST_TIMEOUT
    urlConnection.readTimeout = REQUEST_TIMEOUT
    val builder = StringBuilder()
    val inputStreamReader = InputStreamReader(urlConnection.inputStream)
    val bufferedReader = BufferedReader(inputStreamReader)
    try {
      while (true) {
        val line = bufferedReader.readLine()
        if (line == null) {
          break
        } else {
          if (builder.isNotEmpty()) {
            builder.append('\n')
          }
          builder.append(line)
        }
      }
    } finally {
      bufferedReader.close()
      inputStreamReader.close()
    }
    return builder.toString()
  }

  private fun showWebContent(content: WebContent) {
    // Loads the HTML with empty base and history URLs, then applies the height that came with it.
    loadDataWithBaseURL("", content.html, "text/html", "UTF-8", "")
    setHeight(content.height)
  }

  companion object {
    /**
     * Milliseconds that must pass between two accepted loadPageContent calls.
     */
    const val RELOAD_MINIMUM_DELAY = 2000
    /**
     * Connect and read timeout, in milliseconds.
     */
    const val REQUEST_TIMEOUT = 5000
    const val CACHE_DIRECTORY = "WebContent"
    /**
     * Two days in milliseconds, 172,800,000, which still fits in an Int.
     */
    const val CACHE_EXPIRATION_PERIOD = 2 * 24 * 60 * 60 * 1000
  }

  /**
   * Form written to disk as JSON: the content, the save time in ms and the URL it came from.
   */
  data class CachedContent(val data: WebContent, val modified: Long, val url: String)
  /**
   * Field names must match the keys of the JSON returned by the server for Moshi to parse it.
   */
  data class WebContent(val height: Int, val html: String)

}
