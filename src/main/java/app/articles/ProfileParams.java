/*
 * Parameter map holding the profile's id under socialProfileId.
 */
package app.articles;

import java.util.HashMap;

public class ProfileParams extends HashMap<String, String> {
    public ProfileParams(ProfileFeed3 f) {
        put("socialProfileId", f.profile.profileId);
    }
}
