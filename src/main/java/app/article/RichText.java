/*
 * Text with optional formatting that can be built three ways: from a plain string, from a JSON
 * value, or incrementally by a SAX-style Binder whose listeners fill in its text and bounds as
 * child elements end. The JSON path reads the text, maps a role to a numeric format, and collects
 * markup ranges whose kinds can change the format further. A Binder hands its result out only when
 * it carries text or at least one bounds item.
 */
package app.article;

import android.sax.Element;
import android.text.TextUtils;

import app.account.ElementAttrListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonUtil;

public class RichText {

    /**
     * 0 by default; the JSON constructor sets 1 for the annotation role or a quote markup, 2 for
     * the title or paratitle role, and 3 for an HTML markup.
     */
    public int format;
    /**
     * Bounds parsed from rect elements; a non-empty list keeps the instance from counting as
     * blank.
     */
    public final List<Bounds> items;
    public List<Markup> markups;
    public String text;

    public static class Markup {

        public final int end;
        public final Formatting formatting;
        public final String href;
        public final String html;
        public final int start;

        /**
         * start and end default to 0 when absent, and an unknown formatting code becomes
         * UNDEFINED. href and html are final, so each path assigns them: from the attributes
         * object when it is present, else null.
         */
        public Markup(JsonElement jsonElement) {
            this.start = JsonUtil.getInt(jsonElement, "start", 0);
            this.end = JsonUtil.getInt(jsonElement, "end", 0);
            this.formatting = Formatting.valueOf(JsonUtil.getInt(jsonElement, "formatting", 0));
            JsonObject attributes = JsonUtil.getObject(jsonElement, "attributes");
            if (attributes != null) {
                this.href = JsonUtil.getString(attributes, "href");
                this.html = JsonUtil.getString(attributes, "html");
                JsonUtil.getNumber(attributes, "width");
                JsonUtil.getNumber(attributes, "height");
                return;
            }
            this.href = null;
            this.html = null;
        }
    }


    public static class Binder {

        public RichText content;

        /**
         * Registers the start listener on the element and one TextEndListener per child: mode 0
         * writes the text of a text child, mode 1 parses a rect child into bounds. These listeners
         * write into content, so it must be set before any child ends.
         */
        public Binder(Element element) {
            element.setStartElementListener(new ElementAttrListener(this));
            element.getChild("text").setEndTextElementListener(new TextEndListener(this, 0));
            element.getChild("rect").setEndTextElementListener(new TextEndListener(this, 1));
        }

        /**
         * Returns null both when nothing was bound and when the bound content has no text and no
         * bounds, so callers need only a single null check.
         */
        public RichText getContent() {
            RichText richText = this.content;
            if (richText != null) {
                if (!richText.isBlank()) {
                    richText = this.content;
                    return richText;
                }
            }
            richText = null;
            return richText;
        }
    }

    public enum Formatting {
        UNDEFINED(0),
        BOLD(1),
        ITALIC(2),
        LINK(3),
        QUOTE(4),
        UPPERCASE(5),
        LOWERCASE(6),
        HTML(7);
        
        public final int value;

        Formatting(int i) {
            this.value = i;
        }

        /**
         * Linear search over the codes; any unmatched number, for example 9, yields UNDEFINED
         * rather than an exception.
         */
        public static Formatting valueOf(int i) {
            for (Formatting formatting : values()) {
                if (formatting.value == i) {
                    return formatting;
                }
            }
            return UNDEFINED;
        }
    }


    public RichText(String str) {
        this.format = 0;
        this.items = new ArrayList();
        this.markups = new ArrayList();
        this.text = str;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so an instance from the no-argument constructor with
     * no items counts as blank.
     */
    public boolean isBlank() {
        return TextUtils.isEmpty(this.text) && this.items.size() == 0;
    }

    @Override
    public String toString() {
        return this.text;
    }

    public RichText() {
        this.format = 0;
        this.items = new ArrayList();
        this.markups = new ArrayList();
    }

    public RichText(JsonElement jsonElement) {
        this.format = 0;
        this.items =  new ArrayList();
        this.markups = new ArrayList();
        String str = "";
        // A JSON primitive is taken whole as the text; a JSON null or array leaves text null,
        // format 0 and no markups.
        if (jsonElement.isJsonPrimitive()) {
            this.text = jsonElement.getAsString();
        } else if (jsonElement.isJsonObject()) {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            // The key Text is tried before text.
            this.text = JsonUtil.getFirstString(asJsonObject, str, "Text", "text");
            String role = JsonUtil.getFirstString(asJsonObject, null, "Role", "type");
            // Markups are read only when a role key is present; an object without Role or type
            // keeps format 0 and an empty markup list.
            if (role != null) {
                switch (role) {
                    case "annotation":
                        this.format = 1;
                        break;
                    case "title":
                    case "paratitle":
                        this.format = 2;
                        break;
                    default:
                        break;
                }
                // markups is tried before Markups, and the first array found wins.
                String[] strArr = new String[]{"markups", "Markups"};
                int index = 0;
                JsonArray jsonArray = null;
                while (index < 2) {
                    String str3 = strArr[index];
                    jsonArray = JsonUtil.getArray(asJsonObject, str3);
                    if (jsonArray != null) {
                        break;
                    }
                    index++;
                }
                if (jsonArray != null) {
                    Iterator it = jsonArray.iterator();
                    while (it.hasNext()) {
                        JsonElement item = (JsonElement) it.next();
                        if (item.isJsonObject()) {
                            Markup markup = new Markup(item);
                            Formatting formatting = markup.formatting;
                            // QUOTE, HTML and UNDEFINED markups are kept whatever their range; for
                            // example, BOLD with start 5 and end 5 is skipped.
                            boolean keep = true;
                            // inline formatting with an empty range is dropped
                            if ((formatting == Formatting.BOLD || formatting == Formatting.ITALIC || formatting == Formatting.LINK || formatting == Formatting.UPPERCASE || formatting == Formatting.LOWERCASE) && markup.end <= markup.start) {
                                keep = false;
                            }
                            if (keep) {
                                this.markups.add(markup);
                                formatting = markup.formatting;
                                // Markup kinds override the role-derived format, and later markups
                                // override earlier ones: role title (2) followed by a QUOTE markup
                                // ends at 1.
                                if (formatting == Formatting.QUOTE) {
                                    this.format = 1;
                                } else if (formatting == Formatting.HTML) {
                                    this.format = 3;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
