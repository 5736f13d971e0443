package translation;

import com.google.gson.JsonObject;

/**
 * The translation data the server sends for articles (its "translation" object), and the
 * translation the reader can pick for one article.
 */
public final class Translations {

    public final JsonObject json;

    public Translations(JsonObject json) {
        this.json = json;
    }

    /**
     * One translation offered for an article: the language it is in (an ISO code), the label the
     * reader sees, and the further language codes offered with it.
     */
    public static class Translation {
        public final String language;
        public final String title;
        public final String[] languages;

        public Translation(String language, String title, String[] languages) {
            this.language = language;
            this.title = title;
            this.languages = languages;
        }
    }
}
