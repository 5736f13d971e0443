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
    @JvmField var mode: FilterMode,
    @JvmField var title: String,
    @JvmField var sort: SortType,
    @JvmField var path: String = "",
    @JvmField var maxCount: Int = 0,
    @JvmField var type: Newspaper.PublicationType? = null,
    @JvmField var country: CategoryFilter? = null,
    @JvmField var region: CatalogCategory? = null,
    @JvmField var language: Language? = null,
    @JvmField var category: CatalogCategory? = null,
    @JvmField var group: String? = null,
    @JvmField var groupData: Boolean = false,
    @JvmField var filterKeyword: String? = null,
    @JvmField var cid: String? = null,
    @JvmField var parentItem: Newspaper? = null,
    @JvmField var skipSupplements: Boolean = false,
    @JvmField var filterSupplements: Boolean = false,
    @JvmField var skipSupplementsSelection: Boolean = false,
    @JvmField var index: Int = 0,
    @JvmField var expectedCount: Int = 0,
    @JvmField var addSupplementCount: Boolean = false,
    @JvmField var titleCategory: String? = null,
    @JvmField var allowDisplayFilterPanel: Boolean = true,
    @JvmField var fillCountries: Boolean = false,
    @JvmField var skipCount: Int? = null,
    @JvmField var cidList: List<String> = emptyList(),
    @JvmField var columns: List<String> = emptyList(),
    @JvmField var services: List<Service> = emptyList(),
    @JvmField var featuredByHotSpotCidList: List<String> = emptyList(),
    @JvmField var section: CatalogCategory? = null,
    @JvmField var parentForEditions: Newspaper? = null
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

    /** The publication the filter names (its cid), if it names one. */
    val newspaperId: String?
        get() = cid

    /** The categories the filter is narrowed to: its category, if it has one. */
    val categories: List<CatalogCategory>
        get() = listOfNotNull(category)

    /** The countries the filter is narrowed to: its country, if it has one. */
    val countries: List<CategoryFilter>
        get() = listOfNotNull(country)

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
    // Its properties are fields for the Java readers; these accessors serve the Java callers that
    // use the getter and setter forms.
    fun getMaxCount(): Int = maxCount
    fun getParentItem(): Newspaper? = parentItem
    fun getType(): Newspaper.PublicationType? = type
    fun getCidList(): List<String> = cidList
    fun getCid(): String? = cid
    fun getRegion(): CatalogCategory? = region
    fun getParentForEditions(): Newspaper? = parentForEditions
    fun getCountry(): CategoryFilter? = country
    fun getServices(): List<Service> = services
    fun getMode(): FilterMode = mode
    fun getCategory(): CatalogCategory? = category
    fun getTitle(): String = title
    fun getSort(): SortType = sort
    fun getSkipSupplements(): Boolean = skipSupplements
    fun getSkipCount(): Int? = skipCount
    fun getLanguage(): Language? = language
    fun getFilterKeyword(): String? = filterKeyword
    fun getFeaturedByHotSpotCidList(): List<String> = featuredByHotSpotCidList
    fun setTitle(value: String) { title = value }
    fun setPath(value: String) { path = value }
    fun setSort(value: SortType) { sort = value }
    fun setCidList(value: List<String>) { cidList = value }
    fun setMaxCount(value: Int) { maxCount = value }
    fun setColumns(value: List<String>) { columns = value }
    fun setMode(value: FilterMode) { mode = value }
    fun setServices(value: List<Service>) { services = value }

    /**
     * The filter the issue lists build: the search text filters by keyword, the cids and services
     * given narrow the catalogue. Catalogue entries already point at their latest issue, and an
     * empty cid list means no cid filter, so loadLatestIssues and useCidFilter add nothing here.
     */
    constructor(
        mode: FilterMode,
        searchValue: String,
        sortType: SortType,
        cid: String? = null,
        loadLatestIssues: Boolean = false,
        includeCid: List<String> = emptyList(),
        availablePublications: List<Service> = emptyList(),
        useCidFilter: Boolean = false
    ) : this(mode, searchValue, sortType, filterKeyword = searchValue.ifEmpty { null }, cid = cid,
        cidList = includeCid, services = availablePublications)
}
