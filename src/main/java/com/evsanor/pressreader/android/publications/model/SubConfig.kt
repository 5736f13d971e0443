/*
 * Gson-mapped mode and sort pair, defaulting to Mode.List and Sort.Rate, as Section does.
 */
package com.evsanor.pressreader.android.publications.model

import com.google.gson.annotations.SerializedName

data class SubConfig(
    @SerializedName("mode") var mode: Mode = Mode.List,
    @SerializedName("sort") var sort: Sort = Sort.Rate
)
