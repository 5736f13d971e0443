/*
 * Plain value holder pairing a favorite flag with a title and a notification flag.
 */
package com.evsanor.pressreader.android.publications.model

data class FavoriteStatus(
    val isFavorite: Boolean,
    val newspaperTitle: String,
    val showNotification: Boolean
)
