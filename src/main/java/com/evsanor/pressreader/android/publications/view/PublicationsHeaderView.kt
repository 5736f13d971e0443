/*
 * Section header showing a name and an optional see-all link whose taps go to listener.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.holamx.ipad.stdviewer.R

class PublicationsHeaderView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    interface Listener {
        fun onSeeAllClick()
    }

    var listener: Listener? = null

    /**
     * Set by the property initializer, which runs before the constructor body inflates this
     * layout.
     */
    val layoutId = R.layout.publications_header

    fun bind(title: String, showSeeAll: Boolean) {
        findViewById<TextView>(R.id.section_name).text = title
        findViewById<View>(R.id.see_all).run {
            visibility = if (showSeeAll) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // listener is read at tap time, so it can be assigned after bind.
            setOnClickListener { listener?.onSeeAllClick() }
        }
    }

    fun getTitle(): String? {
        return findViewById<TextView>(R.id.section_name).text?.toString()
    }

    // No-op: the title text is set through bind()
    fun setTitle(title: String?) {
    }

    /** The see-all tap under the name the header's Java listeners implement. */
    interface HeaderListener : Listener {
        fun onHeaderClick()

        /**
         * Default bridge, so implementers only need to supply onHeaderClick.
         */
        override fun onSeeAllClick() = onHeaderClick()
    }
}
