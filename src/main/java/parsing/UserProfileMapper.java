package parsing;

import com.google.gson.JsonElement;

import app.profile.SocialInfo;
import io.reactivex.functions.Function;

public final class UserProfileMapper {

    private UserProfileMapper() {
    }

    /** A user's full profile answer read into the user's social info. */
    public static final Function<JsonElement, SocialInfo> PARSE_USER_PROFILE = new Function<JsonElement, SocialInfo>() {
        @Override
        public SocialInfo apply(JsonElement json) {
            return new SocialInfo().parse(json);
        }
    };
}
