package tocdata

import app.article.ItemRef
import app.article.Section2
import app.library.parse.IssueFetchSource
import java.util.concurrent.Callable

/**
 * Builds the issue's table of contents from its page layout: each run of pages under one section
 * name is a section, from its first page to its last. The section holding the issue's current page
 * is the selected one.
 */
class TocLoader(private val request: TocRequest) : Callable<List<Section2>> {

    override fun call(): List<Section2> {
        val item = request.item
        val pages: List<ItemRef> = IssueFetchSource(item, false).call()?.getPages() ?: return emptyList()
        val sections = ArrayList<Section2>()
        var start: ItemRef? = null
        var end: ItemRef? = null
        for (page in pages) {
            val first = start
            if (first != null && page.sectionName == first.sectionName) {
                end = page
                continue
            }
            if (first != null && end != null) {
                sections.add(section(first, end, item.currentPageNumber))
            }
            start = page
            end = page
        }
        val first = start
        val last = end
        if (first != null && last != null) {
            sections.add(section(first, last, item.currentPageNumber))
        }
        return sections
    }

    private fun section(start: ItemRef, end: ItemRef, currentPage: Int): Section2 =
        Section2(start, end, currentPage in start.pageNumber..end.pageNumber, 0)
}
