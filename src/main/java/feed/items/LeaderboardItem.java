/*
 * Row of view type 4 that bundles an Opinion group, a raw JSON array, a comment preview loader and
 * a root JSON object. The constructor fills two user lists from root, RecentlyJoined and Leaders,
 * wrapping each element as a UserSummary in a new PagedUsers(0, 0). The row id is the group's id.
 */
package feed.items;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import comments.CommentPreviewData;
import app.paging.PagedUsers;
import opinions.Opinion;
import app.profile.UserSummary;

public class LeaderboardItem implements FeedItem {
    public Opinion group;

    public final JsonArray data;

    public final CommentPreviewData loader;

    public final JsonObject root;

    public PagedUsers<UserSummary> leaders;

    public PagedUsers<UserSummary> recentlyJoined;

    public LeaderboardItem(final Opinion group, final JsonArray data, final CommentPreviewData loader, final JsonObject root) {
        this.group = group;
        this.data = data;
        this.loader = loader;
        this.root = root;
        this.recentlyJoined = new PagedUsers<UserSummary>(0, 0);
        // Gson's getAsJsonArray returns null for a missing key, so root must contain a
        // RecentlyJoined array, or the iterator call throws.
        final Iterator<JsonElement> iterator = root.getAsJsonArray("RecentlyJoined").iterator();
        while (iterator.hasNext()) {
            this.recentlyJoined.add(new UserSummary(iterator.next()));
        }
        this.leaders = new PagedUsers<UserSummary>(0, 0);
        // The same rule applies to the Leaders array.
        final Iterator<JsonElement> iterator2 = root.getAsJsonArray("Leaders").iterator();
        while (iterator2.hasNext()) {
            this.leaders.add(new UserSummary(iterator2.next()));
        }
    }

    @Override
    public long getItemId() {
        // group must be non-null when the id is requested; it is public and can be replaced after
        // construction.
        return this.group.id;
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public String title() {
        return null;
    }
}
