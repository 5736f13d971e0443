package app.publications2

import android.graphics.Point
import androidx.lifecycle.LifecycleOwner
import app.search.PublicationViewModel
import com.evsanor.pressreader.android.core.catalog.Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.disposables.CompositeDisposable
import publications.cells.OpenIssueCell
import smartflow.SmartFlowConfig

/**
 * The issues of one publication on its details page, one card per issue, with a full-row loading
 * cell (view type 16). Its list is set by the observer of the view model's publications; each card
 * opens through the view model's service.
 */
class PublicationItemsAdapter(
    itemSize: Point,
    val autoHiddenHeaders: Boolean,
    cardCache: CompositeDisposable,
    lifecycleOwner: LifecycleOwner,
    val viewModel: PublicationViewModel,
    val showRegionHeaders: Boolean = false
) : HubItemAdapter(SmartFlowConfig.getInstance().value?.baseUrl ?: "", itemSize, false, cardCache, NewspaperFilter.FilterMode.All) {

    override fun createItem(newspaper: Newspaper): publications.cells.CoverCell =
        OpenIssueCell(
            showRegionHeaders,
            viewModel,
            newspaper,
            subscription,
            baseUrl,
            itemSize.x,
            itemSize.y,
            autoHiddenHeaders,
            false,
            false
        )
}
