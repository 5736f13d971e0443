package feed.items;

import app.profile.SocialInfo;

/**
 * The header row of a profile feed: the user's social info (profile, followers, opinions), shown
 * as the profile's contributor row.
 */
public final class ProfileHeaderItem extends ContributorItem {
    public final SocialInfo info;

    public ProfileHeaderItem(SocialInfo info) {
        super(info);
        this.info = info;
    }
}
