package feed.items;

import app.profile.SocialInfo;

/**
 * The header row of a profile feed: the user's social info (profile, followers, opinions), shown
 * as a header row.
 */
public final class ProfileHeaderItem extends BaseItem {
    public final SocialInfo info;

    public ProfileHeaderItem(SocialInfo info) {
        super(ItemType.HEADER);
        this.info = info;
    }
}
