/*
 * Fixed parameters for search article fetches; the feed argument is not read.
 */
package app.articles;

import java.util.HashMap;

public class SearchParams extends HashMap<String, String> {
    public SearchParams(SearchFeed searchFeed) {
        put("socialInfoArticles", "");
        put("comment", "LatestByAll");
    }
}
