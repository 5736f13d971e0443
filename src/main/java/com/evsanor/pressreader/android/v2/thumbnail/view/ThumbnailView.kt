/*
 * A FrameLayout that shows one issue or document cover with a ribbon and an optional control panel
 * beneath it. The display flags are read by bind, so they must be set before it is called. Each
 * bind first clears the previous state through reset. It then starts a Glide load whose bitmap is
 * post-processed by the model through ThumbnailTransformation, sets the ribbon from the item's
 * access type, and fills the title, date and download views. The image view's tag holds the URL
 * hash of the image being shown, which loadThumbnail uses to skip repeat loads.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.document.DocumentLibraryItem
import app.issuelist.IssueItem
import app.onboarding.WatermarkDrawable

import display.DensityUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.holamx.ipad.stdviewer.R
import app.task.ServiceLocator
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest

import kotlin.math.cos

import ui.AnalyticsTracker

/**
 * Thumbnail item view includes control panel to display publication info, such as:
 * - publication/issue title
 * - date of issue
 * - download progress
 */
open class ThumbnailView: FrameLayout {

    // Thumbnail display configuration
    var showControlPanel: Boolean = true
    var showTitle: Boolean = true
    var showSingleLineTitle: Boolean = false
    var showDate: Boolean = true
    var showDownload: Boolean = true
    var monthYearDateFormat: Boolean = false
    var replaceTitleWithDate: Boolean = false
    /**
     * Computed once after inflation; when false, loadThumbnail sizes the image from the model
     * while loading and returns it to WRAP_CONTENT once the bitmap arrives.
     */
    var thumbnailSizeExplicit: Boolean = false

    /**
     * Read by the superclass constructor, before a subclass's own properties are initialized, so
     * an override should return a constant rather than read subclass state.
     */
    open val layoutId: Int
        get() = R.layout.thumbnail_view

    /**
     * Inflation must come first, because updateThumbnailSizeExplicit looks up the inflated
     * thumbnail view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(layoutId, this)
        updateThumbnailSizeExplicit()
    }

    /**
     * The size counts as explicit only if neither dimension is WRAP_CONTENT; MATCH_PARENT or a
     * fixed pixel value both count, so width 100 with height WRAP_CONTENT gives false.
     */
    open fun updateThumbnailSizeExplicit() {
        val thumbnailImage: ImageView = findViewById(R.id.thumbnail)
        thumbnailSizeExplicit = thumbnailImage.layoutParams.width != WRAP_CONTENT
                && thumbnailImage.layoutParams.height != WRAP_CONTENT
    }

    /**
     * Binds model to the view displaying issue/document and its thumbnail with control
     * panel with title, date and item state.
     */
    open fun bind(model: IssueItem) {
        // reset sets the tag to 0, so inside bind the tag check in loadThumbnail almost never
        // skips the load; it mainly spares direct repeat calls with the same URL.
        reset() // reset from previous bind
        loadThumbnail(model)
        updateRibbon(model)
        var controlPanel: LinearLayout = findViewById(R.id.control_panel)
        controlPanel.visibility = if (showControlPanel) View.VISIBLE else View.GONE
        if (showControlPanel) {
            // A title-only panel uses the shorter bar height; controlPanelHeight in the companion
            // makes the same choice.
            val showOnlyTitle = showControlPanel && showTitle && !showDate && !showDownload && !replaceTitleWithDate
            val layoutParams: ViewGroup.LayoutParams = controlPanel.layoutParams
            layoutParams.height = context.resources.getDimensionPixelOffset(
                if (showOnlyTitle) R.dimen.thumbnail_control_bar_title_only_height
                else R.dimen.thumbnail_control_bar_height
            )
            var textContainer: LinearLayout = findViewById(R.id.text_container)
            val textParams: LinearLayout.LayoutParams = textContainer.layoutParams as LinearLayout.LayoutParams
            // These locals shadow the properties, and `this.` below reads the properties. For
            // example, showTitle=false, showDate=true and replaceTitleWithDate=true show the title
            // view holding the date and hide the date view.
            val showTitle = showTitle || (showDate && replaceTitleWithDate)
            // Dates are never shown for DocumentLibraryItem entries.
            val showDate: Boolean = showDate && !replaceTitleWithDate && !(model.issue is DocumentLibraryItem)
            var title: TextView = findViewById(R.id.title)
            var date: TextView = findViewById(R.id.date)
            title.visibility = if (showTitle) View.VISIBLE else View.GONE
            date.visibility = if (showDate) View.VISIBLE else View.GONE
            if (showTitle) {
                if (replaceTitleWithDate && this.showDate) {
                    title.text = model.formatIssueDate(monthYearDateFormat)
                } else if (this.showTitle) {
                    title.text = model.titleProvider.value
                }
                title.maxLines = if (showSingleLineTitle) 1 else 2
                textParams.height = WRAP_CONTENT
            } else {
                // Without a title, the text container gets a fixed height instead of wrapping its
                // content.
                textParams.height = resources.getDimensionPixelOffset(R.dimen.thumbnail_date_only_text_height)
            }
            if (showDate) {
                date.text = model.formatIssueDate(monthYearDateFormat)
            }
            var download: DownloadProgressView = findViewById(R.id.download_progress)
            download.visibility = if (showDownload) View.VISIBLE else View.GONE
            if (showDownload) {
                // The download view's previous model and subscriptions were dropped in reset, so
                // it only tracks this item's state.
                download.bind(model.createActionState())
            }
            // A clickable panel handles its own touches, so clicks on it go to this listener and
            // not to the whole-view listener below.
            controlPanel.setOnClickListener(AnalyticsTracker(this, model))
        }
        // Set even when the control panel is hidden. Items open in the catalog if the
        // configuration requires it for all items, or if the item came from the Recently or
        // Downloaded filter.
        setOnClickListener {
            val openInCatalog = ServiceLocator.getInstance().configuration.openAllInCatalog
                    || model.mode == NewspaperFilter.FilterMode.Recently
                    || model.mode == NewspaperFilter.FilterMode.Downloaded
            model.open(context, openInCatalog)
        }
    }

    /**
     * Hides the panel and shows the placeholder background without touching the current image or
     * tag.
     */
    fun showPlaceholder() {
        var controlPanel: LinearLayout = findViewById(R.id.control_panel)
        controlPanel.visibility = View.GONE
        val thumbnail : ImageView = findViewById(R.id.thumbnail)
        thumbnail.setBackgroundResource(R.drawable.publications_placholder)
    }

    fun updateRibbon(model: IssueItem) {
        val accessType: IssueItem.AccessType = model.accessType()
        val showRibbon: Boolean = accessType != IssueItem.AccessType.None
        var ribbon: TextView = findViewById(R.id.ribbon)
        ribbon.visibility = if (showRibbon) View.VISIBLE else View.GONE
        if (showRibbon) {
            setupRibbon(accessType)
        }
    }

    /**
     * The !! throws if the model builds no URL. Loading happens only when both model sizes pass
     * Glide's dimension check and the tag differs from this URL's hash; otherwise the view is left
     * as it is.
     */
    fun loadThumbnail(model: IssueItem) {
        // Uniquely identify thumbnail with the url
        val imageUrl: Any = model.buildImageUrl()!!
        val id: Int = imageUrl.hashCode()
        // Check thumbnail size is set fully
        val validSize: Boolean = Util.isValidDimensions(model.width, model.height)
        val thumbnail: ImageView = findViewById(R.id.thumbnail)
        if (thumbnail.tag != id && validSize) {
            thumbnail.tag = id
            // The image view is given the model's size so the placeholder fills the final area
            // while the bitmap loads.
            if (!thumbnailSizeExplicit) {
                thumbnail.layoutParams.width = model.width
                thumbnail.layoutParams.height = model.height
            }
            thumbnail.setBackgroundResource(R.drawable.publications_placholder)
            // A single companion instance serves as both the immediate image and Glide's
            // placeholder.
            val placeholder = logoDrawable
            thumbnail.setImageDrawable(placeholder)
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(placeholder)
                .transform(ThumbnailTransformation(model, imageUrl))
                .listener(object: RequestListener<Bitmap?> {
                    // Returning false lets Glide carry on with its default failure handling for
                    // the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>?, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    // Returning false lets Glide set the bitmap on the view after the size is
                    // released.
                    override fun onResourceReady(resource: Bitmap?,
                                                 model: Any?,
                                                 target: Target<Bitmap?>?,
                                                 dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        if (!thumbnailSizeExplicit) {
                            thumbnail.layoutParams.width = WRAP_CONTENT
                            thumbnail.layoutParams.height = WRAP_CONTENT
                        }
                        return false
                    }
                })
                .into(thumbnail)
        }
    }

    /**
     * Clears the tag, background and image, and detaches the download view from its model and
     * subscriptions, so a recycled view shows nothing from the previous item.
     */
    open fun reset() {
        var thumbnail: ImageView = findViewById(R.id.thumbnail)
        thumbnail.tag = 0
        thumbnail.setBackgroundResource(0)
        thumbnail.setImageDrawable(null)
        var download: DownloadProgressView = findViewById(R.id.download_progress)
        download.model = null
        download.disposables.clear()
    }

    /**
     * The ribbon is moved up by its own height and sideways by cos 45° × (height − width) +
     * dpToPx(5), then rotated 45° about its top-left corner. For height 40 and width 120 px, the
     * first term is about 0.707 × −80 ≈ −56.6 px.
     */
    open fun setupRibbon(ribbonType: IssueItem.AccessType) {
        var ribbon: TextView = findViewById(R.id.ribbon)
        val layoutParams: ViewGroup.MarginLayoutParams = ribbon.layoutParams as ViewGroup.MarginLayoutParams
        val angle: Double = 45.0
        val shift: Double = cos(Math.toRadians(angle)) * (layoutParams.height - layoutParams.width) + DensityUtils.dpToPx(5)
        ribbon.translationX = shift.toFloat()
        ribbon.translationY = -layoutParams.height.toFloat()
        ribbon.pivotX = 0f
        ribbon.pivotY = 0f
        ribbon.rotation = angle.toFloat()
        ribbon.text = when (ribbonType) {
            IssueItem.AccessType.Free -> resources.getString(R.string.ribbon_free)
            IssueItem.AccessType.New -> resources.getString(R.string.ribbon_new)
            IssueItem.AccessType.SampleIssue -> resources.getString(R.string.ribbon_sample)
            else -> ""
        }
    }

    /**
     * Delegates the pixel work to the model's transformBitmap. The model is held weakly, so once
     * it is collected the bitmap is returned unchanged. Identity depends only on the item and URL
     * hashes, and equals, hashCode and the disk cache key all use those same values so Glide's
     * caches stay consistent.
     */
    class ThumbnailTransformation(
        model: IssueItem,
        imageUrl: Any
    ) : BitmapTransformation() {
        private val transformId = "PR_ThumbnailTransformation"
        private val idBytes: ByteArray = transformId.toByteArray(Key.CHARSET)
        private val itemRef = WeakReference(model)
        private val itemHash = model.hashCode()
        private val imageUrlHash = imageUrl.hashCode()

        /**
         * Writes the fixed id bytes, then each hash as four big-endian bytes, always in this order
         * so equal transformations produce equal keys.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(idBytes)
            messageDigest.update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(itemHash).array())
            messageDigest.update(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(imageUrlHash).array())
        }

        public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            return itemRef.get()?.transformBitmap(toTransform) ?: toTransform
        }

        override fun equals(other: Any?): Boolean {
            return (other is ThumbnailTransformation && itemHash == other.itemHash && imageUrlHash == other.imageUrlHash)
        }

        override fun hashCode(): Int {
            return (transformId.hashCode() * 31 + itemHash) * 31 + imageUrlHash
        }
    }

    companion object {

        /**
         * Shared by every ThumbnailView as the placeholder.
         */
        @JvmStatic
        val logoDrawable = WatermarkDrawable()

        /**
         * Returns the bar height bind would choose plus the top margin gap; a 48 px bar with a 4
         * px margin gives 52.
         */
        fun controlPanelHeight(context: Context, onlyTitle: Boolean): Int {
            val heightRes = if (onlyTitle) R.dimen.thumbnail_control_bar_title_only_height
            else R.dimen.thumbnail_control_bar_height
            val gap = context.resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_top_margin)
            return context.resources.getDimensionPixelOffset(heightRes) + gap
        }
    }
}
