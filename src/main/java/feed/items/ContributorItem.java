/*
 * Row of view type 3 for a social profile; name starts as the profile id, and expanded starts true
 * only for the current user.
 */
package feed.items;

import app.profile.SocialInfo;

public class ContributorItem implements FeedItem {
    public String name;

    public boolean expanded;

    public final SocialInfo profile;

    public ContributorItem(final SocialInfo profile) {
        this.profile = profile;
        // profile and its socialInfo must be non-null, or this line throws.
        this.name = profile.socialInfo.profileId;
        this.expanded = this.profile.socialInfo.isCurrentUser;
    }

    @Override
    public long getItemId() {
        return this.hashCode();
    }

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public String title() {
        return null;
    }
}
