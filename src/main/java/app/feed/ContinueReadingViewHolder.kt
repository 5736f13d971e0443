/*
 * Binds a section feed item as one line of title text built from a format string resource. The
 * section title is set in bold and the whole line is coloured with the theme's feed card title
 * colour. A click on the row goes to an ArticleClickListener2 built from the callbacks and the
 * item. Both spans are fixed when the view is created and reused on every bind.
 */
package app.feed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.home.FlowBlockCallbacks
import app.reading.widgets.PageFitSelector
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow.SmartFlowMode
import ep.odyssey.ImageContext
import feed.items.FeedItem
import feed.items.SectionItem

class ContinueReadingViewHolder(view: View) : ParallaxViewHolder<FeedItem>(view) {

    val titleView = view.findViewById<TextView>(com.facebook.core.R.id.title)
    val boldSpan = StyleSpan(Typeface.BOLD)
    val colorSpan: ForegroundColorSpan

    /**
     * Resolves the theme attribute once per holder, following references, and uses the resolved
     * data as the colour int for the shared colour span.
     */
    init {
        val colorData =
            TypedValue()
                .apply {
                    view.context.theme.resolveAttribute(
                        R.attr.feedCardTitleTextColor,
                        this,
                        true
                    )
                }
                .data
        colorSpan = ForegroundColorSpan(colorData)
    }

    override fun recycle() {
    }

    override fun bind(
        service: Service, model: FeedItem, listener: FlowBlockCallbacks,
        imageContext: ImageContext?, articlePreviewLayoutManager: PageFitSelector,
        mode: SmartFlowMode
    ) {
        // The cast throws ClassCastException if the item is not a SectionItem.
        model as SectionItem

        itemView.setOnClickListener(ArticleClickListener2(listener, model))
        val section = model.homeFeedSection

        val title = section.title
        val label = itemView.context.getString(R.string.article_homefeed_section_continue_more)
        // The first '%' in the raw label marks where the title starts in the formatted text. For a
        // label "Continue %s" and title "News", the index is 9, so the bold span covers 9 to 13.
        val titleStartIndex = label.indexOf('%')

        titleView.setText(SpannableStringBuilder(
            String.format(label, title)
        ).also {
            it.setSpan(
                boldSpan, titleStartIndex, titleStartIndex + title.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The end is the formatted length only when the placeholder is two characters such as
            // "%s": 11 + 4 - 2 = 13, which is the length of "Continue News".
            it.setSpan(
                colorSpan, 0, label.length + title.length - 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

        }, TextView.BufferType.SPANNABLE)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
