package article;

import android.sax.Element;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

import app.article.Bounds;
import app.article.Link;

/**
 * The links of one page in the page list file.
 */
public final class LinkText {

    private LinkText() {
    }

    /**
     * Collects the link elements of a page: "type", "value" and "rect" (rectangles separated by
     * ';'). The page parser takes the list and clears it after each page.
     */
    public static class Parser {
        public List<Link> text;

        public Parser(Element element) {
            element.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    Link link = new Link();
                    link.kind = attributes.getValue("type");
                    if (link.kind == null) {
                        link.kind = "";
                    }
                    link.value = attributes.getValue("value");
                    String rects = attributes.getValue("rect");
                    if (rects != null) {
                        link.bounds = new ArrayList<>();
                        for (String rect : rects.split(";")) {
                            if (!rect.trim().isEmpty()) {
                                link.bounds.add(Bounds.parse(rect.trim()));
                            }
                        }
                    }
                    if (text == null) {
                        text = new ArrayList<>();
                    }
                    text.add(link);
                }
            });
        }
    }
}
