/*
 * Holds a hot-spot featured content response: a nullable item list plus nullable paging metadata
 * (total count, offset, limit).
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturedContentHotSpotResponse(val items: List<FeaturedContent>?,val meta: Meta?) {
    data class Meta(val totalCount : Int? , val offset : Int?, val limit :Int?)
}
