package com.evsanor.pressreader.android.oem.paymentoptions.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup

import app.publications2.HubItemAdapter
import app.publications2.UrlPagedList
import display.DensityUtils

import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

class BundlePaymentOptionsPublicationsView(context: Context, attrs: AttributeSet?) :
    PublicationsSectionView(context, attrs) {

    init {
        // The recycler fills the whole section instead of the fixed row height the base section
        // uses.
        itemsRecycler.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        val padding = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_padding)
        // Only the sides are overridden; top and bottom keep the padding already set on the
        // recycler.
        itemsRecycler.setPadding(padding, itemsRecycler.paddingTop, padding, itemsRecycler.paddingBottom)
    }

    override fun createAdapter(id: String?, pageSize: Point, mode: NewspaperFilter.FilterMode?): UrlPagedList {
        return object : UrlPagedList(id, pageSize, true, this.subscription, mode) {

            override fun createThumbnailView(group: ViewGroup?): ThumbnailView {
                return super.createThumbnailView(group).apply {
                    // Payment option cells show only the cover, without the per-issue control
                    // panel.
                    showControlPanel = false
                }
            }

            override fun onBindViewHolder(holder: HubItemAdapter.HubItemViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)

                // Publication cells get an empty listener, replacing whatever the base binding
                // set, so tapping a cover here does nothing; other item kinds keep the default
                // behaviour.
                if (items[position] is HubItemView.Publication) {
                    holder.itemView.setOnClickListener { }
                }
            }
        }
    }

    override val cellHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_height)

    override val cellWidth: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_width)

    /**
     * Fixed 12dp gap between cells, independent of the cell size dimensions.
     */
    override val cellSpacing: Int
        get() = DensityUtils.dp(12)
}
