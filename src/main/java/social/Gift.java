package social;

import android.graphics.Color;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A gift campaign shared into the feed: a publication offered by a user, with the look of its
 * card (colours, image, text) and its state for the current reader (claimed, opened).
 */
public class Gift {
    /** Id of the shared item. */
    public String id;
    /** Id of the campaign the gift is allocated from. */
    public String giftId;
    /** 40 is a gift of copies that can be claimed and opened. */
    public int type;
    /** 1 shows the cover of the gifted issue as the card's thumbnail. */
    public int kind;

    public String title;
    public String description;
    public String message;
    public String userName;
    public String userImage;

    /** Background image of the custom card layout; a relative path is completed with the image host. */
    public String imageUrl;
    public String backgroundColor;
    public String buttonColor;
    public int textColor;
    public int originalWidth;
    public int originalHeight;

    public int copiesLeft;
    public boolean shareable;
    public boolean hidden;
    public boolean claimed;
    public boolean opened;

    /** The gifted publication. */
    public NewspaperInfo newspaper;
    /** The gifted issue, downloaded when the gift is opened. */
    public NewspaperInfo issue;
    /** The issue whose cover is the card's thumbnail. */
    public NewspaperInfo info;

    public Gift() {
    }

    /**
     * A campaign as the gifts API describes it: campaignId, status, giftItem (the gifted issue and
     * its first page size), owner, user (the reader's state), offer, theme and claims.
     */
    public Gift(JsonObject json) {
        this.giftId = string(json, "campaignId");
        this.id = this.giftId;
        this.type = integer(json, "status", 0);
        JsonObject giftItem = object(json, "giftItem");
        this.kind = integer(giftItem, "giftType", 0);
        JsonObject firstPage = object(giftItem, "firstPage");
        this.originalWidth = integer(firstPage, "width", 0);
        this.originalHeight = integer(firstPage, "height", 0);
        JsonObject owner = object(json, "owner");
        this.userName = string(owner, "nickname");
        this.userImage = string(owner, "photoUrl");
        JsonObject user = object(json, "user");
        this.claimed = bool(user, "claimed");
        this.shareable = bool(user, "canShare");
        JsonObject offer = object(json, "offer");
        this.title = string(offer, "motto");
        this.description = string(offer, "text");
        JsonObject theme = object(json, "theme");
        this.imageUrl = string(object(theme, "cover"), "fileId");
        JsonObject colors = object(theme, "colors");
        this.backgroundColor = string(colors, "background");
        this.buttonColor = string(colors, "buttons");
        String text = string(colors, "text");
        this.textColor = text != null ? Color.parseColor(text) : Color.BLACK;
        this.copiesLeft = integer(object(json, "claims"), "remaining", 0);
        String cid = string(giftItem, "cid");
        if (cid != null) {
            NewspaperInfo gifted = new NewspaperInfo();
            gifted.cid = cid;
            gifted.cid = cid;
            gifted.id = string(giftItem, "issueKey");
            this.newspaper = gifted;
            this.issue = gifted;
            this.info = gifted;
        }
    }

    private static JsonObject object(JsonObject json, String key) {
        JsonElement value = json != null ? json.get(key) : null;
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json != null ? json.get(key) : null;
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    private static int integer(JsonObject json, String key, int fallback) {
        JsonElement value = json != null ? json.get(key) : null;
        return value != null && !value.isJsonNull() ? value.getAsInt() : fallback;
    }

    private static boolean bool(JsonObject json, String key) {
        JsonElement value = json != null ? json.get(key) : null;
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
