package com.evsanor.pressreader.android.search;

import android.content.Context;

/**
 * A place that shows search results; its host is the context whose routers open what a result
 * leads to.
 */
public abstract class SearchScreen {
    /** How many results one page of search results holds. */
    public static final int RESULTS_PAGE_SIZE = 20;

    public abstract Context getHost();
}
