/*
 * Map holding the section's web name under the key "opinion".
 */
package app.articles;

import java.util.HashMap;

public class OpinionFeedParams extends HashMap<String, String> {
    public OpinionFeedParams(OpinionFeed feed) {
        put("opinion", feed.section.webName);
    }
}
