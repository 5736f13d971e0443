/*
 * Maps a wrapped user id to that user's profile feed request, using the ProfileFeed2's name and
 * token, 20 entries per page, with articles excluded.
 */
package app.articles;

import app.catalog2.SocialProfileApi;
import app.access.NullableValue;
import io.reactivex.schedulers.Schedulers;

public class SearchRequestMapper implements io.reactivex.functions.Function {

    public final ProfileFeed2 feed;

    public SearchRequestMapper(ProfileFeed2 feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // The incoming NullableValue must carry a String id.
        String userId = (String) ((NullableValue) o).value;
        ProfileFeed2 profileFeed = feed;
        return SocialProfileApi.fetchProfileFeed(userId, profileFeed.name, false, profileFeed.token, 20)
                .t(3L)
                .q(Schedulers.computation())
                .l(new ProfileFeedPageMapper(this));
    }
}
