/*
 * Shows a similar article as a preview card whose title and description share a budget of five
 * lines. After the base binding, a layout listener on the title caps it at five lines and gives
 * the description the lines left over. The title listener also styles the description and attaches
 * a second listener to it, which repeats the budget step when the description relays out. Each
 * pass posts a ViewRefreshTask so the image layout is refreshed after the text settles. A
 * RefreshAttachListener on the title handles attach and detach.
 */
package app.feed

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.article.Article2
import app.task.ServiceLocator
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import app.reading.article.ArticleCounts
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import ep.odyssey.ImageContext
import feed.items.ArticleItem

class SimilarArticleViewHolder(view: View) : ArticlePreviewViewHolder(view) {

    @JvmField var titleLayoutListener: View.OnLayoutChangeListener? = null
    @JvmField var labelLayoutListener: View.OnLayoutChangeListener? = null

    override fun bindArticle(
        item: ArticleItem,
        listener: FlowBlockCallbacks,
        imageContext: ImageContext,
        articlePreviewLayoutManager: PageFitSelector?,
        mode: SmartFlowMode
    ) {
        super.bindArticle(item, listener, imageContext, articlePreviewLayoutManager, mode)

        // Loads the drawable with no theme applied.
        similar?.background = itemView.resources.getDrawable(
            R.drawable.search_results_article_similar_background, null
        )

        titleLayoutListener =
            object : View.OnLayoutChangeListener {

                // Each listener remembers the last bounds it saw and returns early when a new
                // LayoutState compares equal. An identical layout pass then does not reapply text
                // and post another refresh.
                var previousLayout = ArticlePreviewViewHolder.LayoutState()

                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {

                    val newLayout =  ArticlePreviewViewHolder.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                    if (newLayout == previousLayout) {
                        return
                    }
                    previousLayout = newLayout

                    description?.let { descriptionView ->
                        val lines = 5 - title.lineCount
                        descriptionView.maxLines = Math.max(0, lines)

                        descriptionView.visibility = View.VISIBLE
                        descriptionView.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            ArticleCounts.scaledSize(
                                "ServiceLocator.getInstance()",
                                "ServiceLocator.getInstance().userSettings",
                                16
                            )
                        )

                        // The Merriweather font is applied unless the app build turns custom fonts
                        // off.
                        if (!ServiceLocator.getInstance().settings.appBuild.customFontsDisabled) {
                            descriptionView.typeface =
                                ResourcesCompat.getFont(descriptionView.context, R.font.merriweather)
                        }

                        // A line-height multiplier of 1.3 with no extra spacing.
                        descriptionView.setLineSpacing(0f, 1.3f)
                        bindDescriptionText(descriptionView, item.article)
                        // Once attached, the description's own relayouts rerun the line budget
                        // through the label listener.
                        descriptionView.addOnLayoutChangeListener(labelLayoutListener)
                    }

                    // For example, a 7-line title is cut to 5, and a 3-line title keeps 3.
                    val titleLines = 5.coerceAtMost(title.lineCount)
                    title.maxLines = titleLines
                    // Bit hacky. Need to refresh image layout once all the text has layed out.
                    title.postDelayed(ViewRefreshTask(this@SimilarArticleViewHolder), 1)
                }
            }

        // The label listener is created only when a description view exists. Otherwise the field
        // keeps its earlier value.
        description?.let { descriptionView ->
            labelLayoutListener =
                object : View.OnLayoutChangeListener {

                    var previousLayout = ArticlePreviewViewHolder.LayoutState()

                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {

                        val newLayout =  ArticlePreviewViewHolder.LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                        if (newLayout == previousLayout) {
                            return
                        }
                        previousLayout = newLayout

                        val lines = 5 - title.lineCount
                        descriptionView.maxLines = Math.max(0, lines)

                        bindDescriptionText(descriptionView, item.article)
                        title.postDelayed(ViewRefreshTask(this@SimilarArticleViewHolder), 1)
                    }
                }
        }
        title.addOnAttachStateChangeListener(RefreshAttachListener(this@SimilarArticleViewHolder))
        title.addOnLayoutChangeListener(titleLayoutListener)
        // Caps the title before its first layout, so the first lineCount read is already at most
        // 5.
        title.maxLines = 5
    }

    /**
     * Unlike the base preview, this card always shows the description and divider and may use a
     * custom font.
     */
    override fun hidesDescription() = false

    override fun hidesDivider() = false

    override fun allowsCustomFont() = true

    /**
     * Runs the base sizing first, then gives the title a scaled 18 sp bold face that replaces
     * whatever the base set.
     */
    override fun applyTextSizes() {
        super.applyTextSizes()
        title?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                ArticleCounts.scaledSize(
                    "ServiceLocator.getInstance()",
                    "ServiceLocator.getInstance().userSettings",
                    18
                )
            )
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Keeps the image's current layout parameters unchanged. The !! throws if the preview has no
     * image view.
     */
    override fun computeImageLayout(
        width: Int, article: Article2
    ): ViewGroup.LayoutParams = image!!.layoutParams

    /** The views the refresh and detach helpers (ViewRefreshTask, RefreshAttachListener) work on:
     * the title that carries the title listener, the description that carries the label listener,
     * the image and the downloaded icon over it. */
    @JvmField val container: View = title
    @JvmField val labelView: TextView? = description
    @JvmField val imageView: ImageView? = image
    @JvmField val iconView: ImageView? = downloadedIcon
}
