package app.catalog.filters

import com.google.gson.JsonObject

sealed class SearchItem {
    object SearchErrorItem : EmptySearchItem()

    object SearchLoadingItem : EmptySearchItem()
    object SearchIdleItem : EmptySearchItem()
    open class EmptySearchItem : SearchItem()

    open class NamedSearchItem(open val name: String?) : SearchItem()

    data class StorySuggestionItem(override val name: String?) : NamedSearchItem(name)
    data class HistoryItem(override val name: String?) : NamedSearchItem(name)
    data class TrendingItem(override val name: String?) : NamedSearchItem(name) {
        /**
         * Fails when "name" is missing or JSON null; a numeric value is returned in its string
         * form.
         */
        constructor(jsonData: JsonObject) : this(jsonData["name"].asString)
    }

    /** A header row of the suggestion list: history, trending or suggestions. */
    abstract class Title : SearchItem()
    object History : Title()
    object Trending : Title()
    object Suggestions : Title()

    /** A suggestion row: a query the user can pick. */
    open class Query(open val text: String) : SearchItem()

    /** A query from the user's own search history. */
    data class Recent(override val text: String) : Query(text)

    /** A popular query from the server's list; fails when "name" is missing or JSON null. */
    data class PopularSearch(override val text: String) : Query(text) {
        constructor(jsonData: JsonObject) : this(jsonData["name"].asString)
    }
}
