/*
 * VideoSource for YouTube that matches every URL. fetchInfo asks the YouTube Data API v3 videos
 * endpoint for the snippet, sending the app's API key plus package and certificate headers. It
 * then reads the title and the best available thumbnail of the first item, or returns null when
 * there is nothing to read. buildInfo derives a thumbnail URL from the id without a request. Both
 * take the id from extractVideoId, which yields "" for anything it cannot parse.
 */
package app.videometa;

import android.content.Context;

import app.di.AppContainer;
import streams.StreamUtils;
import json.JsonUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.holamx.ipad.stdviewer.R;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeSource implements VideoSource {

    public final String apiKey;

    public YouTubeSource(Context appContext){
        // The key is read from string resources once, at construction.
        apiKey = appContext.getString(R.string.gooogle_play_service_api_key);
    };

    @Override
    public VideoInfo fetchInfo(final String url) {

        VideoInfo info = new VideoInfo();
        info.videoId = extractVideoId(url);
        info.providerName = "YouTube";

        String api = String.format("https://www.googleapis.com/youtube/v3/videos?part=snippet&id=%s&key=%s", info.videoId, apiKey);

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
            // Both header values are read from the container's general info on every call.
            connection.setRequestProperty("X-Android-Package", AppContainer.getInstance().generalInfo.systemModel);
            connection.setRequestProperty("X-Android-Cert", AppContainer.getInstance().generalInfo.getCertificate());

            JsonElement root;
            try {
                if (connection.getResponseCode() == 200) {
                    InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                    try {
                        root = new JsonParser().parse(reader);
                    } finally {
                        StreamUtils.closeQuietly(reader);
                    }
                } else {
                    // A status other than 200 leaves root null, so the method returns null instead
                    // of partial info.
                    root = null;
                }
            } finally {
                connection.disconnect();
            }

            if (root != null) {

                JsonObject root_obj = root.getAsJsonObject();
                JsonArray items = JsonUtil.getArray(root_obj, "items");

                // An empty items array also ends in null.
                if (items != null && items.size() > 0) {
                    JsonObject item0 = items.get(0).getAsJsonObject();
                    JsonObject snippet = item0.getAsJsonObject("snippet");

                    info.title = snippet.get("title").getAsString();
                    info.sourceUrl = url;

                    JsonObject thumb = null;
                    JsonObject thumbs = snippet.getAsJsonObject("thumbnails");
                    // maxres is preferred, then standard. With neither, the thumbnail stays null
                    // and width and height stay 0.
                    if (thumbs.has("maxres")) {
                        thumb = thumbs.getAsJsonObject("maxres");
                    } else if (thumbs.has("standard")) {
                        thumb = thumbs.getAsJsonObject("standard");
                    }

                    if (thumb != null){
                        info.thumbnailUrl = JsonUtil.getString(thumb, "url");
                        info.width = JsonUtil.getInt(thumb, "width");
                        info.height = JsonUtil.getInt(thumb, "height");
                    }

                    return info;
                }

            }
        } catch (Exception e) {
            // Failures are printed and then rethrown, wrapped, to the caller.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return null;

    }

    @Override
    public VideoInfo buildInfo(final String url) {
        return new VideoInfo() {{
            this.sourceUrl = url;
            this.providerName = "YouTube";
            // An unparseable URL gives an empty id, so the thumbnail path has an empty id segment.
            videoId = extractVideoId(url);
            thumbnailUrl = String.format(Locale.US, "http://img.youtube.com/vi/%s/0.jpg", extractVideoId(url));
        }};
    }

    public final String extractVideoId(String path) {
        // Null, blank or non-http input returns "" without trying the pattern.
        if (path != null && path.trim().length() > 0 && path.startsWith("http")) {
            // Group 1 takes the characters after a known marker up to the next #, & or ?. For
            // example, a path ending watch?v=abcdefghijk&t=5 matches through "watch?", the
            // optional v and "=", and captures "abcdefghijk".
            Pattern regex = Pattern.compile("^.*(?:youtu.be\\/|v\\/|\\/u\\/\\w\\/|embed\\/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#\\&\\?]*)[^$]*", Pattern.CASE_INSENSITIVE);
            Matcher matcher = regex.matcher(path);
            if (matcher.matches()) {
                String group = matcher.group(1);
                // Only an 11-character capture is accepted. Any other length falls through to "".
                if (group != null && group.length() == 11) {
                    return group;
                }
            }
        }
        return "";
    }

    @Override
    public boolean matches(String url) {
        // Every URL matches, so this source must come last among the resolver's sources.
        return true;
    }
}
