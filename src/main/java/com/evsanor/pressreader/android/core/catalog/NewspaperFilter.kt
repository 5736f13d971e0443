package com.evsanor.pressreader.android.core.catalog

import android.os.Parcel
import android.os.Parcelable
import app.catalog.filters.CatalogCategory
import app.catalog.filters.CategoryFilter
import app.catalog.filters.Language
import app.task.ServiceLocator
import com.google.gson.Gson
import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service

/**
 * Wraps all the details used to filter catalog publications.
 */
data class NewspaperFilter(
    var mode: FilterMode,
    var title: String,
    var sort: SortType,
    var path: String = "",
    var maxCount: Int = 0,
    var type: Newspaper.PublicationType? = null,
    var country: CategoryFilter? = null,
    var region: CatalogCategory? = null,
    var language: Language? = null,
    var category: CatalogCategory? = null,
    var group: String? = null,
    var groupData: Boolean = false,
    var filterKeyword: String? = null,
    var cid: String? = null,
    var parentItem: Newspaper? = null,
    var skipSupplements: Boolean = false,
    var filterSupplements: Boolean = false,
    var skipSupplementsSelection: Boolean = false,
    var index: Int = 0,
    var expectedCount: Int = 0,
    var addSupplementCount: Boolean = false,
    var titleCategory: String? = null,
    var allowDisplayFilterPanel: Boolean = true,
    var fillCountries: Boolean = false,
    var skipCount: Int? = null,
    var cidList: List<String> = emptyList(),
    var columns: List<String> = emptyList(),
    var services: List<Service> = emptyList(),
    var featuredByHotSpotCidList: List<String> = emptyList(),
    var section: CatalogCategory? = null,
    var parentForEditions: Newspaper? = null
): Parcelable, Cloneable {

    enum class FilterMode {
        All,
        Favorites,
        Free,
        Recently,
        Featured,
        FeaturedByHotSpot,
        LinkedService,
        LatestIssueDates,
        Downloaded,
        PurchaseAdvices
    }

    enum class SortType {
        Title,
        Rate,
        Date,
        FeaturedOrder,
        FeaturedByHotSpotOrder,
        Order
    }

    /**
     * Title and sort are derived from the mode; for example Favorites gives the "my publications"
     * title, FeaturedOrder sorting and path "favorites". Other modes use the user's saved sort
     * type.
     */
    constructor(mode: FilterMode): this(
        mode,
        when(mode) {
            FilterMode.Favorites -> ServiceLocator.getInstance().appContext.getString(R.string.my_publications)
            FilterMode.Free -> ServiceLocator.getInstance().appContext.getString(R.string.top_free)
            FilterMode.Recently -> ServiceLocator.getInstance().appContext.getString(R.string.recently_read)
            else -> ServiceLocator.getInstance().appContext.getString(R.string.all)
        },
        when(mode) {
            FilterMode.Favorites -> SortType.FeaturedOrder
            else -> ServiceLocator.getInstance().userSettings.newspaperSortType
        })

    // Some modes always use a fixed catalog path
    init {
        // This runs after the primary constructor, so for these modes any path passed in is
        // overwritten.
        when (this.mode) {
            FilterMode.Favorites -> path = "favorites"
            FilterMode.Free -> path = "free"
            FilterMode.Recently -> path = "recently_read"
            FilterMode.Featured -> path = "featured"
            FilterMode.FeaturedByHotSpot -> path = "featured_by"
            else -> {}
        }
    }

    /**
     * super.clone() copies fields shallowly, so each list is replaced with its own copy; a clone
     * can then reassign or rebuild its lists without the original seeing it. Newspaper and
     * category fields stay shared.
     */
    public override fun clone(): NewspaperFilter = (super.clone() as NewspaperFilter).apply {
        services = services.toList()
        cidList = cidList.toList()
        columns = columns.toList()
        featuredByHotSpotCidList = featuredByHotSpotCidList.toList()
    }

    /**
     * Yields null rather than an empty array when no services are set.
     */
    val serviceIds get() = services.takeIf { it.isNotEmpty() }?.map { it.serviceId }?.toTypedArray()

    fun setStaleColumns(columns: Array<String>) {
        this.columns = columns.toList()
    }

    /**
     * Replaces any existing services, leaving exactly one.
     */
    fun setService(service: Service) {
        services = listOf(service)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole filter travels as one Gson JSON string, so every field must stay
        // Gson-serializable; createFromParcel reads that single string back.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = NewspaperFilterCreator()
    }

    class NewspaperFilterCreator: Parcelable.Creator<NewspaperFilter> {

        override fun createFromParcel(parcel: Parcel): NewspaperFilter {
            // Gson builds the object without running the init block, so a restored path comes from
            // the JSON rather than being recomputed from mode.
            return Gson().fromJson(parcel.readString(), NewspaperFilter::class.java)
        }

        override fun newArray(size: Int) = arrayOfNulls<NewspaperFilter?>(size)
    }
}
