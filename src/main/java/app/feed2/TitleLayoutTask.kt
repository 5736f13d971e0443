/*
 * Runs after ArticleViewHolder2 posts it. It resizes the holder's image first, then uses that
 * width to choose between the full and short title-line pairs. Finally it reveals the logo and the
 * title lines and requests a new layout.
 */
package app.feed2

import android.view.View
import android.widget.LinearLayout

internal class TitleLayoutTask(private val holder: ArticleViewHolder2, private val line1Full: String, private val line2Full: String, private val line1Short: String, private val line2Short: String) : Runnable {

    override fun run() {
        val imageParams = holder.getImageLayoutParams()
        holder.image?.layoutParams = imageParams
        holder.titleLine1?.apply {
            val lineWidth = this.paint.measureText(line1Full) + (this.layoutParams as LinearLayout.LayoutParams).leftMargin +
                    (this.layoutParams as LinearLayout.LayoutParams).rightMargin;
            // Full lines are used only if the measured text plus line one's side margins stays
            // under 90% of the image width. For example, a 600 px image allows up to 540 px. Line
            // two always follows the same choice as line one, and nothing is set if line one is
            // missing.
            if (lineWidth < imageParams.width * 0.9) {
                text = line1Full
                holder.titleLine2?.text = line2Full
            } else {
                text = line1Short
                holder.titleLine2?.text = line2Short
            }
        }
        holder.titleLogo?.visibility = View.VISIBLE
        holder.titleLines?.visibility = View.VISIBLE
        holder.itemView.requestLayout()
    }
}
