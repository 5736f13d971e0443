package app.publications2

import android.graphics.Point
import androidx.lifecycle.LifecycleOwner
import app.search.PublicationViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable

/**
 * Builds a PublicationDetailsAdapter from Kotlin with the argument names its Kotlin callers use
 * (named arguments cannot be given to the Java constructor).
 */
fun PublicationDetailsAdapter(
    itemSize: Point,
    autoHiddenHeaders: Boolean,
    cardCache: CompositeDisposable,
    lifecycleOwner: LifecycleOwner,
    viewModel: PublicationViewModel,
    showRegionHeaders: Boolean,
    showHorizontalBorder: Boolean,
    replaceTitleWithDate: Boolean,
    filterMode: NewspaperFilter.FilterMode
): PublicationDetailsAdapter = PublicationDetailsAdapter(
    itemSize, autoHiddenHeaders, cardCache, lifecycleOwner, viewModel,
    showRegionHeaders, filterMode, replaceTitleWithDate, showHorizontalBorder
)
