package article;

import app.article.Article;

/**
 * Parses article content. A Handler fills one Article (result); its sections, their elements and
 * the elements' start listeners reach it through their outer links.
 */
public class ContentParser {

    public static class Handler {
        /** The article being filled; an element's text sets its path. */
        public Article result;

        public class Section {
            public final Handler outer = Handler.this;

            public class Element {
                public final Section outer1 = Section.this;

                public class StartListener {
                    public final Element outer2 = Element.this;
                }
            }
        }
    }
}
