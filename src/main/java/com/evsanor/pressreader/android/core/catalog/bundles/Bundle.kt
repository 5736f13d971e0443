/*
 * Models one purchasable bundle of catalog titles: its kind, pricing, validity window, publication
 * frequency and the per-title NewspaperBundleInfo entries that say which catalog ids it covers.
 * Price and product id are computed on first read and cached. isValidOn turns startOffset and
 * frequencyCode into dates relative to now through shiftDate. The class crosses process boundaries
 * as a Parcelable, so writeToParcel and the CREATOR must read and write the same fields in the
 * same order.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import filters.FilterItem
import com.evsanor.pressreader.android.core.PublicationPeriod
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.net.DateFormats
import com.evsanor.pressreader.android.iap.IapProduct
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class Bundle : FilterItem(), Parcelable {
    @JvmField var kind: BundleKind = BundleKind.Undefined
    @JvmField var isSubscribable = false
    @JvmField var isTrial = false
    @JvmField var isGift = false
    @JvmField var isPromoted = false
    @JvmField var expiryDate: Date? = null
    @JvmField var priority = 0
    @JvmField var displayName: String? = null
    @JvmField var frequencyCode: String? = null
    @JvmField var startOffset: String? = null
    @JvmField
    var count = "0"
    @JvmField var amount: Int? = null
    @JvmField var unit: String? = null
    // -1 means the price has not been parsed from priceText yet
    var priceValue: Float? = -1.0f
        get() {
            try {
                // The result is cached once parsed, so later changes to priceText are not seen. A
                // null, empty or unparseable priceText yields 0.
                if (field == -1.0f) {
                    field = if (TextUtils.isEmpty(priceText))
                        0f
                    else
                    try {
                        DateFormats.parseFloat(priceText!!)
                    } catch (e: Exception) {
                        0f
                    }
                }
            } catch (ignored: Exception) {
                field = 0f
            }

            return field
        }
    /**
     * A preset formattedPrice wins; otherwise currency "$" and a price that parses to 4.5 give
     * "$4.50", with the decimal sign following the default locale.
     */
    fun getFormattedPrice(): String = formattedPrice
            ?: String.format(Locale.getDefault(), "%s%.2f", getCurrency(), getPrice())

    fun getCurrency(): String = currency ?: ""
    /**
     * Reads the lazily parsed priceValue described above.
     */
    fun getPrice(): Float = priceValue!!

    /**
     * Throws NumberFormatException if count is not integer text.
     */
    fun getCount(): Int = count.toInt()

    @JvmField var vendorCode: String? = null
    @JvmField var vendorName: String? = null
    @JvmField
    var currency: String? = null
    @JvmField var priceText: String? = null
    @JvmField
    var formattedPrice: String? = null
    var hasTrial: Boolean? = null

    @JvmField var catalogItems: MutableList<Newspaper> = mutableListOf()
    var cids: MutableList<String> = ArrayList()
    @JvmField var infos: MutableList<NewspaperBundleInfo> = ArrayList()
    private val infoDic: MutableMap<String, NewspaperBundleInfo> = LinkedHashMap()

    @JvmField var bundleId: Long = 0
    var isFeatured = false
    var isOffline = false
    @JvmField var maxIssues = 0
    @JvmField var iapProduct: IapProduct? = null
    @JvmField var isHidden = false
    /** The service whose catalogue lists the bundle. */
    @JvmField var serviceId: Long = 0

    /**
     * Keeps the order of infos and any duplicate ids, and drops only the "all" wildcard entry.
     */
    fun getCidsExcludingAll(): List<String>  = infos.filter { it.catalogId != "all" }.map { it.catalogId }

    /**
     * Computed on first access and then fixed, so assigning iapProduct later does not change it. A
     * null product caches null.
     */
    val lazyProductId = lazy { iapProduct?.productId }

    fun getProductId(): String? = lazyProductId.value

    /**
     * Counts from the current time, and n may be negative. "h" adds to Calendar.HOUR, which is a
     * count of hours. Any other unit returns null, and callers then skip their check.
     */
    fun shiftDate(n: Int, unit: String): Date? {
        val calendar = Calendar.getInstance()
        when (unit) {
            "y" -> calendar.apply { time = Date(); add(Calendar.YEAR, n) }
            "m" -> calendar.apply { time = Date(); add(Calendar.MONTH, n) }
            "d" -> calendar.apply { time = Date(); add(Calendar.DAY_OF_YEAR, n) }
            "h" -> calendar.apply { time = Date(); add(Calendar.HOUR, n) }
            else -> return null
        }
        return calendar.time
    }

    fun getFrequency(): PublicationPeriod {
        // For example "3m" gives Quarterly. Any code not listed, including null, falls back to
        // Months.
        return when (frequencyCode) {
            "7d" -> PublicationPeriod.Weekly
            "14d" -> PublicationPeriod.BiWeekly
            "1m" -> PublicationPeriod.Monthly
            "3m" -> PublicationPeriod.Quarterly
            "6m" -> PublicationPeriod.HalfYearly
            "12m" -> PublicationPeriod.Yearly
            "24m" -> PublicationPeriod.BiYearly
            else -> PublicationPeriod.Months
        }
    }

    fun getIssuesPerYear(): Int {
        // Each listed period has a fixed value; for example "6m" gives HalfYearly and 6. Any other
        // period uses amount, or 1 when amount is null.
        return when (getFrequency()) {
            PublicationPeriod.Monthly -> 1
            PublicationPeriod.Quarterly -> 3
            PublicationPeriod.HalfYearly -> 6
            PublicationPeriod.Yearly -> 12
            PublicationPeriod.BiYearly -> 24
            else -> amount ?: 1
        }
    }

    fun isValidOn(oDate: Date?): Boolean {
        // A null date counts as valid.
        if (oDate == null) {
            return true
        }

        // "-2d" matches as n = -2 and unit "d". The unit group takes every following word
        // character.
        val regex = Regex("(-?\\d+)(\\w+)")
        if (startOffset != null) {
            val match = regex.find(startOffset!!)
            if (match != null) {
                val n = match.groupValues[1]
                val unit = match.groupValues[2]
                val date = shiftDate(Integer.parseInt(n), unit)
                // Invalid when now shifted by startOffset is still after oDate. With "-2d", any
                // oDate more than two days before now fails.
                if (date != null && date > oDate) {
                    return false
                }
            }
        }

        if (frequencyCode != null) {
            val match = regex.find(frequencyCode!!)
            if (match != null) {
                val n = match.groupValues[1]
                val unit = match.groupValues[2]
                val date = shiftDate(Integer.parseInt(n), unit)
                // Invalid when oDate lies past now shifted by frequencyCode. With "3m", an oDate
                // four months ahead fails.
                if (date != null && date < oDate) {
                    return false
                }
            }
        }

        return true
    }

    fun isAvailableFor(vararg cid: String): Boolean {
        // A wildcard "all" info makes the bundle available for any ids, even when none are passed.
        // Empty infos give false.
        if (infos.any { it.catalogId ==  "all" }) return true
        return infos.any {it.catalogId in cid}
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order must match createFromParcel exactly. frequencyCode is not written; the reader
        // rebuilds it from amount and unit.
        dest.writeLong(bundleId)
        dest.writeString(count)
        // Stored by ordinal, so reordering BundleKind changes the meaning of parcelled values.
        dest.writeInt(kind.ordinal)
        dest.writeString(displayName)
        dest.writeString(startOffset)
        // A null amount is written as 0, so the copy gets 0 rather than null.
        dest.writeInt(amount ?: 0)
        dest.writeString(unit)
        dest.writeByte((if (isSubscribable) 1 else 0).toByte())
        dest.writeByte((if (isTrial) 1 else 0).toByte())
        dest.writeByte((if (isGift) 1 else 0).toByte())
        dest.writeByte((if (isPromoted) 1 else 0).toByte())
        dest.writeInt(priority)
        dest.writeString(vendorCode)
        dest.writeString(vendorName)
        // writeValue keeps null apart from false for this nullable flag.
        dest.writeValue(hasTrial)
        dest.writeByte((if (isFeatured) 1 else 0).toByte())
        dest.writeInt(maxIssues)
        // -1 marks a missing expiry date, and the reader maps it back to null.
        dest.writeLong(expiryDate?.time ?: -1L)
        dest.writeString(priceText)
        dest.writeString(currency)
        dest.writeStringList(cids)
        dest.writeTypedList(infos)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only PrepaidIssueDateList qualifies, not PrepaidIssueDates.
     */
    fun isPrepaidByDates(): Boolean = kind == BundleKind.PrepaidIssueDateList

    enum class BundleKind {
        Undefined,
        PrepaidIssueDates,
        PrepaidIssues,
        PrepaidIssueDateList
    }

    companion object CREATOR  : Parcelable.Creator<Bundle> {
        override fun createFromParcel(parcel: Parcel): Bundle {
            return Bundle().apply {
                this.bundleId = parcel.readLong()
                this.count = parcel.readString() ?: "0"
                // An ordinal outside BundleKind's range throws ArrayIndexOutOfBoundsException.
                this.kind = BundleKind.values()[parcel.readInt()]
                this.displayName = parcel.readString()
                this.startOffset = parcel.readString()
                this.amount = parcel.readInt()
                this.unit = parcel.readString()
                // Rebuilt from the parcelled parts: amount 1 and unit "m" give "1m", which
                // getFrequency maps to Monthly.
                this.frequencyCode = "${amount}${unit}"
                this.isSubscribable = parcel.readByte() != 0.toByte()
                this.isTrial = parcel.readByte() != 0.toByte()
                this.isGift = parcel.readByte() != 0.toByte()
                this.isPromoted = parcel.readByte() != 0.toByte()
                this.priority = parcel.readInt()
                this.vendorCode = parcel.readString()
                this.vendorName = parcel.readString()
                this.hasTrial = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
                this.isFeatured = parcel.readByte() != 0.toByte()
                this.maxIssues = parcel.readInt()
                val readLong = parcel.readLong()
                this.expiryDate = if (readLong != -1L) Date(readLong) else null
                this.priceText = parcel.readString()
                this.currency = parcel.readString()
                // Reads into the new instance's own lists, which start empty.
                parcel.readStringList(cids)
                parcel.readTypedList(infos, NewspaperBundleInfo.CREATOR)
            }
        }

        override fun newArray(size: Int): Array<Bundle?> {
            return arrayOfNulls(size)
        }
    }

    /** infos in the getter form the parser uses. */
    fun getInfos(): MutableList<NewspaperBundleInfo> = infos

    /** The fields the screens read directly, in the setter form the attributes parser uses. */
    fun setGift(value: Boolean) {
        isGift = value
    }

    fun setPromoted(value: Boolean) {
        isPromoted = value
    }

    fun setDisplayName(value: String?) {
        displayName = value
    }

    fun setPriceText(value: String?) {
        priceText = value
    }

    /** The getter form the access checks and the filter handler read. */
    fun isTrial(): Boolean = isTrial

    fun getExpiryDate(): Date? = expiryDate

    fun getBundleId(): Long = bundleId

    /** A bundle of exactly one title: one catalog id and no info open to all titles. */
    fun isSingleTitle(): Boolean = infos.none { it.catalogId == "all" } && getCidsExcludingAll().size == 1
}
