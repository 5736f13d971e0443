package app.publication

import app.catalog.filters.NewspaperFiltersKt
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * Builds a PublicationData with its parts named, each left out one taking its default (no filter
 * means all publications, no lists mean empty ones).
 */
fun PublicationData(
    isSingleTitle: Boolean = false,
    thumbnailUrl: String? = null,
    filter: NewspaperFilter = NewspaperFiltersKt.createAllFilter(),
    newspapers: List<HubItem.Newspaper> = emptyList(),
    issues: List<HubItem.Newspaper> = emptyList(),
    latestIssues: HashMap<String, List<HubItem.Newspaper>> = HashMap(),
): PublicationData = PublicationData(isSingleTitle, thumbnailUrl, filter, newspapers, issues, latestIssues, 0)
