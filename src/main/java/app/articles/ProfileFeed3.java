/*
 * Feed of a social profile's activity, requested 20 entries at a time using the profile's id and
 * the inherited lastToken, with articles included when includeArticles is set. Related-article
 * fetches send the profile id.
 */
package app.articles;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.List;

import app.catalog2.SocialProfileApi;
import feed.items.FeedItem;
import io.reactivex.schedulers.Schedulers;

public class ProfileFeed3 extends FeedProvider {

    public app.profile.UserSummary profile;

    public final boolean includeArticles;

    public ProfileFeed3(Service service, app.profile.UserSummary profile, boolean includeArticles) {
        super(service);
        this.profile = profile;
        this.includeArticles = includeArticles;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        // The second argument is null here, while SearchRequestMapper passes its feed's name in
        // that place.
        return SocialProfileApi.fetchProfileFeed(profile.profileId, null, includeArticles, lastToken, 20)
                .t(3L)
                .q(Schedulers.computation())
                .l(new app.article3.FlowMapper(this))
                .A();
    }

    @Override
    public HashMap<String, String> getParams() {
        return new ProfileParams(this);
    }

    @Override
    public String getSource() {
        return "profile";
    }
}
