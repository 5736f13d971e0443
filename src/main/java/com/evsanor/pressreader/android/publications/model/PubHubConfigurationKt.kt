/*
 * Maps each hub Sort value to a catalog filter sort type one to one. Alpha becomes Title, and the
 * others keep their names.
 */
@file:JvmName("PubHubConfigurationKt")

package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

fun Sort.toNewspaperFilterSortType(): NewspaperFilter.SortType = when (this) {
    Sort.Rate -> NewspaperFilter.SortType.Rate
    Sort.Alpha -> NewspaperFilter.SortType.Title
    Sort.Order -> NewspaperFilter.SortType.Order
    Sort.Date -> NewspaperFilter.SortType.Date
}
