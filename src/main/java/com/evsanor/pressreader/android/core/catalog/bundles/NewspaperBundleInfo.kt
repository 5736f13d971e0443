/*
 * Holds one title's terms inside a bundle: catalog id, price, issue date, issue weekday and flags.
 * It is built either from SAX XML attributes or from a Parcel. Bad or missing attribute values
 * fall back to 0, the current time or IssueWeekday.Empty instead of failing. The parcel layout is
 * written field by field, so writeToParcel and the Parcel constructor must stay in the same order.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import filters.FilterItem
import com.evsanor.pressreader.android.core.PublicationPeriod
import com.evsanor.pressreader.android.core.net.DateFormats
import java.text.ParseException
import java.util.Date
import java.util.Locale
import org.xml.sax.Attributes

class NewspaperBundleInfo: FilterItem, Parcelable, Cloneable {
    @JvmField var catalogId: String = ""
    @JvmField var subtitle: String = ""
    @JvmField var price: Float = 0f
    var applyToSections: Boolean = false
    var isExclude: Boolean = false
    @JvmField var issueDate: Date  = Date()
    var issueWeekdays: IssueWeekday = IssueWeekday.Empty
    @JvmField var frequency: PublicationPeriod? = null

    /**
     * Only XML attributes are read here, so subtitle stays "" and frequency stays null.
     */
    constructor(attributes: Attributes) {
        this.catalogId = attributes.getValue("cid")
        val price = attributes.getValue("price")
        // A missing, empty or unparseable price gives 0.
        this.price = if (TextUtils.isEmpty(price))
            0f
        else
        try {
            DateFormats.parseFloat(price!!)
        } catch (e: Exception) {
            0f
        }
        this.applyToSections =
            DateFormats.parseBoolean(attributes.getValue("apply-to-sections"))
        this.isExclude = DateFormats.parseBoolean(attributes.getValue("is-exclude"))
        val dateString = attributes.getValue("issue-date")
        this.issueDate =  try {
            // A missing attribute is parsed as an empty string, which throws ParseException and
            // falls back to the current time.
            DateFormats.dateFormat.parse(dateString ?: "")!!
        } catch (ignored: ParseException) {
            Date()
        }

        try {
            // A missing attribute is looked up as an empty string, which throws
            // IllegalArgumentException and falls back to Empty.
            this.issueWeekdays = IssueWeekday.valueOf(attributes.getValue("issue-weekdays") ?: "")
        } catch (ex: IllegalArgumentException) {
            issueWeekdays = IssueWeekday.Empty
        }
    }
    /**
     * Object.clone copies field references, so the copy shares the same issueDate Date instance
     * with the original.
     */
    fun copy(): NewspaperBundleInfo {
        return super.clone() as NewspaperBundleInfo
    }

    fun formatPrice(currency: String?): String {
        // Currency "€" and price 3.5 give "€3.50"; a null currency prints as "null".
        return String.format(Locale.getDefault(), "%s%.2f", currency, price)
    }

    /**
     * Widens the protected Object.clone to public. The Cloneable marker is what stops it throwing
     * CloneNotSupportedException.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match the Parcel constructor below.
        dest.writeString(catalogId)
        dest.writeString(subtitle)
        dest.writeFloat(price)
        dest.writeByte((if (applyToSections) 1 else 0).toByte())
        dest.writeByte((if (isExclude) 1 else 0).toByte())
        dest.writeLong(issueDate.time)
        dest.writeInt(issueWeekdays.ordinal)
        // -1 stands for a null frequency.
        dest.writeInt(frequency?.ordinal ?: -1)
    }
    constructor(parcel: Parcel) {
        this.catalogId = parcel.readString() ?: ""
        this.subtitle = parcel.readString() ?: ""
        this.price = parcel.readFloat()
        this.applyToSections = parcel.readByte() != 0.toByte()
        this.isExclude = parcel.readByte() != 0.toByte()
        this.issueDate = Date(parcel.readLong())
        // Indexed by ordinal, so reordering IssueWeekday changes parcelled values, and an
        // out-of-range index throws.
        this.issueWeekdays = IssueWeekday.values()[parcel.readInt()]
        this.frequency = PublicationPeriod.fromIndex(parcel.readInt())
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class IssueWeekday {
        Empty,
        Sunday,
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday,
        AllDays
    }

    class Creator : Parcelable.Creator<NewspaperBundleInfo> {
        override fun createFromParcel(parcel: Parcel): NewspaperBundleInfo {
            return NewspaperBundleInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewspaperBundleInfo?> {
            return arrayOfNulls<NewspaperBundleInfo>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

    }

    /** The fields in the getter form the payment screen uses. */
    fun getCatalogId(): String = catalogId
    fun getIssueDate(): Date = issueDate
    fun getFrequency(): PublicationPeriod? = frequency
    fun getPrice(): Float = price
}
