/*
 * Describes one configurable section as a Gson-mapped data class whose properties are all mutable.
 * Each property reads the JSON key named in its SerializedName, so a Kotlin name can differ from
 * its key, as title_res_key does by reading "title_loc_key".
 */
package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

/**
 * With mask 5 (bits 1 and 4), the secondary constructor ignores the passed type and sort, giving
 * Type.All and Sort.Rate, and keeps the other eight arguments as given. If a bit is clear and its
 * type, mode or sort argument is null, the !! check throws NullPointerException.
 */
data class Section(
    @SerializedName("type") var type: Type = Type.All,
    @SerializedName("mode") var mode: Mode = Mode.List,
    @SerializedName("sort") var sort: Sort = Sort.Rate,
    @SerializedName("show_title") var show_title: Boolean = true,
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_loc_key") var title_res_key: String? = null,
    @SerializedName("see_all") var seeAll: Boolean = true,
    @SerializedName("cid") var cidFilter: CidFilter? = null,
    @SerializedName("is_combined") var isCombined: Boolean = false,
    @SerializedName("sub_config") var subConfig: SubConfig? = null
)
{
    /**
     * The form the Java callers use: every argument, then a mask whose bits (1 for type up to 512
     * for subConfig) take the defaults instead; the last argument is unused.
     */
    constructor(
        type: Type?, mode: Mode?, sort: Sort?, show_title: Boolean, title: String?, title_res_key: String?,
        seeAll: Boolean, cidFilter: CidFilter?, isCombined: Boolean, subConfig: SubConfig?, mask: Int, unused: Any?
    ) : this(
        if (mask and 1 != 0) Type.All else type!!,
        if (mask and 2 != 0) Mode.List else mode!!,
        if (mask and 4 != 0) Sort.Rate else sort!!,
        if (mask and 8 != 0) true else show_title,
        if (mask and 16 != 0) null else title,
        if (mask and 32 != 0) null else title_res_key,
        if (mask and 64 != 0) true else seeAll,
        if (mask and 128 != 0) null else cidFilter,
        if (mask and 256 != 0) false else isCombined,
        if (mask and 512 != 0) null else subConfig
    )
}
