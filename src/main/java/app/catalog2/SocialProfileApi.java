/*
 * Builds REST requests for social profiles: the current and full profile, a profile's paged feed,
 * and a POST command on a profile whose parsed result is wrapped in a DerivedValue with a
 * ResultConsumer. All but fetchProfileItems use ServiceLocator.currentService; fetchProfileItems
 * takes the service from its caller.
 */
package app.catalog2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import app.profile.Followers;
import app.task.ServiceLocator;
import analytics3.ArticleMapper;
import io.reactivex.schedulers.Schedulers;
import reactive.AsyncValue;
import singles.DerivedValue;

import java.net.URLEncoder;

public class SocialProfileApi {

    public static AsyncValue<JsonElement> fetchCurrentProfile() {
        Service service = ServiceLocator.currentService();
        return new RestRequest(service, "social/profiles/current").get();
    }

    public static AsyncValue<JsonElement> fetchFullProfile(String id) {
        Service service = ServiceLocator.currentService();
        // URLEncoder applies form encoding, so a space in id becomes +.
        return new RestRequest(service, "social/profiles/" + URLEncoder.encode(id) + "/full").get();
    }

    public static AsyncValue<JsonElement> fetchProfileFeed(String profileId, String version, boolean fast, String lastId, int count) {
        Service service = ServiceLocator.currentService();

        RestRequest request = new RestRequest(service, "social/profiles/" + URLEncoder.encode(profileId) + "/feed");

        request.uriBuilder.appendQueryParameter("direction", "1");
        // A null lastId is sent as an empty token and a null version as an empty bookmarkId, so
        // each parameter is always present.
        request.uriBuilder.appendQueryParameter("token", (lastId == null ? "" : lastId));
        request.uriBuilder.appendQueryParameter("pageSize", String.valueOf(count));
        request.uriBuilder.appendQueryParameter("bookmarkId", version == null ? "" : version);
        request.fastLoading = fast;
        return request.get();
    }

    public static AsyncValue<Followers> fetchProfileItems(final Service service, String profileId, String command) {

        // profileId and command are put into the path as given, without encoding.
        return new DerivedValue<>(new RestRequest(service, "social/profiles/" + profileId + "/" + command)
                .post()
                .subscribeOn(Schedulers.io())
                .map(ArticleMapper.PARSE_INFO),
                new ResultConsumer(profileId, 1));
    }

    /** A user's profile, as the profile feed loads it. */
    public static jk.v_2<JsonElement> fetchProfile(String id) {
        return jk.v_2.from(fetchFullProfile(id));
    }
}
