/*
 * Row of view type 8 with a title and a cover built as PageSetData from the JSON object and the
 * string argument.
 */
package feed.items;

import com.google.gson.JsonObject;

import java.util.Random;

import app.pages.PageSetData;

public class RemoteItem implements FeedItem {
    public String title;
    public PageSetData cover;

    public RemoteItem(String title, JsonObject jsonObject, String str) {
        this.title = title;
        this.cover = new PageSetData(jsonObject, str);
    }

    @Override
    public String title() {
        return this.title;
    }

    @Override
    public long getItemId() {
        String str = this.cover.id;
        // With a null cover id, each call draws a new random value, so the id changes every time
        // it is asked for; otherwise the id is the hash of the cover id.
        return (long) (str != null ? str.hashCode() : new Random().nextInt(Integer.MAX_VALUE));
    }

    @Override
    public int viewType() {
        return 8;
    }
}
