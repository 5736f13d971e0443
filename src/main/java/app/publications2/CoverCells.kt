package app.publications2

import app.access.PublicationMetadata
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable

/**
 * The cover cell as the adapters build it, with named arguments; the three flags go to the cell's
 * three flags in the same order.
 */
fun CoverCell(
    newspaper: PublicationMetadata,
    subscription: CompositeDisposable,
    baseUrl: String,
    width: Int,
    height: Int,
    isSelected: Boolean,
    isUpdating: Boolean,
    isRefreshing: Boolean,
    filter: NewspaperFilter.FilterMode
): publications.cells.CoverCell =
    publications.cells.CoverCell(newspaper, subscription, baseUrl, width, height, isSelected, isUpdating, isRefreshing, filter)
