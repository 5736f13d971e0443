package app.article;

import java.util.List;

/**
 * A hot spot on a page: its kind ("Url", "Email", "Phone", "Page", ...), where it points and the
 * rectangles it covers (one per line of a link that wraps).
 */
public class Link {
    public String kind;
    public String value;
    public List<Bounds> bounds;
}
