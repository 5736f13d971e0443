/*
 * Wraps an ad unit as a feed row of view type 26 with no title; the row id is the ad unit's hash
 * code.
 */
package feed.items;

import app.ads.AdUnit;

public final class AccountItem implements FeedItem {
    public final AdUnit account;

    public AccountItem(final AdUnit account) {
        this.account = account;
    }

    @Override
    public long getItemId() {
        return this.account.hashCode();
    }

    @Override
    public int viewType() {
        return 26;
    }

    @Override
    public String title() {
        return null;
    }
}
