/*
 * Forwards a click on a history header's clear button to the adapter's SuggestionListener. The
 * listener is read at click time, so one assigned after binding still receives it, and nothing
 * happens while it is null.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

public final class ClearHistoryClickListener implements android.view.View.OnClickListener {
    public final SearchSuggestionsAdapter.SuggestionViewHolder holder;

    @Override
    public final void onClick(View view) {
        SearchSuggestionsAdapter.SuggestionListener listener = this.holder.adapter.listener;
        if (listener != null) {
            listener.onClearHistory();
        }
    }

    public ClearHistoryClickListener(SearchSuggestionsAdapter.SuggestionViewHolder suggestionViewHolder) {
        this.holder = suggestionViewHolder;
    }
}
