package app.articles;

import java.util.HashMap;

/**
 * Fixed request parameters; the loader argument is not used.
 */
public class HomeFeedParams extends HashMap<String, String> {
    public HomeFeedParams(HomeFeedLoader loader) {
        put("comment", "LatestByAll");
    }
}
