package app.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.sax.Element;
import android.sax.StartElementListener;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.xml.sax.Attributes;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A media region of a page: its place on the page, its kind and where its media lives. Playable
 * blocks are swapped for media blocks that draw a player over the page.
 */
public class Block {

    /** The kind of publication an issue belongs to. */
    public enum Type {
        Newspaper, Magazine, Book
    }

    /** What a media region holds; the ordinal is what the block files store. */
    public enum MediaKind {
        image, video, audio, youtube, gallery, web
    }

    public int pageNumber;
    /** Place on the page, in layout units. */
    public Bounds layout;
    public MediaKind kind;
    public String url;
    public String xmlPrefix;
    public String thumbnail;
    public String videoUrl;
    public String webViewUrl;
    public List<String> galleryLinks;
    public String caption;
    public String summary;

    public Block() {
    }

    /**
     * Reads one block written to the block file: page_number, layout_rect ("x y width height"),
     * media_type (ordinal) and the optional urls.
     */
    public Block(JsonObject json) {
        pageNumber = json.get("page_number").getAsInt();
        layout = Bounds.parse(json.get("layout_rect").getAsString());
        kind = MediaKind.values()[json.get("media_type").getAsInt()];
        xmlPrefix = getString(json, "xml_prefix");
        thumbnail = getString(json, "thumbnail");
        videoUrl = getString(json, "video_url");
        webViewUrl = getString(json, "web_view_url");
        JsonElement links = json.get("gallery_links");
        if (links != null && links.isJsonArray()) {
            JsonArray array = links.getAsJsonArray();
            galleryLinks = new ArrayList<>(array.size());
            for (JsonElement link : array) {
                galleryLinks.add(link.getAsString());
            }
        }
        url = videoUrl != null ? videoUrl : webViewUrl;
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json.get(key);
        return element != null && !element.isJsonNull() ? element.getAsString() : null;
    }

    /**
     * Playable blocks (video, audio, youtube) with a url are loaded into media blocks.
     */
    public boolean isLoadable() {
        return url != null && (kind == MediaKind.video || kind == MediaKind.audio || kind == MediaKind.youtube);
    }

    /**
     * Draws the block's frame at the page rect ps for the given scale.
     */
    public void draw(Canvas canvas, Paint paint, float scale, RectF ps) {
        if (layout == null) {
            return;
        }
        float left = ps.left + layout.left * scale;
        float top = ps.top + layout.top * scale;
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, left + layout.width * scale, top + layout.height * scale, paint);
        paint.setStyle(style);
    }

    /** A plain block has no player to take off the page. */
    public void detachVideo(ViewGroup parent) {
    }

    /** A plain block has no player that can finish. */
    public boolean detachIfFinished(ViewGroup parent) {
        return false;
    }

    /** A plain block has no player to stretch. */
    public void fillParent() {
    }

    /**
     * Downloads and decodes an image; a failed download or decode gives null.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects the blocks of a page's mediaRegion elements: "rect", "type" (a MediaKind name) and
     * the urls as attributes. The page parser takes the blocks and clears the list after each page.
     */
    public static class Parser {
        public final Object source;
        public List<Block> blocks;

        public Parser(Object source, Element element) {
            this.source = source;
            element.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    Block block = new Block();
                    block.layout = Bounds.parse(attributes.getValue("rect"));
                    String type = attributes.getValue("type");
                    block.kind = MediaKind.image;
                    if (type != null) {
                        for (MediaKind kind : MediaKind.values()) {
                            if (kind.name().equalsIgnoreCase(type)) {
                                block.kind = kind;
                            }
                        }
                    }
                    block.xmlPrefix = attributes.getValue("xml_prefix");
                    block.thumbnail = attributes.getValue("thumbnail");
                    block.videoUrl = attributes.getValue("video_url");
                    block.webViewUrl = attributes.getValue("web_view_url");
                    block.url = block.videoUrl != null ? block.videoUrl : block.webViewUrl;
                    if (blocks == null) {
                        blocks = new ArrayList<>();
                    }
                    blocks.add(block);
                }
            });
        }
    }
}
