/*
 * Holds immutable data describing a featured publication: identity, flags, masthead image ids and
 * sizes, rank, latest issue, and category and country lists. Nested types group the masthead,
 * supplement and latest-issue details, and every property is nullable, so readers must handle null
 * for any field.
 */
package com.evsanor.pressreader.android.publications.model

import java.util.Date

/**
 * As a data class, equality, hashCode and copy cover all fifteen constructor properties, nested
 * objects and lists included.
 */
data class FeaturedPublication(
    val id: Int?,
    val cid: String?,
    val type: String?,
    val displayName: String?,
    val displayNameLang: String?,
    val slug: String?,
    val language: String?,
    val isSupplement: Boolean?,
    val isFree: Boolean?,
    val isSmart: Boolean?,
    val mastheads: Mastheads?,
    val rank: Int?,
    val latestIssue: LatestIssue?,
    val categories: List<Int?>?,
    val countries: List<String?>?
) {
    data class Mastheads(
        val colorImageId: String?,
        val whiteImageId: String?,
        val width: Int?,
        val height: Int?
    )

    /**
     * Repeats the enclosing class's fifteen properties with the same types, yet the two are
     * separate types.
     */
    data class Supplement(
        val id: Int?,
        val cid: String?,
        val type: String?,
        val displayName: String?,
        val displayNameLang: String?,
        val slug: String?,
        val language: String?,
        val isSupplement: Boolean?,
        val isFree: Boolean?,
        val isSmart: Boolean?,
        val mastheads: Mastheads?,
        val rank: Int?,
        val latestIssue: LatestIssue?,
        val categories: List<Int?>?,
        val countries: List<String?>?
    )

    data class LatestIssue(
        val id: Int?,
        val key: String?,
        val cid: String?,
        val issueDate: Date?,
        val version: Int?,
        val expungeVersion: Int?,
        val firstPage: FirstPage?
    ) {
        /**
         * Holds only the first page's width and height.
         */
        data class FirstPage(
            val width: Int?,
            val height: Int?
        )
    }
}
