package com.evsanor.pressreader.android.search;

/**
 * One result row of the search results popup; knows the adapter that shows it.
 */
public class SearchResultItem {
    public final SearchResultsAdapter adapter;

    public SearchResultItem(SearchResultsAdapter adapter) {
        this.adapter = adapter;
    }
}
