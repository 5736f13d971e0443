package app.search;

import org.json.JSONObject;

/**
 * What one article search asks for: the query text, the kind of content searched, option bits,
 * and the filter object (JSON: "in", "author", "languages", "countries", "start", "stop", "date",
 * "hideSimilar", ...) that the search request reads. A new instance has an empty filter, so the
 * request's defaults apply.
 */
public final class SearchParams {
    public final String text;
    public final String scope;
    public final int options;
    /** The filter object; a JSONObject. */
    public final Object c;

    public SearchParams(String text, String scope, int options) {
        this.text = text;
        this.scope = scope;
        this.options = options;
        this.c = new JSONObject();
    }

    /** The query text. */
    public String s() {
        return text;
    }

    /** The query text as the results show it next to each article. */
    public String toQueryString() {
        return text == null ? "" : text;
    }

    /** The query text. */
    public String getText() {
        return text;
    }
}
