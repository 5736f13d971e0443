/*
 * Reads an image's width, height, URL and thumbnail URL from a JSON object, taking either the
 * capitalised or the lower-case key.
 */
package app.article;

import com.google.gson.JsonObject;

import json.JsonUtil;

public class ImageInfo {
    public ImageInfo(JsonObject obj) {
        width = JsonUtil.getInt(obj, 0,  -1, "Width",  "width");
        height = JsonUtil.getInt(obj, 0, -1, "Height", "height");
        JsonUtil.getFirstString(obj, null, "Title", "caption");
        url = JsonUtil.getFirstString(obj, null, "Url", "url");
        thumbnailUrl = JsonUtil.getFirstString(obj, null, "ThumbnailUrl", "thumbnail");
    }

    public int width;
    public int height;
    public String url;
    public String thumbnailUrl;
}
