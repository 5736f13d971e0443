/*
 * Pairs the search text with a repository sort order to form one publications search request.
 */
package com.evsanor.pressreader.android.publications.model

import app.catalog5.PublicationRepository

data class PublicationsSearchQuery(
    val text: String,
    val sorting: PublicationRepository.PublicationSort
)
