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
}
