/*
 * Binds an article preview using the rss_article layout. When the article has no lead image, it
 * shows a gradient in place of the photo and splits the headline into two candidate pairs of title
 * lines. One pair keeps the first two words on line one; the other keeps only the first word
 * there. It then posts a TitleLayoutTask, which sizes the image and picks the pair that fits. When
 * there is a lead image, it only hides the on-top description. The title views are public so that
 * the task can fill them in.
 */
package app.feed2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.article.Article2 as ArticleImage
import app.feed.ArticlePreviewViewHolder
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow
import ep.odyssey.ImageContext
import feed.items.ArticleItem

internal class ArticleViewHolder2 private constructor(view: View) : ArticlePreviewViewHolder(view) {
    public val descriptionView = view.findViewById<TextView>(R.id.description_ontop)
    public val titleLines: ViewGroup? = view.findViewById(R.id.title_lines)
    public val titleLine1 = view.findViewById<TextView>(R.id.title_line1)
    public val titleLine2 = view.findViewById<TextView>(R.id.title_line2)
    public val titleLogo = view.findViewById<ImageView>(R.id.title_logo)

    public fun getImageLayoutParams(): ViewGroup.LayoutParams {
        // The image width is the item's inner width, and the height is two thirds of it with
        // integer division. For example, 900 px gives 600 px, and 901 px gives 600 px. This
        // changes the image's existing params object in place, and the image view must be present.
        val width = itemView.width - itemView.paddingLeft - itemView.paddingRight
        val imageParams = image!!.layoutParams
        imageParams.width = width
        imageParams.height = width * 2 / 3
        return imageParams
    }

    /**
     * The body is empty and the super-call lint check is suppressed, so the base class's text
     * sizing is not applied to this holder.
     */
    @SuppressLint("MissingSuperCall")
    public override fun applyTextSizes() {
    }

    public override fun computeImageLayout(parentWidth: Int, leadImage: ArticleImage?): ViewGroup.LayoutParams? = getImageLayoutParams()
    override fun allowsCustomFont(): Boolean {
        // A custom font is allowed only for articles without a lead image, and also when no model
        // is bound.
        return model?.article?.leadImage == null
    }

    public override fun bind(service: Service, model: ArticleItem, listener: FlowBlockCallbacks, imageContext: ImageContext?, articlePreviewLayoutManager: PageFitSelector, mode: SmartFlow.SmartFlowMode) {
        super.bind(service, model, listener, imageContext, articlePreviewLayoutManager, mode)
        val article = model.article
        if (article?.leadImage == null) {
            imageContainer?.visibility = View.VISIBLE
            val headlineText = article?.mainHeadline?.text?.trim() ?: ""
            image?.setImageResource(R.drawable.rss_article_background_gradient)
            var line1Full = ""
            var line2Full = ""
            var line1Short = ""
            var line2Short = ""
            // Splits on runs of characters that are not letters, digits or apostrophes. With "Big
            // news today", words are Big, news and today. Line one is "Big news " with the
            // separator kept, and line two is "today". The short pair is "Big" and "news today".
            // For "Big news", the full pair is "Big news" and "". An empty headline leaves all
            // four strings empty.
            val words = headlineText.split("[^\\p{L}0-9\']+".toRegex())
            if (words.isNotEmpty()) {
                line1Full = if (words.size >= 2) words[0] + " " + words[1] else words[0]
                line1Short = words[0]
                val line1PartStart = headlineText.indexOf(words[0], 0)
                val line2PartStart = line1PartStart + words[0].length
                if (line2PartStart < headlineText.length) {
                    line2Short = headlineText.substring(if (words.size >= 2) headlineText.indexOf(words[1], line2PartStart) else line2PartStart)
                    val line2PartStart = headlineText.indexOf(words[1], line2PartStart) + words[1].length
                    if (line2PartStart < headlineText.length) {
                        // The substring ends one character past the second word, so line one keeps
                        // the separator that follows it.
                        line1Full = headlineText.substring(0, line2PartStart + 1)
                        line2Full = headlineText.substring(if (words.size >= 3) headlineText.indexOf(words[2], line2PartStart) else line2PartStart)
                    } else {
                        line1Full = headlineText
                        line2Full = ""
                    }
                }
            }
            description?.visibility = View.GONE
            // Posted rather than run directly, so the title fitting happens later on the UI
            // thread, after bind returns.
            itemView.post(TitleLayoutTask(this@ArticleViewHolder2, line1Full, line2Full, line1Short, line2Short))
        } else descriptionView?.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        public fun create(parent: ViewGroup): ArticleViewHolder2 {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.rss_article, parent, false)
            return ArticleViewHolder2(view)
        }
    }
}
