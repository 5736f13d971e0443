/*
 * Map carrying the feed's socialProfileId, possibly null, under key "socialProfileId".
 */
package app.articles;

import java.util.HashMap;

public class ProfileFeedParams extends HashMap<String, String> {
    public ProfileFeedParams(ProfileFeed2 feed) {
        put("socialProfileId", feed.socialProfileId);
    }
}
