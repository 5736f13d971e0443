/*
 * Shows one issue page as an image and darkens everything outside the current article's bounds
 * with a fog overlay. bindArticle picks the page image from a local PDF, a network download or
 * saved page files, and the image tasks call updateFog once the image is set. updateFog animates
 * the fog's cut-out from the previous article rectangle to the new one. issue must be set before
 * either method runs.
 */
package com.evsanor.pressreader.android.radio.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import ep.odyssey.ImageContext
import app.imageloader.BitmapDownloadTask
import app.imageloader.ImageLoaderManager
import imageloader.PageBitmaps
import imageloader.PdfPageTask
import app.imageloader.SizeRounder
import app.issues2.ArticleInfo
import app.issues2.IssueCatalog
import java.io.File
import java.util.Locale
import kotlin.math.ceil
import pagepreview.PageFogEvaluator
import app.access.NetworkUtils

open class RadioPagePreview(context: Context) : FrameLayout(context) {
    @JvmField var pagePreview: ImageView
    var pagePreviewFog: ImageView

    @JvmField var publication: MyLibraryItem? = null
    lateinit var issue: IssueCatalog
    @JvmField var document: ImageContext? = null

    /**
     * -1 means no page is bound, so the next bindArticle always loads.
     */
    var pageIndex = -1

    /**
     * Article rectangle of the last fog and start point of the next animation; null makes the next
     * fog appear at once.
     */
    private var fogRect: RectF? = null
    private var fogAnimator: ValueAnimator? = null
    var fogBitmap: Bitmap? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.radio_page, this)
        pagePreview = findViewById(R.id.page_preview)
        pagePreviewFog = findViewById(R.id.page_preview_fog)
    }

    open fun bindArticle(article: ArticleInfo) {
        // An article on the page already shown leaves image and fog as they are.
        if (article.pageNumber == pageIndex) {
            return
        }
        pageIndex = article.pageNumber
        fogRect = null
        pagePreviewFog.setImageBitmap(null)
        pagePreview.setImageBitmap(null)

        val page = issue.pagesByIndex[pageIndex]

        // startPage and endPage serve as the page's width and height, so this is width over
        // height, e.g. 1000 by 1500 gives about 0.67.
        val aspectRation = page.startPage.toFloat() / page.endPage
        if (document != null && document!!.hasPage(pageIndex)) {
            ImageLoaderManager.getInstance().execute(
                PdfPageTask(
                    document?.getPdfDocument(pageIndex),
                    pagePreview,
                    publication,
                    pageIndex,
                    (aspectRation * pagePreview.height).toInt(),
                ) { updateFog() },
            )
        } else if (NetworkUtils.isConnectedNow()) {
            var height = pagePreview.height
            // less image with larger width

            height = if (aspectRation * height > 500) {
                SizeRounder.nearestStepPx((480 / aspectRation).toInt())
            } else {
                if (height > 1000) {
                    SizeRounder.nearestStepPx(1000)
                } else {
                    SizeRounder.nearestStepPx(height)
                }
            }
            // pageImageUrl takes the height first and the page index second.
            val url = String.format(Locale.US, issue.pageImageUrl, height, this.pageIndex)
            ImageLoaderManager.getInstance()
                .execute(BitmapDownloadTask(pagePreview, url) { updateFog() })
        } else {
            // Offline, the page comes from saved page files and no fog is drawn for it.
            publication?.also {
                pagePreview.setImageBitmap(it.pagesDir.loadPage(this.pageIndex))
                pagePreview.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Draws every non-null layer from PageBitmaps, in list order, onto a new bitmap sized like the
     * first layer; returns null when there are no layers or the first is null.
     */
    private fun File.loadPage(pageIndex: Int): Bitmap? {
        val bitmaps = PageBitmaps.load(this, pageIndex)
        var pageBmp: Bitmap? = null
        if (bitmaps.isNotEmpty() && bitmaps[0] != null) {
            val b0 = bitmaps[0]!!
            pageBmp = Bitmap.createBitmap(
                b0.width,
                b0.height,
                b0.config,
            )
            val bCanvas = Canvas(pageBmp)
            bitmaps.forEach {
                if (it != null) {
                    bCanvas.drawBitmap(it, Matrix(), null)
                }
            }
        }
        return pageBmp
    }

    open fun updateFog() {
        // The fog follows the issue's current article, not the one passed to bindArticle.
        issue.getArticle(issue.currentSectionIndex, issue.currentArticleIndex)?.also { a ->
            val bounds = issue.pagesByIndex[pageIndex]
            // Scales page units to view pixels, e.g. a 1000 by 1500 page in a 750 px tall view
            // gives 0.5 and a 500 by 750 fog; a view not yet laid out gives 0 and no fog.
            val ratio = pagePreview.height.toDouble() / bounds.endPage
            if (ratio <= 0.0) return
            val w = ceil(bounds.startPage * ratio).toInt()
            val h = ceil(bounds.endPage * ratio).toInt()
            if (fogBitmap == null || fogBitmap!!.width != w || fogBitmap!!.height != h) {
                try {
                    fogBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444)
                } catch (t: Throwable) {
                    pagePreviewFog.setImageBitmap(null)
                    return
                }
            }
            fogBitmap?.also { bitmap ->

                val oldRect = fogRect
                val aRect = a.bounds
                val newRect = aRect.scaled(ratio.toFloat())
                fogRect = newRect

                val p = Path()
                newRect?.let { p.addRoundRect(it, 4f, 4f, Path.Direction.CW) }
                val c = Canvas(bitmap)
                c.drawColor(0, PorterDuff.Mode.CLEAR)
                // Everything outside the article's rounded rectangle is darkened; before Android O
                // an XOR clip gives the same cut-out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    c.clipOutPath(p)
                } else {
                    @Suppress("DEPRECATION")
                    c.clipPath(p, Region.Op.XOR)
                }
                c.drawARGB(0x88, 0, 0, 0)
                // A running animation is cancelled so only the latest rectangle is animated, over
                // 750 ms from the old one.
                fogAnimator?.cancel()
                if (oldRect == null) {
                    pagePreviewFog.setImageBitmap(bitmap)
                } else {
                    fogAnimator = ValueAnimator.ofObject(
                        PageFogEvaluator(pagePreviewFog, bitmap), oldRect, newRect,
                    ).setDuration(750).also { it.start() }
                }
            }
        }
    }
    /** The article last set, which loadPreview binds again. */
    private var boundArticle: ArticleInfo? = null

    /** Shows the page of this article, with its fog. */
    fun setArticle(article: ArticleInfo) {
        boundArticle = article
        bindArticle(article)
    }

    /** Loads the page of the article last set again, even when that page is the one shown. */
    fun loadPreview() {
        boundArticle?.also {
            pageIndex = -1
            bindArticle(it)
        }
    }
}
