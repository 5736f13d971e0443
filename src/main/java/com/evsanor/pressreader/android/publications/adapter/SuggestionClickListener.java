/*
 * Forwards a tap on a query suggestion to the adapter's SuggestionListener with the query text and
 * whether the item is a SearchItem.Recent. The listener is read at click time, and nothing happens
 * while it is null. The suggestion is cast to SearchItem.Query.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

import app.catalog.filters.SearchItem;

public final class SuggestionClickListener implements android.view.View.OnClickListener {
    public final SearchSuggestionsAdapter.SuggestionViewHolder holder;
    public final SearchItem suggestion;

    @Override
    public final void onClick(View view) {
        SearchSuggestionsAdapter.SuggestionListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onSuggestionSelected(((SearchItem.Query) this.suggestion).getText(), suggestion instanceof SearchItem.Recent);
        }
    }

    public SuggestionClickListener(SearchSuggestionsAdapter.SuggestionViewHolder suggestionViewHolder, SearchItem searchItem) {
        this.holder = suggestionViewHolder;
        this.suggestion = searchItem;
    }
}
