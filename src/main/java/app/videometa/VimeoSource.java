/*
 * VideoSource for Vimeo links, taking the text after the last slash as the video id. fetchInfo
 * calls Vimeo's v2 JSON API and fills title, large thumbnail, size and URL from the first array
 * element. buildInfo derives the same id and a 640-pixel thumbnail URL with no request.
 */
package app.videometa;

import streams.StreamUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class VimeoSource implements VideoSource {

    @Override
    public VideoInfo fetchInfo(final String url) {

        VideoInfo info = new VideoInfo();
        // For a URL ending in /12345 the id is "12345". A trailing slash gives an empty id.
        info.videoId = url.substring(url.lastIndexOf("/") + 1);
        info.providerName = "Vimeo";

        String api = String.format("https://vimeo.com/api/v2/video/%s.json?format=json", info.videoId);

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(api).openConnection();
            try {
                // Any status other than 200 returns info with only the id and provider set.
                if (connection.getResponseCode() == 200) {
                    InputStreamReader reader = new InputStreamReader(connection.getInputStream());
                    JsonElement element = new JsonParser().parse(reader);
                    StreamUtils.closeQuietly(reader);

                    // A response that is not an array leaves the remaining fields unset. An empty
                    // array throws and ends up wrapped below.
                    if (element.isJsonArray()) {
                        JsonObject obj = element.getAsJsonArray().get(0).getAsJsonObject();

                        info.title = obj.get("title").getAsString();
                        info.thumbnailUrl = obj.get("thumbnail_large").getAsString();
                        info.width = obj.get("width").getAsInt();
                        info.height = obj.get("height").getAsInt();
                        info.sourceUrl = obj.get("url").getAsString();
                    }
                }
            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {
            // Network, parse and missing-key failures all reach the caller as a RuntimeException.
            throw new RuntimeException(e);
        }

        return info;
    }

    @Override
    public VideoInfo buildInfo(final String url) {
        return new VideoInfo() {{
            this.sourceUrl = url;
            this.providerName = "Vimeo";
            videoId = url.substring(url.lastIndexOf("/") + 1);
            thumbnailUrl = String.format(Locale.US, "https://i.vimeocdn.com/video/%s_640.jpg", url.substring(url.lastIndexOf("/") + 1));
        }};
    }

    @Override
    public boolean matches(String url) {
        // Plain substring test, so the Vimeo domain anywhere in the URL counts as a match.
        return url.contains("vimeo.com");
    }
}
