/*
 * Holds a recommended featured content response: a nullable list of publication items plus
 * nullable paging metadata.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturedContentRecommendedResponse(val items: List<FeaturedContent.FeaturedContentPublication>?, val meta: Meta?) {
   data class Meta(val totalCount : Int? , val offset : Int?, val limit :Int?)
}
