/*
 * Drives a RecyclerView list of payment options. Each BundlePaymentItem reports a view type,
 * onCreateViewHolder inflates the matching cell, and onBindViewHolder picks a branch by the item's
 * concrete class to fill in titles, publication strips, dates, thumbnails and purchase buttons.
 * Button wiring, price labels, date formatting and thumbnail loading are handed to the
 * BundleButtonBinder passed in. Bundle cells keep their publication-list scroll position across
 * recycling through recyclerStates: onViewRecycled stores it under the cell key, and the next bind
 * with that key passes it back to showNewspapers.
 */
package app.ui2

import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.paymentoptions.view.BundlePaymentOptionsPublicationsView
import com.evsanor.pressreader.android.publications.model.toHubItemViewPublications
import com.evsanor.pressreader.android.view.PRImageView
import com.evsanor.pressreader.android.view.URLSpanNoUnderline
import androidx.core.content.ContextCompat as ColorCompat
import app.task.ServiceLocator
import extensions.from
import app.links.LegalLinks
import app.logging.AppLog
import app.payment.BundlePaymentItem
import app.payment.BundlePaymentItem.BundleItem
import app.payment.BundlePaymentItem.BundlePairsItem
import app.payment.BundlePaymentItem.NewspaperBundleInfoItem
import app.payment.BundlePaymentItem.NewspaperBundlesItem
import app.payment.BundlePaymentItem.RestorePurchasesItem
import app.payment.BundlePaymentItem.SingleIapItem
import app.reader.ui.DiffListAdapter
import display.DensityUtils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The listener is shared by every cell and is the only route for purchase clicks, price formatting
 * and thumbnail loading. Items are diffed with DIFF_CALLBACK.
 */
class PaymentOptionsAdapter(@JvmField val listener: BundleButtonBinder) : DiffListAdapter<BundlePaymentItem<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    // Scroll state of each bundle cell's publication list, keyed by the cell key
    val recyclerStates: MutableMap<Any?, Parcelable?> = mutableMapOf<Any?, Parcelable?>()

    /**
     * Common base for every holder this adapter creates, so onViewRecycled can cast any holder it
     * receives to this type.
     */
    open class CellViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The item's own viewType picks the layout in onCreateViewHolder, so it must be one of the
     * values handled there.
     */
    public override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder built for the item's view
     * type. An item whose viewType does not match its class would fail with a ClassCastException.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell = holder as CellViewHolder
        val item = currentList[position]
        if (item is NewspaperBundlesItem) {
            val bundleCell = cell as BundleCellViewHolder
            // The cell key is the first bundle's count. It is used both to restore the scroll
            // state here and to save it again when the holder is recycled.
            bundleCell.cellKey = item.getFirstItem().count
            val parcelable = recyclerStates[bundleCell.cellKey]
            val context = bundleCell.itemView.context
            bundleCell.titleView.setText(item.getFirstItem().displayName)
            // The parcelable is null the first time a key is bound, which leaves the publication
            // list at its default position.
            bundleCell.publicationsView.showNewspapers(item.newspapers.toHubItemViewPublications(), listener.tag, parcelable)
            listener.bindButtons(item.items, item.pricePairs.value, item.maxPricePair.value, bundleCell, context)
        } else if (item is BundleItem) {
            val bundleCell2 = cell as BundleCellViewHolder
            // BundleItem uses its DiffUtil key as the cell key, unlike the two other bundle kinds,
            // which key on a count.
            bundleCell2.cellKey = item.getKey()
            val parcelable2 = recyclerStates[bundleCell2.cellKey]
            val context2 = bundleCell2.itemView.context
            bundleCell2.titleView.setText(context2.resources.getString(R.string.bundle_all_you_can_read_title))
            bundleCell2.publicationsView.showNewspapers(item.newspapers.toHubItemViewPublications(), listener.tag, parcelable2)
            listener.bindButtons(item.items, item.pricePairs.value, item.maxPricePair.value, bundleCell2, context2)
        } else if (item is BundlePairsItem) {
            val bundleCell3 = cell as BundleCellViewHolder
            // Keyed on the count of the first bundle of the first pair.
            bundleCell3.cellKey = item.getFirstItem().first.count
            val parcelable3 = recyclerStates[bundleCell3.cellKey]
            val context3 = bundleCell3.itemView.context
            val firstNewspaper = item.newspapers.first().newspaper
            bundleCell3.titleView.setText(String.format(context3.resources.getString(R.string.bundle_title_subscription_title), item.newspapers.first().newspaper.title))
            // The subtitle is cleared explicitly when there is no period, because a recycled
            // holder may still show text from an earlier bind.
            if (firstNewspaper.getSubscriptionPeriod() != null) {
                bundleCell3.subtitleView.setText(String.format(context3.resources.getString(R.string.bundle_title_subscription_subtitle), firstNewspaper.getSubscriptionPeriod().toString(context3)))
            } else {
                bundleCell3.subtitleView.setText("")
            }
            bundleCell3.publicationsView.showNewspapers(item.newspapers.toHubItemViewPublications(), listener.tag, parcelable3)
            val bundlePairs = item.items
            // The container is rebuilt with one button per pair, so the loop below walks exactly
            // bundlePairs.size children. With zero pairs the loop does nothing.
            bundleCell3.createButtons(bundlePairs.size)
            val container = bundleCell3.buttonContainer
            val childCount = container.childCount
            for (childIndex in 0 until childCount) {
                val bundlePair = bundlePairs[childIndex]
                // Index-aligned with the pairs, so pricePairs.value must have at least as many
                // entries as items. Each button is labelled against the same maxPricePair.
                val localPrice = item.pricePairs.value[childIndex]
                val defaultPrice = item.maxPricePair.value
                val bundle = bundlePair.first
                // The currency comes from the bundle's IAP product when it has one, otherwise from
                // the bundle itself.
                val priceLabel = listener.formatPriceLabel(context3, localPrice, defaultPrice, bundle.iapProduct?.currency ?: bundle.getCurrency())
                val childAt = bundleCell3.buttonContainer.getChildAt(childIndex)
                listener.bindButton(childAt as MaterialButton, bundlePair.first, bundlePair.second, true, priceLabel)
            }
        } else if (item is NewspaperBundleInfoItem) {
            val cellView = cell as SingleIssueCellViewHolder
            val buyTitleView = cellView.buyTitleView
            val bundleInfo = item.getFirstItem()
            // showBadge selects between the "latest issue" and "this issue" titles.
            buyTitleView.setText(cellView.itemView.context.getString(if (item.showBadge) R.string.order_buy_latest_issue else R.string.order_buy_this_issue))
            cellView.dateView.setText(listener.dateFormat.format(bundleInfo.issueDate))
            // No price label is given here, and the flag is false, unlike the bundle-pair buttons.
            listener.bindButton(cellView.purchaseButton, item.bundle, bundleInfo, false, "")
            cellView.dateView.setText(listener.dateFormat.format(bundleInfo.issueDate))
            val info = NewspaperInfo.create(bundleInfo.catalogId, bundleInfo.issueDate)
            val priceHelper = listener.priceHelper
            // The thumbnail is looked up by catalog id and issue date. PhotoBindingLambda receives
            // the cell so the result can be applied to it.
            priceHelper.loadThumbnail(cellView.imageView, info, PhotoBindingLambda(cellView))
        } else if (item is SingleIapItem) {
            val cellView2 = cell as SingleIssueCellViewHolder
            val issues = item.issues!!
            cellView2.buyTitleView.setText(cellView2.itemView.context.getString(if (item.includeIssues) R.string.order_buy_latest_issue else R.string.order_buy_this_issue))
            cellView2.dateView.setText(listener.dateFormat.format(issues.getIssueDate()))
            val button = cellView2.purchaseButton
            val iapProduct = item.getFirstItem()
            button.setVisibility(0)
            val priceValue = iapProduct.price
            val currencyCode = iapProduct.currency
            // The label stays null if formatting fails, and button.setText(null) then shows empty
            // text instead of crashing the bind.
            var priceLabel2: String? = null
            val currentLang = Locale.getDefault()
            // The price is formatted with the device's default locale but in the product's
            // currency. For example, 4.99 with "USD" under a US locale gives "$4.99". An unknown
            // code makes Currency.getInstance throw, which is caught and logged.
            try {
                val numberFormat = NumberFormat.getCurrencyInstance(currentLang)
                numberFormat.setCurrency(Currency.getInstance(currencyCode))
                priceLabel2 = numberFormat.format(priceValue)
            } catch (e: Exception) {
                AppLog.debug("PriceUtils", "Currency code is wrong ($currencyCode)")
            }
            button.setText(priceLabel2)
            // Unlike the other purchase buttons, this click goes straight to a
            // ProductClickListener for the IAP product, not through listener.bindButton.
            button.setOnClickListener(ProductClickListener(listener, iapProduct))
            cellView2.dateView.setText(listener.dateFormat.format(issues.getIssueDate()))
            // Same thumbnail path as the bundle-info branch, but the id and date come from the
            // item's issues and the callback is ThumbnailBindingLambda.
            val info2 = NewspaperInfo.create(issues.getCatalogId(), issues.getIssueDate())
            val priceHelper2 = listener.priceHelper
            priceHelper2.loadThumbnail(cellView2.imageView, info2, ThumbnailBindingLambda(cellView2))
        } else if (item is RestorePurchasesItem) {
            (cell as RestorePurchasesViewHolder).restorePurchasesView.setOnClickListener(ActionClickListener(listener))
        }
    }

    /**
     * Views are inflated without being attached, since RecyclerView adds them itself.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: CellViewHolder
        val inflater = parent.from()
        // All three bundle kinds share one layout, and so one BundleCellViewHolder.
        if (viewType == 1 || viewType == 2 || viewType == 3) {
            val layout = R.layout.oem_payment_options_bundle_cell
            val view = inflater.inflate(layout, parent, false)
            viewHolder = BundleCellViewHolder(view)
        } else if (viewType == 4) {
            val layout2 = R.layout.oem_payment_options_single_issue_cell
            val view2 = inflater.inflate(layout2, parent, false)
            viewHolder = SingleIssueCellViewHolder(view2)
        } else if (viewType == 5) {
            val layout3 = R.layout.oem_payment_options_privacy_policy
            val view3 = inflater.inflate(layout3, parent, false)
            viewHolder = PrivacyPolicyViewHolder(view3)
        } else if (viewType == 6) {
            val layout4 = R.layout.oem_payment_options_restore_purchases
            val view4 = inflater.inflate(layout4, parent, false)
            viewHolder = RestorePurchasesViewHolder(view4)
        } else if (viewType == 7) {
            val layout5 = R.layout.oem_payment_options_single_issue_cell
            val view5 = inflater.inflate(layout5, parent, false)
            viewHolder = SingleIssueCellViewHolder(view5)
        } else {
            // Any other type gets a bare holder around an empty View, so creation does not throw.
            viewHolder = CellViewHolder(View(parent.context))
        }
        return viewHolder
    }

    /**
     * Saves the bundle cell's scroll state before the holder is reused for another position.
     */
    public override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder as CellViewHolder)
        if (holder is BundleCellViewHolder) {
            // Holders that were never bound to a bundle item have no key, and nothing is saved for
            // them.
            holder.cellKey?.let { cellKey ->
                this.recyclerStates.put(cellKey, holder.publicationsView.recyclerState)
            }
            // Clears the publication view's subscription so that work started for the old item
            // does not continue after recycling.
            holder.publicationsView.subscription.clear()
        }
    }

    /**
     * Holds a bundle cell. cellKey is written on every bind and read back when the holder is
     * recycled.
     */
    class BundleCellViewHolder(view: View) : CellViewHolder(view) {
        var cellKey: Any? = null
        val titleView: TextView = view.findViewById(com.facebook.core.R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
        val publicationsView: BundlePaymentOptionsPublicationsView = view.findViewById(R.id.list)
        val buttonContainer = view.findViewById<LinearLayout>(R.id.purchase_buttons)

        // The first button uses the "selected" layout, the rest the regular one
        fun createButtons(count: Int) {
            // Removing the old buttons first keeps rebinds from piling up buttons in a reused
            // cell.
            this.buttonContainer.removeAllViews()
            for (n in 0 until count) {
                // For example, count 3 gives one selected-style button followed by two regular
                // ones.
                val layoutId = if (n == 0) R.layout.payment_options_button_selected else R.layout.payment_options_button
                this.buttonContainer.addView(this.buttonContainer.from().inflate(layoutId, this.buttonContainer, false))
            }
        }
    }

    class SingleIssueCellViewHolder(view: View) : CellViewHolder(view) {
        val buyTitleView: TextView = view.findViewById(R.id.buy_title)
        @JvmField val imageView: PRImageView = view.findViewById(com.facebook.login.R.id.image)
        val dateView: TextView = view.findViewById(R.id.date)
        val purchaseButton: MaterialButton = view.findViewById(R.id.purchase_button)

        /**
         * The thumbnail is set not to fill vertically.
         */
        init {
            this.imageView.setNeedFillVertically(false)
            // On phones only, the purchase button's layout params get width 0 and an extra
            // RelativeLayout rule. Tablets keep the params from the layout.
            if (!DensityUtils.isTablet()) {
                val purchaseButtonParams = this.purchaseButton.layoutParams as RelativeLayout.LayoutParams
                purchaseButtonParams.width = 0
                purchaseButtonParams.addRule(11)
            }
        }
    }

    /**
     * Only exposes the restore link. Its click listener is set on each bind.
     */
    class RestorePurchasesViewHolder(view: View) : CellViewHolder(view) {
        val restorePurchasesView: TextView = view.findViewById(R.id.tv_restore_purchases)
    }

    /**
     * The footer text is built once when the holder is created and is not refreshed on bind.
     */
    class PrivacyPolicyViewHolder(view: View) : CellViewHolder(view) {
        init {
            val privacyPolicyTextView: TextView = view.findViewById(com.facebook.core.R.id.text)
            // Footer text is HTML; its links are shown without underlines
            val spanned = Html.fromHtml(ServiceLocator.getInstance().appContext.getString(R.string.bundle_footer_text)) as Spannable
            URLSpanNoUnderline.removeUnderlines(spanned)
            privacyPolicyTextView.setText(spanned)
            // The movement method from LegalLinks.factory handles touches on the links, and the
            // link color is set to the app's green.
            privacyPolicyTextView.setMovementMethod(LegalLinks.factory.create(view.context))
            privacyPolicyTextView.setLinkTextColor(ColorCompat.getColor(view.context, R.color.pressreader_main_green))
        }
    }

    companion object {
        /**
         * Identity is the pair of view type and key, so two items with equal keys but different
         * view types are treated as different rows.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<BundlePaymentItem<*>> = object : DiffUtil.ItemCallback<BundlePaymentItem<*>>() {
            public override fun areItemsTheSame(
                oldItem: BundlePaymentItem<*>,
                newItem: BundlePaymentItem<*>
            ): Boolean {
                return oldItem.viewType == newItem.viewType && oldItem.getKey() == newItem.getKey()
            }

            public override fun areContentsTheSame(
                oldItem: BundlePaymentItem<*>,
                newItem: BundlePaymentItem<*>
            ): Boolean {
                // Contents compare with the items' equals, so any change it detects makes the row
                // rebind.
                return oldItem == newItem
            }
        }
    }
}
