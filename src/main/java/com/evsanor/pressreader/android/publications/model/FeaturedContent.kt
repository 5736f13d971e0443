/*
 * Models featured content as one of three sealed variants, and each variant fixes its own type
 * tag. The publication and document variants carry an optional id alongside their data.
 */
package com.evsanor.pressreader.android.publications.model

import com.squareup.moshi.Json

sealed class FeaturedContent(
    @field:Json(name = "type") val type: FeaturedContentHotSpotType
) {

    enum class FeaturedContentHotSpotType {
        @Json(name = "Publication")
        PUBLICATION,

        @Json(name = "Document")
        DOCUMENT,

        /**
         * With no Json annotation, Moshi's enum adapter uses the constant name EMPTY.
         */
        EMPTY
    }

    data class FeaturedContentPublication(
        val id: String?,
        val data: FeaturedPublication
    ): FeaturedContent(FeaturedContentHotSpotType.PUBLICATION)

    data class FeaturedContentDocument(
        val id: String?,
        val data: Document
    ): FeaturedContent(FeaturedContentHotSpotType.DOCUMENT)

    /**
     * Not a data class, so instances compare by identity.
     */
    class FeaturedContentEmpty: FeaturedContent(FeaturedContentHotSpotType.EMPTY)
}
