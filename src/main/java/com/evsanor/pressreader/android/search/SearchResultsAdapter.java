package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Adapter of the search results popup: knows the popup it fills and the context of its views.
 */
public class SearchResultsAdapter extends SearchScreen {
    public final PopupWindow popup;
    public final Context viewContext;

    public SearchResultsAdapter(Context viewContext, PopupWindow popup) {
        this.viewContext = viewContext;
        this.popup = popup;
    }

    public Context getViewContext() {
        return viewContext;
    }

    @Override
    public Context getHost() {
        return viewContext;
    }
}
