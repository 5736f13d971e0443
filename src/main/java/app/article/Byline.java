/*
 * Author and date of an article, filled either by Gson from the exposed serialized fields or by
 * fromJson from a feed item's "author" object. Both date formatters format created directly, so it
 * must be set before they are called.
 */
package app.article;

import android.text.format.DateFormat;

import app.di.AppContainer;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import bindings.ViewBindingsKt;
import json.JsonUtil;

public class Byline {

    @Expose
    @SerializedName("Created")
    private Date created;

    @Expose
    @SerializedName("CreatorName")
    private String creatorName;

    @Expose
    @SerializedName("IconUrl")
    private String iconUrl;

    @Expose
    @SerializedName("ChannelId")
    private String channelId;

    public Byline() {
    }

    /**
     * Returns null when there is no "author" object. Otherwise profileId becomes the channel id,
     * and the icon URL is the service base URL joined with imageId. A missing or unparsable "date"
     * leaves created null, because the parse exception is swallowed.
     */
    public static Byline fromJson(JsonObject jsonObj) {
        JsonObject author = JsonUtil.getJsonObject(jsonObj, "author");
        Byline result = null;

        if (author != null) {

            String name = JsonUtil.getString(author, "name", null);
            String authorId = JsonUtil.getString(author, "profileId", null);
            String avatarId = JsonUtil.getString(author, "imageId", null);

            result = new Byline();

            result.channelId = authorId;
            result.creatorName = name;
            result.iconUrl = Article2.appendRegionKey(Article2.getServiceBaseUrl(), avatarId);

            String dateStr = JsonUtil.getString(jsonObj, "date", null);

            if (dateStr != null)
                try {
                    result.created = ViewBindingsKt.parseDate(dateStr);
                } catch (Exception e) {
                }

        }

        return result;
    }

    public String getChannelId() {
        return channelId;
    }

    public Date getCreated() {
        return created;
    }

    public String getFormattedDate() {
        return DateFormat.getMediumDateFormat(AppContainer.getInstance().appContext).format(created);
    }

    /**
     * Builds a fresh formatter from the given pattern and locale on each call.
     */
    public String formatDate(String format, Locale locale) {
        return new SimpleDateFormat(format, locale).format(created);
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
