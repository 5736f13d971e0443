package app.publications2

import androidx.lifecycle.LifecycleOwner
import app.articles.BaseFeed
import app.search.HomeViewModel
import com.evsanor.pressreader.android.core.Service
import feed.items.FeedItem
import java.lang.ref.WeakReference

/**
 * The articles a search found, as the feed the reading page pages through. Each page is the rows
 * of the host's current result that the feed does not hold yet; when there are none and the host
 * has more, the host is asked for its next page. The host and the lifecycle owner are held
 * weakly, as the search results view holds them; a cleared host gives empty pages.
 */
class SearchArticlesList(
    service: Service,
    private val ownerRef: WeakReference<LifecycleOwner>,
    private val hostRef: WeakReference<HomeViewModel>
) : BaseFeed(service) {

    // The reading page reads the articles at once: the list starts with the search's result rows.
    init {
        app.library.parse.ItemMapper(this, true).apply(resultItems().also { addItems(it) })
    }

    // The rows shown stay in the result while its next page loads (a Loading copy holds them).
    private fun resultItems(): List<FeedItem> =
        hostRef.get()?.observeArticles()?.value?.dataOrNull?.items ?: emptyList()

    override fun loadPage(): jk.p_2<List<FeedItem>> {
        val newItems = resultItems().filter { it !in items }
        if (newItems.isEmpty() && ownerRef.get() != null) {
            hostRef.get()?.let { host -> if (host.hasNextPage()) host.loadMore() }
        }
        return vk.v_2(newItems)
    }

    override fun hasMore(): Boolean =
        resultItems().any { it !in items } || hostRef.get()?.hasNextPage() == true

    override fun reset() {
        items.clear()
    }

    override fun getSource(): String = "search"
}
