/*
 * Bundles what a publications search returns: the filter that was applied, the newspapers, and the
 * country, category and language choices.
 */
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog.filters.CatalogCategory
import app.catalog.filters.CategoryFilter
import app.catalog.filters.Language
import app.access.Resource

/**
 * The newspapers Resource may hold a null list or null entries. regions and customCategories
 * default to null, so callers can omit them.
 */
data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Resource<List<Newspaper?>?>,
    val countries: List<CategoryFilter?>,
    val categories: List<CatalogCategory?>,
    val languages: List<Language?>,
    val regions: RegionsInfo? = null,
    val customCategories: List<CatalogCategory>? = null,
)
