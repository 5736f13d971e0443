package app.search;

/**
 * One article search as it was asked: the query parameters, how many results a request asks for
 * (scope) and what the search is for ("search" for the search screen).
 */
public final class SearchRequest {
    public final SearchParams params;
    public final int scope;
    public final String source;

    public SearchRequest(SearchParams params, int scope, String source) {
        this.params = params;
        this.scope = scope;
        this.source = source;
    }

    /** The query parameters, under the name the search view model reads them by. */
    public SearchParams getQuery() {
        return params;
    }

    /** How many results a request asks for. */
    public int getLimit() {
        return scope;
    }
}
