package app.catalog.filters

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The catalogue filter that lists this category's titles in the given order. */
fun CatalogCategory.createCategoryFilter(sortType: NewspaperFilter.SortType): NewspaperFilter =
    NewspaperFiltersKt.createCategoryFilter(this, sortType)
