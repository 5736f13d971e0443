package app.catalog2;

import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.article3.FlowMapper;
import app.task.ServiceLocator;
import io.reactivex.Single;
import opinions.Opinion;

/**
 * Follows (supports) or unfollows an opinion for the current reader; the answer updates the
 * opinion's follower count and followed state.
 */
public final class OpinionFollowService {

    private OpinionFollowService() {
    }

    @SuppressWarnings("unchecked")
    public static Single<Opinion> follow(Opinion opinion, boolean follow) {
        ApiRequest request = new ApiRequest(ServiceLocator.currentService(),
                "Opinions/" + opinion.id + (follow ? "/follow" : "/unfollow"));
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
        request.uriBuilder.appendQueryParameter("opinionId", String.valueOf(opinion.id));
        return request.post().map(new FlowMapper(opinion));
    }
}
