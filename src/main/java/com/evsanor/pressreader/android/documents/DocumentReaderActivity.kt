/*
 * Hosts a page-image reader for one library document. onCreate finds the DocumentLibraryItem from
 * the intent or saved state and opens an ImageContext when PDF is supported. It then hands that
 * context to the render views in a ViewSwitcher and starts an asynchronous page-list load, whose
 * result decides between single-page and double-page layout. Control visibility follows system-UI
 * flags and two delayed runnables on mainHandler, which touches, page changes and link taps cancel
 * or post again. onResume subscribes to toolbar and library-state events and onPause drops them,
 * while releaseResources (reached from finish, finishWithError and onDestroy) cancels page loads
 * and closes the ImageContext.
 */
package com.evsanor.pressreader.android.documents

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView
import com.evsanor.pressreader.android.newspaperview.OverlayItem
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView
import com.evsanor.pressreader.android.pageslider.PageSliderCompact
import com.evsanor.pressreader.android.pageslider.PageSliderView
import app.article.Article
import app.article.ItemRef
import app.articledetail.BaseController
import app.articledetail.EmptyViewFragment
import ep.odyssey.ImageContext
import app.document.DocumentLibraryItem
import app.task.ServiceLocator
import app.issues3.MyLibraryGroupItem
import app.issues3.MyLibraryPresenter
import app.logging.AppLog
import content.mainHandler
import app.navigation3.NavigationHost
import app.article3.ReaderActivity
import app.access.StorageHelper
import reader.ContinueListener
import app.reader.PageUpdateTask
import reader.RedownloadListener
import reader.RefreshRunnable
import reader.TocActionListener
import ui.ScreenInsets
import analytics2.CompositeAnalyticsTracker
import views.ItemView as LibraryGroupItemSource
import app.rx.EventBus
import stateevents.LibraryItemEvent
import stateevents.LibraryItemState
import stateevents.ReaderToolbarItem
import toc.TocPopup
import tocdata.TocRequest
import persistence.DateFormatHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ep.odyssey.PdfDocument
import java.io.File
import singles.CallableObservable
import keycodes.KeyCodeFiles
import counters.ReaderCounters
import display.DensityUtils

/**
 * Implements NavigationHost by returning the same Conductor router from getRouter and
 * getTabRouter. Controllers on that router also receive the activity results, key presses,
 * permission results and configuration changes that the activity forwards to them.
 */
class DocumentReaderActivity : ReaderActivity(), NavigationHost {
    /**
     * Starts as the item title and is replaced by the "my_library_text" extra when one is present.
     * It is passed to setTitle, which copies it into the page toolbar.
     */
    var documentTitle: String? = null
    /**
     * Created in onResume and released and cleared in onPause, so it exists only while the
     * activity is resumed.
     */
    var libraryObserver: MyLibraryPresenter? = null

    /**
     * Attached in onCreate. Several accessors assert it is non-null, so they must not run before
     * onCreate has called setContentView.
     */
    @JvmField
    var router: Router? = null
    var toolbar: Toolbar? = null
    var downloadProgress: ProgressBar? = null

    /**
     * Looked up by id in onCreate. If neither the intent nor the saved state yields an id, it
     * stays uninitialised and the activity finishes with an error before any view setup.
     */
    lateinit var mItem: DocumentLibraryItem
    var loadingOverlay: View? = null
    var renderView: BaseRenderView? = null
    var viewSwitcher: ViewSwitcher? = null

    /**
     * Null when PDF rendering is unsupported; otherwise it is opened in onCreate and closed in
     * releaseResources. A null result from its getPage(currentPage, false) keeps controls visible
     * in autoHideRunnable and onPageChanged.
     */
    @JvmField
    var pdfController: ImageContext? = null
    var pageSlider: PageSliderView? = null
    var pageSliderCompact: PageSliderCompact? = null

    @JvmField
    var pageToolbar: PageViewToolbar? = null

    /**
     * Recomputed on every page-list load from the combined width of pages 2 and 3. Only
     * updateLayoutForOrientation reads it, to allow double-page mode in landscape.
     */
    @JvmField
    var fitsDoublePage = false

    @JvmField
    var rightToLeft = false
    /**
     * Built on the first storage loss and shown again on later ones instead of being rebuilt.
     */
    var errorDialog: Dialog? = null
    /**
     * Set for the length of one storageCheckListener call; a call that arrives while it is set is
     * ignored.
     */
    var errorDialogPending = false
    /**
     * Makes setupRenderView hand the ImageContext to both switcher children only on its first
     * call.
     */
    var renderViewsAttached = false
    @JvmField
    val mUserSettings = ServiceLocator.getInstance().userSettings
    @JvmField
    val analyticsTracker: CompositeAnalyticsTracker = ServiceLocator.getInstance().analyticsTracker
    val myLibrary = ServiceLocator.getInstance().myLibrary
    /**
     * Page number of the page in view. It starts at 1, takes the item's stored page in onCreate,
     * follows onPageChanged, and is rounded to an even number by switchToDoublePage.
     */
    var currentPage = 1
    /**
     * Handed to MyLibraryPresenter.cacheItemView in onResume. Its onProgressChanged refreshes the
     * download bar unless the activity is finishing.
     */
    val libraryGroupItemSource: LibraryGroupItemSource = object : LibraryGroupItemSource {
        private var groupItem: MyLibraryGroupItem? = null
        override fun onProgressChanged() {
            if (isFinishing) {
                return
            }
            updateProgress()
        }

        // Builds the group item on the first call and returns the same instance on every later
        // call.
        override fun getMyLibraryGroupItem(): MyLibraryGroupItem {
            if (groupItem == null && mItem != null) {
                groupItem = MyLibraryGroupItem(mItem)
            }
            return groupItem!!
        }
    }
    /**
     * Posted with a 3000 ms delay from setControlsVisible (tablets only) and from onPageChanged.
     * It hides controls only while the action bar is showing and shouldAutoHide allows it, and
     * every touch removes it before it can run.
     */
    val hideControlsRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!isFinishing) {
                val actionBar = supportActionBar
                if (actionBar != null && actionBar.isShowing) {
                    if (shouldAutoHide()) {
                        hideControls()
                    }
                }
            }
        }
    }
    /**
     * Posted 2000 ms after each page-list load. Unlike hideControlsRunnable, it does nothing once
     * controlsAutoHideEnabled is false or while pdfController returns null for the current page,
     * so controls stay up until that page is available.
     */
    val autoHideRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isFinishing) {
                return
            }
            if (controlsAutoHideEnabled) {
                val q = pdfController
                if (q == null || q.getPage(currentPage, false) != null) {
                    if (shouldAutoHide()) {
                        hideControls()
                    }
                }
            }
        }
    }
    /**
     * Cleared for the rest of the activity's life by a touch within 64 dp of the top of the screen
     * (see dispatchTouchEvent); no code in this class sets it back to true.
     */
    var controlsAutoHideEnabled = true
    val disposables = CompositeDisposable()

    /**
     * Holds the page-list load subscriptions. Clearing it in releaseResources keeps a load that
     * finishes after teardown from touching views.
     */
    val pageLoadDisposables = CompositeDisposable()

    /**
     * Holds event-bus subscriptions, which live only between onResume and onPause. Both methods
     * clear it, so resuming again does not stack subscriptions.
     */
    val eventDisposables = CompositeDisposable()
    /**
     * True until the first page-list load succeeds. Only that first load calls
     * updateLayoutForOrientation; later reloads keep the current page mode.
     */
    var firstLayout = true
    /**
     * Registered in onResume and removed in onPause, so storage changes are handled only while the
     * reader is in the foreground.
     */
    val storageCheckListener = object : StorageHelper.StorageStateListener {
        override fun onStorageStateChanged(readable: Boolean, writable: Boolean) {
            if (!errorDialogPending && !isFinishing) {
                errorDialogPending = true
                // An incomplete item cannot be read without storage, so an error dialog is shown
                // while storage is not readable. Cancelling it closes the reader. The dialog is
                // created once and reused.
                if (!readable && !mItem.isComplete) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            val requireErrorDialog = errorDialog
                            if (requireErrorDialog == null) {
                                val builder = AlertDialog.Builder(this@DocumentReaderActivity)
                                builder.setTitle(R.string.error_dialog_title)
                                builder.setMessage(R.string.error_storage_not_available)
                                builder.setCancelable(true)
                                builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
                                    override fun onCancel(dialog: DialogInterface) {
                                        if (!isFinishing) {
                                            dialog.dismiss()
                                            finish()
                                        }
                                    }
                                })
                                // show() both displays the dialog and returns it; the result is
                                // kept for later storage losses.
                                errorDialog = builder.show()
                            } else {
                                requireErrorDialog.show()
                            }
                        }
                    })
                } else {
                    // Once storage is readable again or the item is complete the dialog is dropped
                    // and the current page is set again.
                    val dialog = errorDialog
                    if (dialog != null) {
                        dialog.dismiss()
                        renderView?.setCurrentPage(mItem.articleIndex.getPage(currentPage))
                    }
                }
                errorDialogPending = false
            }
        }
    }

    /**
     * Can run more than once, because finish, finishWithError and onDestroy all call it. The
     * pdfController check makes close happen only once. autoHideRunnable is not removed from
     * mainHandler here, but it returns early once isFinishing is true.
     */
    fun releaseResources() {
        disposables.clear()
        pageLoadDisposables.clear()
        mainHandler.removeCallbacks(hideControlsRunnable)
        if (pdfController != null) {
            pdfController?.close()
            pdfController = null
        }
    }

    /**
     * Portrait always shows one page and hides the double-page toggle. In landscape the
     * per-document single-page setting comes first. Otherwise double page is used when the spread
     * fits, when double page is forced for this document, or on a tablet; in every other case one
     * page is shown. Example: a phone in landscape with fitsDoublePage false and no stored
     * settings gets single page.
     */
    fun updateLayoutForOrientation() {
        if (isFinishing) {
            return
        }
        val config = resources.configuration
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchToSinglePage()
            pageToolbar?.setDoublePageVisibility(false)
        } else {
            pageToolbar?.setDoublePageVisibility(true)
            if (mUserSettings.isSinglePageMode(mItem.cid)) {
                switchToSinglePage()
            } else if (fitsDoublePage || mUserSettings.isForceDoublePageMode(mItem.cid) || DensityUtils.isTablet()) {
                switchToDoublePage()
            } else {
                switchToSinglePage()
            }
        }
    }

    /**
     * The order of steps matters. The item must be found before any view setup. The ImageContext
     * must exist before setupRenderView passes it to the render views. setupRenderView must run
     * before loadDocumentPages, whose callback reads the render view's size.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val info = intent.extras
        // The saved-state id is used only when the intent has no extras at all. An intent with
        // extras but no "issue_id" leaves mItem uninitialised, which leads to finishWithError.
        if (info == null && savedInstanceState != null && savedInstanceState.getString("current_issue_id") != null) {
            mItem = myLibrary.findById(savedInstanceState.getString("current_issue_id")) as DocumentLibraryItem
        } else if (info != null && info.containsKey("issue_id")) {
            mItem = myLibrary.findById(info.getString("issue_id")) as DocumentLibraryItem
        }
        if (!::mItem.isInitialized) {
            finishWithError()
            return
        }
        setContentView(R.layout.activity_document_reader)
        // Conductor restores its backstack from savedInstanceState. A fresh start gets an
        // EmptyViewFragment root, which is why onBackPressed lets the router handle back only when
        // more than one entry is present.
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.dialog_viewcontroller_container), savedInstanceState)
        if (!router!!.hasRootController()) {
            val controller = EmptyViewFragment()
            router?.setRoot(RouterTransaction.with(controller))
        }
        if (info != null && info.containsKey("key_codes_file_path")) {
            KeyCodeFiles.remove(File(info.getString("key_codes_file_path")!!))
        }
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (!mItem.isOpened) {
            mItem.isOpened = true
            DateFormatHolder.markReady(mItem)
            EventBus.instance.bus.onNext(MyLibraryCatalog.LibraryUpdatedEvent())
        }
        EventBus.instance.bus.onNext(LibraryItemEvent(mItem, LibraryItemEvent.LibraryItemEventType.IS_OPENED))
        documentTitle = mItem.title
        if (info != null && info.containsKey("my_library_text")) {
            documentTitle = info.getString("my_library_text")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Later page changes overwrite this value; ensurePageRendered and restorePageState read
        // the item's stored page again rather than this field.
        currentPage = mItem.currentPageNumber
        analyticsTracker.trackReplicaScreen(this, mItem)
        pageToolbar = findViewById(R.id.pageViewToolbar)
        if (pageToolbar != null) {
            pageToolbar!!.setItem(mItem)
        }
        pageToolbar?.init()
        pageToolbar?.findViewById<ImageView>(R.id.icMore)?.visibility = View.GONE
        val windowView = findViewById<View>(R.id.newspaperview_window) as ViewGroup?
        val windowContentView = findViewById<View>(R.id.newspaperview_window_content) as ViewGroup?
        viewSwitcher = findViewById(R.id.newspaper_view_switcher)
        downloadProgress = findViewById(R.id.progressBarDownload)
        loadingOverlay = findViewById(com.facebook.login.R.id.progress_bar)
        pageSlider = findViewById<View>(R.id.pageSlider) as PageSliderView
        pageSliderCompact = findViewById(R.id.pageSliderCompact)
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        setSupportActionBar(mToolbar)
        // Controls start visible; under singleTapZoom this also applies the shown-state system-UI
        // flags.
        setControlsVisible(true)
        if (pdfController == null && PdfDocument.isPDFSupported()) {
            pdfController = ImageContext(mItem, true)
            // The dialog does not block, so the setup below continues with the same controller
            // whatever the user picks later.
            if (!pdfController!!.isOpen) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.redownload_issue)
                builder.setPositiveButton(R.string.redownload, RedownloadListener(this))
                builder.setNegativeButton(R.string.continue_reading, ContinueListener.INSTANCE)
                builder.show()
            }
        }
        rightToLeft = mItem.isRightToLeft
        setupRenderView()
        loadDocumentPages(false)
        val view = currentRenderView
        view?.requestFocus(View.FOCUS_DOWN)
        setTitle(documentTitle!!)
        updateBottomControls()
        if (pageToolbar != null) {
            pageToolbar!!.setDoublePageVisibility(resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT)
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        val manager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cancels the notification whose id is the hash code of the item's issue id.
        manager.cancel(mItem.issueId.hashCode())
    }

    /**
     * Runs the item's page-list loader on the io scheduler and handles the result on the main
     * thread. singleUpdate is true for reloads started by a library state event, which also
     * invalidate the render view. Each call adds one more subscription to pageLoadDisposables, and
     * releaseResources cancels them all. Errors are only logged.
     */
    fun loadDocumentPages(singleUpdate: Boolean) {
        val loader = DocumentLibraryItem.PageListLoader<Any>(mItem)
        pageLoadDisposables.add(CallableObservable(loader, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    if (isFinishing) return@Consumer

                    // Calculate whether the left and right page of the spread fit on the screen
                    if (mItem.pageCount > 2) {
                        // h is the longer side of the render view and widthLandscape the shorter
                        // one. The spread of pages 2 and 3 is scaled to widthLandscape and fits
                        // when its width exceeds 70% of h. Example: a 1000x1600 view with 600x800
                        // pages gives 1000/800*(600+600)=1500, which is above 1120, so
                        // fitsDoublePage becomes true.
                        val h = (if (renderView!!.height > renderView!!.width) renderView!!.height else renderView!!.width)
                        val widthLandscape = if (renderView!!.height < renderView!!.width) renderView!!.height else renderView!!.width
                        val widthPx = (1.0f * widthLandscape / (mItem.articleIndex.getPage(2)!!.size.height) * (mItem.articleIndex.getPage(2)!!.size.width + mItem.articleIndex.getPage(3)!!.size.width)).toInt()
                        fitsDoublePage = widthPx > (h * 0.7)
                    }

                    // Close activity in case of error
                    if (mItem.pageCount <= 0) {
                        finishWithError()
                        return@Consumer
                    }
                    val wasFirstLayout = firstLayout
                    firstLayout = false
                    loadingOverlay?.visibility = View.GONE
                    if (wasFirstLayout) {
                        // Runs here rather than in onCreate so the choice sees the fitsDoublePage
                        // value just computed.
                        updateLayoutForOrientation()
                    }
                    // Both sliders share one PageSliderListener. The compact slider is bound and
                    // opened only when the full slider exists.
                    if (pageSlider != null) {
                        pageSliderCompact?.bindItem(mItem)
                        pageSliderCompact?.setSliderOpen(true)
                        pageSlider?.bindItem(mItem)
                        val listener = PageSliderListener(this@DocumentReaderActivity)
                        pageSlider?.listener = listener
                        pageSliderCompact?.listener = listener
                    }
                    if (isFinishing) {
                        return@Consumer
                    }

                    // restart the auto-hide of the controls for the loaded pages
                    mainHandler.removeCallbacks(hideControlsRunnable)
                    mainHandler.postDelayed(autoHideRunnable, 2000L)
                    if (singleUpdate) {
                        renderView?.postInvalidate()
                    }
                    updateBottomControls()
                }, Consumer<Throwable> { e -> AppLog.logThrowable("LoadLayout", e) }))
    }

    /**
     * Captures the render view's state before calling setCurrentPage and applies it again
     * afterwards. When the view has no state, only the page is set. The target is always the
     * item's stored page number.
     */
    fun restorePageState() {
        var s: BaseRenderView.RenderViewState? = null
        if (renderView != null && renderView!!.hasRenderState() && renderView != null) s = renderView!!.renderViewState

        if (renderView != null) renderView!!.setCurrentPage(mItem.articleIndex.getPage(mItem.currentPageNumber), true)
        if (s != null) renderView?.applyRenderViewState(s)
    }

    /**
     * Hides controls, then looks for pageNumber among the pages in the current view's display box.
     * If it is absent, the view is moved to mItem.currentPageNumber with its page listener
     * detached, so the jump is not reported to PageEventListener. The finally block puts the
     * listener back, even after the early return when articleIndex is null.
     */
    fun ensurePageRendered(pageNumber: Int) {
        hideControls()
        var found = false
        val view = currentRenderView
        if (view != null) for (cur in view.displayBox.items) {
            if (cur?.mPage != null && cur.mPage!!.pageNumber == pageNumber) {
                found = true
                break
            }
        }
        if (!found) {
            var l: BaseRenderView.OnPageEventListener? = null
            if (renderView != null) l = renderView!!.listener
            renderView?.listener = null
            try {
                currentPage = mItem.currentPageNumber
                if (mItem.articleIndex == null) {
                    return
                }
                renderView?.setCurrentPage(mItem.articleIndex.getPage(currentPage))
                pageToolbar?.setSinglePage(!isDoublePageShown)
            } finally {
                renderView?.listener = l
            }
        }
    }

    /**
     * Reports RESULT_FIRST_USER to the caller. It calls super.finish directly, so releaseResources
     * runs once here and not again through the overridden finish.
     */
    fun finishWithError() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_FIRST_USER)
        releaseResources()
        super.finish()
    }

    /**
     * With a ViewSwitcher, returns the current view of the shown NewspaperRenderView child;
     * without one, returns the stored renderView.
     */
    val currentRenderView: BaseRenderView?
        get() {
            if (viewSwitcher != null) {
                return (viewSwitcher!!.currentView as NewspaperRenderView).current
            }
            return renderView
        }
    /**
     * Top entry of the router's backstack, cast to BaseController, or null when the backstack is
     * empty. The router must already be attached.
     */
    val currentController: BaseController?
        get() = if (router!!.backstackSize > 0) router!!.backstack[router!!.backstackSize - 1].controller as BaseController
        else null

    /**
     * Hides controls only under singleTapZoom. Focus returns to the render view so that it
     * receives key events.
     */
    fun hideControls() {
        if (mUserSettings.singleTapZoom) {
            setControlsVisible(false)
            renderView?.requestFocus(View.FOCUS_DOWN)
        }
    }

    /**
     * Called from onCreate and after every switcher flip. Each call reads the shown view again and
     * flips once more if a double-page view would show in portrait. It then configures the result,
     * including a new PageEventListener.
     */
    fun setupRenderView() {
        var child: View?
        if (!renderViewsAttached) {
            child = viewSwitcher?.getChildAt(0)
            (child as NewspaperRenderView).setPdfDocumentController(pdfController)
            child = viewSwitcher?.getChildAt(1)
            (child as NewspaperRenderView).setPdfDocumentController(pdfController)
        }
        renderView = currentRenderView
        renderViewsAttached = true
        val config = resources.configuration
        if (viewSwitcher != null && renderView is DoublePageNewspaperView && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewSwitcher?.showNext()
            renderView = currentRenderView
        }
        if (renderView != null) {
            renderView!!.setPdf(pdfController != null)
            renderView!!.prepare()
            renderView!!.setBackgroundColor(mItem.pageIndex)
            renderView!!.setRightToLeftOrientation(rightToLeft)
            renderView!!.setController(pdfController)
            renderView!!.setReadingMapListener(object : BaseRenderView.ReadingMapListener {
                override fun onReadingMapToggled() {
                    // nothing to do
                }
            })
            renderView!!.setListener(PageEventListener())
            if (!mUserSettings.singleTapZoom) {
                // Without singleTapZoom the toolbars stay on screen, so page content is padded
                // below the status bar and toolbar heights.
                renderView!!.setPaddingTop(ScreenInsets.statusBarHeight(), ScreenInsets.toolbarHeight())
            }
            renderView!!.visibility = View.VISIBLE
        }
    }

    val isDoublePageShown: Boolean
        get() = renderView != null && renderView!!.isDoublePage

    /**
     * Acts only under singleTapZoom. The shown state lays content out behind the bars but leaves
     * them visible. The hidden state adds fullscreen, hidden navigation and sticky immersive mode,
     * so a swipe brings the bars back only briefly.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setFullscreenFlags(showing: Boolean) {
        if (mUserSettings.singleTapZoom) {
            if (showing) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
    }

    /**
     * Does nothing without a ViewSwitcher. The render state of the outgoing view is kept and
     * applied again after the page is set, but only when articleIndex is present.
     */
    fun switchToDoublePage() {
        if (isFinishing || viewSwitcher == null) return
        pageToolbar?.setDoublePage(true)
        val currentView = currentRenderView
        var s: BaseRenderView.RenderViewState? = null
        if (currentView != null) {
            if (currentView.hasRenderState()) {
                s = currentView.renderViewState
            }
            // Flips the switcher when the current view is not the double-page one, releasing the
            // current view's bitmaps first.
            if (!currentView.isDoublePage) {
                renderView?.releaseBitmaps()
                viewSwitcher?.showNext()
            }
        }
        setupRenderView()
        var currentPage = currentPage
        // Rounds down to an even page so a spread starts on an even number, while page 1 stays as
        // it is. Example: 7 becomes 6, 2 stays 2, 1 stays 1.
        if (currentPage > 1) currentPage = currentPage / 2 * 2
        this.currentPage = currentPage
        if (mItem.articleIndex != null) {
            renderView?.setCurrentPage(mItem.articleIndex.getPage(currentPage))
            if (s != null) {
                renderView?.applyRenderViewState(s)
            }
        }
    }

    /**
     * Takes the render state of the outgoing view, flips the switcher unless a single-page view is
     * already shown, and sets the new view to the page that state names. currentPage is then
     * updated from that page.
     */
    fun switchToSinglePage() {
        if (isFinishing) return
        pageToolbar?.setDoublePage(false)
        var s: BaseRenderView.RenderViewState? = null
        if (this.viewSwitcher != null) {
            val currentView = currentRenderView
            s = if (currentView != null && currentView.hasRenderState()) {
                currentView.renderViewState
            } else {
                null
            }
            if (currentView !is SinglePageNewspaperView) {
                renderView?.releaseBitmaps()
                viewSwitcher?.showNext()
            }
        } else if (renderView?.hasRenderState() == true) {
            s = renderView!!.renderViewState
        }
        var rvs = s
        setupRenderView()
        if (mItem.articleIndex != null) {
            // A missing state, or one with no page, is replaced by a new state pointing at
            // currentPage.
            if (rvs?.mPage == null) {
                rvs = BaseRenderView.RenderViewState()
                rvs.mPage = mItem.articleIndex.getPage(currentPage)
            }
            if (rvs!!.mPage != null) {
                currentPage = rvs.mPage!!.pageNumber
            }
            renderView?.setCurrentPage(rvs.mPage)
            renderView?.applyRenderViewState(rvs)
        }
    }

    /**
     * The toolbar and system-UI flags follow showing, but the page toolbar is hidden whenever the
     * page slider is open. Any pending hideControlsRunnable is cancelled first, so at most one is
     * queued; on tablets, showing queues a new one after 3000 ms.
     */
    fun setControlsVisible(showing: Boolean) {
        var canHide = showing
        setFullscreenFlags(canHide)
        toolbar?.visibility = if (canHide) View.VISIBLE else View.GONE
        if (!mUserSettings.fullScreenHighlight) {
            renderView?.postInvalidate()
        }
        mainHandler.removeCallbacks(hideControlsRunnable)
        if (DensityUtils.isTablet() && canHide) mainHandler.postDelayed(hideControlsRunnable, 3000L)
        if (pageSlider != null
                && pageSlider!!.state.isOpen) {
            canHide = false
        }
        pageToolbar?.setVisible(canHide)
        pageSliderCompact?.refresh()
    }

    /**
     * The top part of the page toolbar shows only while the slider is closed or absent. The page
     * toolbar is made visible unless singleTapZoom is on and the device is a tablet. The download
     * bar's bottom margin is 34 dp on a tablet with the slider open and -6 dp otherwise.
     */
    fun updateBottomControls() {
        pageToolbar?.setBottomVisibility(false, true)
        pageToolbar?.setTopVisibility((pageSlider == null
                || !pageSlider!!.state.isOpen))
        if (!mUserSettings.singleTapZoom || !DensityUtils.isTablet()) pageToolbar?.setVisible(true)
        // The cast needs downloadProgress to exist and to have margin layout params.
        val progressLayoutParams = downloadProgress?.layoutParams as ViewGroup.MarginLayoutParams
        progressLayoutParams.bottomMargin = (if ((DensityUtils.isTablet() && pageSlider != null)
                        && pageSlider!!.state.isOpen) DensityUtils.dp(34) else DensityUtils.dp(-6))
    }

    /**
     * Hides the bar once progress reaches 100 or more; for example, a progress of 42 shows the bar
     * filled to 42.
     */
    fun updateProgress() {
        val progress = mItem.getProgress()
        downloadProgress?.let {
            it.progress = progress
            it.visibility = if (progress >= 100) View.GONE else View.VISIBLE
        }
    }

    override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        val currentController = currentController
        currentController?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getRouter(): Router {
        return router!!
    }

    /**
     * Every touch cancels the pending hide. A touch whose y is at most 64 times the screen
     * density, in pixels, also turns off autoHideRunnable for good.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        mainHandler.removeCallbacks(hideControlsRunnable)
        if (ev.y <= 64 * DensityUtils.density) controlsAutoHideEnabled = false
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        releaseResources()
        super.finish()
    }

    override fun getTabRouter(): Router {
        return router!!
    }

    /**
     * Gives the top controller the result first, then passes it to the base implementation.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val currentController = currentController
        currentController?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back goes first to the router when it holds more than its root entry. Next, an open page
     * slider is closed, hiding controls under singleTapZoom. Only after that does back leave the
     * activity, and an IllegalStateException from the base handler is swallowed. The finally block
     * refreshes the bottom controls on every path unless the activity is finishing.
     */
    override fun onBackPressed() {
        try {
            if (router!!.backstackSize > 1 && router!!.handleBack()) {
                return
            }
            if (pageSlider != null) {
                if (pageSlider!!.state.isOpen) {
                    if (mUserSettings.singleTapZoom) {
                        hideControls()
                    }
                    pageSlider?.setSliderOpen(false)
                    return
                }
            }
            try {
                super.onBackPressed()
            } catch (ignored: IllegalStateException) {
            }
        } finally {
            if (!isFinishing) {
                updateBottomControls()
            }
        }
    }

    /**
     * Forwards the change to every BaseController in the backstack. It then waits for the render
     * view's next global layout before choosing the page mode, so that choice sees the new size.
     * The listener removes itself after one call.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        for (transaction in router!!.backstack) {
            val controller = transaction.controller
            if (controller is BaseController) {
                controller.onConfigurationChanged(config)
            }
        }
        renderView?.let { renderView ->
            renderView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@DocumentReaderActivity.renderView?.let { currentView ->
                        val observer = currentView.viewTreeObserver
                        observer?.removeOnGlobalLayoutListener(this)
                        updateLayoutForOrientation()
                    }
                }
            })
        }
    }

    /**
     * releaseResources closes the ImageContext before the render view's bitmaps are released and
     * its listeners are detached.
     */
    public override fun onDestroy() {
        releaseResources()
        if (renderView != null) {
            renderView!!.releaseBitmaps()
            renderView!!.setOnTouchListener(null)
            renderView!!.listener = null
        }
        renderView = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

    /**
     * A key press handled by the top controller is not passed on to the base implementation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val controller: BaseController? = currentController
        return if (controller != null && controller.onKeyDown(keyCode, event)) true else super.onKeyDown(keyCode, event)
    }

    /**
     * Undoes what onResume registered: the event subscriptions, the library presenter and the
     * storage listener. Both sliders are paused as well.
     */
    public override fun onPause() {
        eventDisposables.clear()
        if (libraryObserver != null) {
            libraryObserver?.release()
            libraryObserver = null
        }
        StorageHelper.removeStateListener(storageCheckListener)
        pageSlider?.pause()
        pageSliderCompact?.pause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val currentController: BaseController? = currentController
        currentController?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * For an incomplete item with no pending update, loadItemsInAndRun runs the update steps in
     * order: refresh flags, remove invalid files, set up the cache directory, then queue the
     * download.
     */
    public override fun onResume() {
        super.onResume()
        eventDisposables.clear()
        if (!mItem.isComplete && !mItem.isUpdatePending) {
            val updateWorker = Runnable {
                mItem.updateFlags()
                mItem.removeInvalidFiles()
                mItem.initCacheDir()
                mItem.queueDownload(true)
            }
            loadItemsInAndRun(updateWorker, mItem)
        }
        StorageHelper.addStateListener(storageCheckListener)
        // Toolbar events are handled on the main thread. Every event, including those that take no
        // action, ends with updateBottomControls.
        eventDisposables.add(EventBus.ofType(ReaderToolbarItem::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ReaderToolbarItem> { event: ReaderToolbarItem ->
                    when (event.type) {
                        ReaderToolbarItem.ToolbarButton.PageSlider -> {
                            val sliderView = event.view
                            val context = ContextThemeWrapper(sliderView.context, R.style.Theme_Pressreader)
                            val popup = TocPopup(context, TocActionListener(this@DocumentReaderActivity))
                            popup.showAsDropDown(sliderView)
                            popup.loadToc(TocRequest(mItem))
                        }
                        ReaderToolbarItem.ToolbarButton.Title -> setControlsVisible(true)
                        ReaderToolbarItem.ToolbarButton.SetCurrentPage -> {}
                        // Switches the mode and stores it for this document. On phones the
                        // force-double flag is stored too, because updateLayoutForOrientation
                        // otherwise picks double page on a phone only when the spread fits.
                        ReaderToolbarItem.ToolbarButton.PageMode -> {
                            if (!isDoublePageShown) {
                                if (!isDoublePageShown) {
                                    mUserSettings.setSinglePageMode(mItem.cid, false)
                                    if (!DensityUtils.isTablet()) {
                                        mUserSettings.setForceDoublePageMode(mItem.cid, true)
                                    }
                                    switchToDoublePage()
                                }
                            } else {
                                if (isDoublePageShown) {
                                    mUserSettings.setSinglePageMode(mItem.cid, true)
                                    if (!DensityUtils.isTablet()) {
                                        mUserSettings.setForceDoublePageMode(mItem.cid, false)
                                    }
                                    switchToSinglePage()
                                }
                            }
                        }
                        ReaderToolbarItem.ToolbarButton.PageView -> {}
                        ReaderToolbarItem.ToolbarButton.TextView -> {}
                        ReaderToolbarItem.ToolbarButton.Radio -> {}
                        ReaderToolbarItem.ToolbarButton.Favorites -> {}
                        ReaderToolbarItem.ToolbarButton.More -> {}
                        ReaderToolbarItem.ToolbarButton.Font -> {}
                        ReaderToolbarItem.ToolbarButton.FontIncrease -> {}
                        ReaderToolbarItem.ToolbarButton.FontDecrease -> {}
                        else -> {}
                    }
                    updateBottomControls()
                }))
        // Reacts only to events for this exact item instance (compared by reference), and only
        // once a render view exists. The count field selects the reaction: one value reloads the
        // page list with singleUpdate set, two others run RefreshRunnable on the UI thread, two
        // more run PageUpdateTask with the event, and any other value is ignored.
        eventDisposables.add(LibraryItemState.createObservable().subscribe(Consumer<LibraryItemState> { e: LibraryItemState ->
            if (!isFinishing) {
                if (e.item !== mItem) return@Consumer
                if (renderView == null) return@Consumer
                val state = e.count
                if (state == 8) {
                    loadDocumentPages(true)
                } else if (state == 4) {
                    runOnUiThread(RefreshRunnable(this@DocumentReaderActivity))
                } else if (state == 16 || state == 128) {
                    runOnUiThread(PageUpdateTask(this@DocumentReaderActivity, e))
                } else if (state == 2048) {
                    runOnUiThread(RefreshRunnable(this@DocumentReaderActivity))
                }
            }
        }))
        updateProgress()
        // Each resume creates a new presenter and registers the same group item and
        // libraryGroupItemSource with it.
        libraryObserver = MyLibraryPresenter(this)
        libraryObserver!!.cacheItemView(libraryGroupItemSource.getMyLibraryGroupItem(), libraryGroupItemSource)
        // An item flagged as downloading but not fully downloaded has its download flags cleared,
        // and ReaderCounters.count is reset to 0.
        if (!mItem.isFullyDownloaded && mItem.isDownloading) {
            mItem.clearDownloadFlags(true)
            ReaderCounters.count = 0
        }
        pageSlider?.resume()
        pageSliderCompact?.resume()
    }

    /**
     * Only the issue id is saved; onCreate uses it when the recreated intent has no extras.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_issue_id", mItem.issueId)
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    /**
     * Also shows the title in the page toolbar, which the action bar's own title display does not
     * use, since onCreate turns that display off.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        pageToolbar?.setTitle(title.toString())
    }

    override fun isNavigationEnabled(): Boolean {
        return false
    }

    override fun isControlsAutoHideEnabled(): Boolean {
        return true
    }

    /**
     * Auto-hide needs singleTapZoom and a page slider that is closed or absent. Both runnables
     * check this when they run, not when they are posted.
     */
    fun shouldAutoHide(): Boolean {
        return mUserSettings.singleTapZoom
                && (pageSlider == null
                || !pageSlider!!.state.isOpen)
    }

    /**
     * A new instance is attached on every setupRenderView call.
     */
    inner class PageEventListener : BaseRenderView.OnPageEventListener {
        /**
         * A tap toggles controls. With the action bar showing it hides them. Otherwise it shows
         * them, first re-laying out the display box when highlights are not drawn full screen.
         */
        override fun onPageTapped(page: ItemRef) {
            if (supportActionBar != null && supportActionBar!!.isShowing) {
                hideControls()
            } else {
                if (!mUserSettings.fullScreenHighlight) {
                    renderView?.displayBox?.invalidateLayout()
                }
                setControlsVisible(true)
            }
        }

        override fun onObjectSelected(obj: Any) {
            // nop
        }

        /**
         * Cancels both pending hides and sets the shown-state system-UI flags, leaving toolbar
         * visibility unchanged.
         */
        override fun onLinkTapped(link: Article) {
            mainHandler.removeCallbacks(autoHideRunnable)
            mainHandler.removeCallbacks(hideControlsRunnable)
            setFullscreenFlags(true)
        }

        override fun onLinkLongPressed(article: Article, point: PointF, vertex: Int) {
            // nop
        }

        override fun onPageDisplayed(pageDisplay: OverlayItem, scrolling: Boolean, animated: Boolean,
                                     singlePage: Boolean, forward: Boolean) {
            // nop
        }

        override fun onZoomChanged(zoomLevel: Float) {
            // nop
        }

        override fun onSwipe() {
            // nop
        }

        /**
         * Records the new page and decides what the controls do. If pdfController returns null for
         * the page, controls are shown and kept up. A real page change on a phone hides them at
         * once. Otherwise, such as a repeated report of the same page or any change on a tablet, a
         * hide is queued after 3000 ms. Without an ImageContext the controls are left as they are.
         */
        override fun onPageChanged(page: ItemRef) {
            val pageChanged = currentPage != page.pageNumber
            currentPage = page.pageNumber
            page.clearCache()
            pageToolbar?.setSinglePage(!isDoublePageShown)
            if (pdfController != null) {
                if (pdfController!!.getPage(currentPage, false) == null) {
                    setControlsVisible(true)
                    mainHandler.removeCallbacks(hideControlsRunnable)
                } else if (pageChanged && !DensityUtils.isTablet()) {
                    hideControls()
                } else {
                    mainHandler.postDelayed(hideControlsRunnable, 3000L)
                }
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_PAGE_INDEX = 0

        /** The document the reader shows. */
        @JvmStatic
        fun requireItem(activity: DocumentReaderActivity): DocumentLibraryItem = activity.mItem

        /** Sets the reader's current page again, keeping its zoom and scroll. */
        @JvmStatic
        fun restorePageState(activity: DocumentReaderActivity) {
            activity.restorePageState()
        }
    }
}
