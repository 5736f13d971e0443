/*
 * A mutable, parcelable set of catalog query settings: the listing mode, a display title, a sort
 * order, and many optional narrowing fields such as country, language, category, cids and
 * services. The constructor that takes only a mode looks up a localized title and a sort through
 * ServiceLocator, and the init block then forces a fixed path for five modes, whichever
 * constructor ran. Parceling writes the whole object as one Gson JSON string, and CREATOR reads it
 * back the same way. The Java-style constructors and the get and set methods let Java code build
 * and read the filter.
 */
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

    // Kind of listing the filter asks for. Five of these modes (Favorites, Free, Recently,
    // Featured, FeaturedByHotSpot) get a fixed path in init, and three of them (Favorites, Free,
    // Recently) also get their own title from the mode-only constructor.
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

    // Order the listing is requested in; the mode-only constructor gives Favorites FeaturedOrder
    // and every other mode the sort saved in user settings.
    enum class SortType {
        Title,
        Rate,
        Date,
        FeaturedOrder,
        FeaturedByHotSpotOrder,
        Order
    }

    // Derives title and sort from the mode, so ServiceLocator must already hold an app context and
    // user settings. For example, Free gives the top_free string as title, the user's saved sort,
    // and then path "free" from init. Every mode without its own branch, including Featured, gets
    // the "all" string.
    constructor(mode: FilterMode): this(
        mode,
        when(mode) {
            FilterMode.Favorites -> ServiceLocator.getInstance().appContext.getString(R.string.my_publications)
            FilterMode.Free -> ServiceLocator.getInstance().appContext.getString(R.string.top_free)
            FilterMode.Recently -> ServiceLocator.getInstance().appContext.getString(R.string.recently_read)
            else -> ServiceLocator.getInstance().appContext.getString(R.string.all)
        },
        when(mode) {
            // Favorites ignores the user's sort setting and always lists in featured order.
            FilterMode.Favorites -> SortType.FeaturedOrder
            else -> ServiceLocator.getInstance().userSettings.newspaperSortType
        })

    // Some modes always use a fixed catalog path
    init {
        // Runs after every constructor, because they all delegate to the primary one, and it
        // overwrites any path passed in for these modes. A filter built with mode Featured and
        // path "x" ends with path "featured". Other modes keep the path they were given, which
        // defaults to "".
        when (this.mode) {
            FilterMode.Favorites -> path = "favorites"
            FilterMode.Free -> path = "free"
            FilterMode.Recently -> path = "recently_read"
            FilterMode.Featured -> path = "featured"
            FilterMode.FeaturedByHotSpot -> path = "featured_by"
            else -> {}
        }
    }

    // super.clone copies each field as it stands, so objects such as parentItem or country stay
    // shared with the original. The four list fields are then given new lists built from the old
    // ones, so the copy holds its own list instances.
    public override fun clone(): NewspaperFilter = (super.clone() as NewspaperFilter).apply {
        services = services.toList()
        cidList = cidList.toList()
        columns = columns.toList()
        featuredByHotSpotCidList = featuredByHotSpotCidList.toList()
    }

    // Null when there are no services, not an empty array; two services give an array of their two
    // serviceId values in list order.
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

    // Copies the array into a list, so later writes to the caller's array do not change the
    // filter.
    fun setStaleColumns(columns: Array<String>) {
        this.columns = columns.toList()
    }

    // Replaces the whole service list with a one-element list, dropping any services already set.
    fun setService(service: Service) {
        services = listOf(service)
    }

    // The filter goes into the parcel as a single JSON string, and flags are not used.
    // createFromParcel has to read exactly that one string back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    // Zero, because only a string is written and the parcel holds no file descriptors.
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = NewspaperFilterCreator()
    }

    class NewspaperFilterCreator: Parcelable.Creator<NewspaperFilter> {

        /**
         * Reads the one JSON string written by writeToParcel and lets Gson rebuild the filter from
         * it, matching JSON names to field names.
         */
        override fun createFromParcel(parcel: Parcel): NewspaperFilter {
            return Gson().fromJson(parcel.readString(), NewspaperFilter::class.java)
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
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
    // Stores the list it is given, whereas setStaleColumns builds its own list from the array it
    // receives.
    fun setCidList(value: List<String>) { cidList = value }
    fun setMaxCount(value: Int) { maxCount = value }
    fun setColumns(value: List<String>) { columns = value }
    // Changing the mode here does not run init again, so the path and title set for the old mode
    // stay as they were.
    fun setMode(value: FilterMode) { mode = value }
    fun setServices(value: List<Service>) { services = value }

    /**
     * The filter the issue lists build: the search text filters by keyword, the cids and services
     * given narrow the catalogue. Catalogue entries already point at their latest issue, and an
     * empty cid list means no cid filter, so loadLatestIssues and useCidFilter add nothing here.
     * Its sort comes before the search text, so that (mode, title, sort) stays the primary's.
     */
    constructor(
        mode: FilterMode,
        sortType: SortType,
        searchValue: String,
        cid: String? = null,
        loadLatestIssues: Boolean = false,
        includeCid: List<String> = emptyList(),
        availablePublications: List<Service> = emptyList(),
        useCidFilter: Boolean = false
    ) : this(mode, searchValue, sortType, filterKeyword = searchValue.ifEmpty { null }, cid = cid,
        cidList = includeCid, services = availablePublications)

    /**
     * The full constructor in the form the Java callers use: every argument, then a mask whose
     * bits (bit 3 for path up to bit 30 for parentForEditions) take the defaults instead.
     */
    constructor(
        mode: FilterMode,
        title: String,
        sort: SortType,
        path: String?,
        maxCount: Int,
        type: Newspaper.PublicationType?,
        country: CategoryFilter?,
        region: CatalogCategory?,
        language: Language?,
        category: CatalogCategory?,
        group: String?,
        groupData: Boolean,
        filterKeyword: String?,
        cid: String?,
        parentItem: Newspaper?,
        skipSupplements: Boolean,
        filterSupplements: Boolean,
        skipSupplementsSelection: Boolean,
        index: Int,
        expectedCount: Int,
        addSupplementCount: Boolean,
        titleCategory: String?,
        allowDisplayFilterPanel: Boolean,
        fillCountries: Boolean,
        skipCount: Int?,
        cidList: List<String>?,
        columns: List<String>?,
        services: List<Service>?,
        featuredByHotSpotCidList: List<String>?,
        section: CatalogCategory?,
        parentForEditions: Newspaper?,
        mask: Int
    ) : this(mode, title, sort,
        if (mask and 8 != 0) "" else path!!,
        if (mask and 16 != 0) 0 else maxCount,
        if (mask and 32 != 0) null else type,
        if (mask and 64 != 0) null else country,
        if (mask and 128 != 0) null else region,
        if (mask and 256 != 0) null else language,
        if (mask and 512 != 0) null else category,
        if (mask and 1024 != 0) null else group,
        if (mask and 2048 != 0) false else groupData,
        if (mask and 4096 != 0) null else filterKeyword,
        if (mask and 8192 != 0) null else cid,
        if (mask and 16384 != 0) null else parentItem,
        if (mask and 32768 != 0) false else skipSupplements,
        if (mask and 65536 != 0) false else filterSupplements,
        if (mask and 131072 != 0) false else skipSupplementsSelection,
        if (mask and 262144 != 0) 0 else index,
        if (mask and 524288 != 0) 0 else expectedCount,
        if (mask and 1048576 != 0) false else addSupplementCount,
        if (mask and 2097152 != 0) null else titleCategory,
        if (mask and 4194304 != 0) true else allowDisplayFilterPanel,
        if (mask and 8388608 != 0) false else fillCountries,
        if (mask and 16777216 != 0) null else skipCount,
        if (mask and 33554432 != 0) emptyList() else cidList!!,
        if (mask and 67108864 != 0) emptyList() else columns!!,
        if (mask and 134217728 != 0) emptyList() else services!!,
        if (mask and 268435456 != 0) emptyList() else featuredByHotSpotCidList!!,
        if (mask and 536870912 != 0) null else section,
        if (mask and 1073741824 != 0) null else parentForEditions)

    /** Flags the built-in filters (all publications, favourites) carry: built in, pinned, locked. */
    @JvmField var isBuiltIn: Boolean = false
    // These flags are declared in the class body, not in the primary constructor. That leaves them
    // out of the data class's equals, hashCode, copy and toString. clone still copies them, and
    // Gson writes them with the other fields.
    @JvmField var isPinned: Boolean = false
    @JvmField var isAllPublications: Boolean = false
    @JvmField var isLocked: Boolean = false
}
