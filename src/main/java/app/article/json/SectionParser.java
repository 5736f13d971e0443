/*
 * Turns each streamed XML article element into an Article by attaching android.sax listeners to
 * the element and its children in the constructor. When the element starts, a fresh Article goes
 * into the article field, is registered in the issue's articlesById, and becomes the image
 * parser's target. The listeners for text, rect and the three cross-link children then write into
 * that same object, so they rely on SAX firing them between their parent's start and end. When the
 * element ends, the text binders' content moves into the article, the binders are cleared, and the
 * article is appended to articles. item must be assigned before parsing begins.
 */
package app.article.json;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.article.Article;
import app.article.Article2;
import app.article.ArticleRef;
import app.article.Bounds;
import app.article.Issue2;
import app.article.ItemRef;
import app.article.PageSlot;
import app.article.RichText;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.xml.sax.Attributes;

public class SectionParser {
    /**
     * The article being built; replaced on every start, so child listeners always write to the
     * most recently started element.
     */
    public Article article;
    /**
     * Stays null until the first article element ends; it is then created once and reused for the
     * rest of the parse.
     */
    public List<Article> articles = null;
    /**
     * Read by every start listener, for the compact layout and for item.name, so it must be
     * non-null before the first article element starts.
     */
    public ItemRef item;
    /**
     * Counts started article elements, including any whose end is never reached.
     */
    public int count = 0;

    public SectionParser(Issue2 issue, Element element) {
        // These six binders and the image parser are created once and shared by all article
        // elements; the end listener empties them so that content does not carry over.
        final RichText.Binder title = new RichText.Binder(element.getChild("title"));
        final RichText.Binder subtitle = new RichText.Binder(element.getChild("subtitle"));
        final RichText.Binder copyright = new RichText.Binder(element.getChild("copyright"));
        final RichText.Binder byline = new RichText.Binder(element.getChild("byline"));
        final RichText.Binder subsection = new RichText.Binder(element.getChild("subsection"));
        final RichText.Binder annotation = new RichText.Binder(element.getChild("annotation"));
        final Article2.ArticleParser image = new Article2.ArticleParser(element.getChild("image"));
        element.setStartElementListener(new StartElementListener() {
            @Override // android.sax.StartElementListener
            public void start(Attributes attributes) {
                SectionParser.this.article = new Article();
                SectionParser sectionParser = SectionParser.this;
                Article article = sectionParser.article;
                sectionParser.count++;
                Issue2 issue2 = issue;
                article.issueLayout = issue2;
                article.compactLayout = sectionParser.item;
                article.url = attributes.getValue("AID");
                SectionParser.this.article.fallbackTitle = attributes.getValue("region-id");
                SectionParser.this.article.customTitle = attributes.getValue("article-key");
                SectionParser.this.article.issue = issue2.getMetadata().getIssue();
                SectionParser sectionParser2 = SectionParser.this;
                sectionParser2.article.setFeedSection(new HomeFeedSection(sectionParser2.item.name));
                String value = attributes.getValue("article-rate");
                if (value != null && value.length() > 0) {
                    try {
                        // The Canadian locale reads '.' as the decimal point and ',' as grouping,
                        // so "1,234.5" becomes 1234.5. On a parse failure only the stack trace is
                        // printed, and weight keeps whatever the new Article started with.
                        SectionParser.this.article.weight = NumberFormat.getInstance(Locale.CANADA).parse(value).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Issue2 issue3 = issue;
                Article article2 = SectionParser.this.article;
                // The article is registered as soon as it starts, before its body is parsed.
                // String.valueOf turns a missing AID into the key "null".
                issue3.articlesById.put(String.valueOf(article2.url), article2);
                // Points the image children at this article, so their results attach to the
                // current one.
                image.issue = SectionParser.this.article;
            }
        });
        element.getChild("text").setStartElementListener(new StartElementListener() {
            @Override // android.sax.StartElementListener
            public void start(Attributes attributes) {
                SectionParser.this.article.path = attributes.getValue("file");
            }
        });
        element.getChild("rect").setEndTextElementListener(new EndTextElementListener() {
            @Override // android.sax.EndTextElementListener
            public void end(String str) {
                Bounds bounds = Bounds.parse(str);
                if (bounds != null) {
                    // Every parsable rect adds another region, so an article can hold several;
                    // text that Bounds.parse rejects with null is dropped.
                    SectionParser.this.article.regions.add(bounds);
                }
            }
        });
        Element child = element.getChild("toCrossLinkArticle");
        child.setStartElementListener(new StartElementListener() {
            @Override // android.sax.StartElementListener
            public void start(Attributes attributes) {
                Article article = SectionParser.this.article;
                // UUID.fromString throws on a missing or malformed AID, which aborts the parse.
                article.next = new ArticleRef(article, UUID.fromString(attributes.getValue("AID")));
            }
        });
        child.getChild("rect").setEndTextElementListener(new EndTextElementListener() {
            @Override // android.sax.EndTextElementListener
            public void end(String str) {
                Bounds bounds = Bounds.parse(str);
                if (bounds != null) {
                    // This rect is nested in toCrossLinkArticle, so the enclosing start listener
                    // has already set next by the time this runs.
                    SectionParser.this.article.next.owner = bounds;
                }
            }
        });
        Element child2 = element.getChild("fromCrossLinkArticle");
        child2.setStartElementListener(new StartElementListener() {
            @Override // android.sax.StartElementListener
            public void start(Attributes attributes) {
                Article article = SectionParser.this.article;
                article.previous = new ArticleRef(article, UUID.fromString(attributes.getValue("AID")));
            }
        });
        child2.getChild("rect").setEndTextElementListener(new EndTextElementListener() {
            @Override // android.sax.EndTextElementListener
            public void end(String str) {
                Bounds bounds = Bounds.parse(str);
                if (bounds != null) {
                    SectionParser.this.article.previous.owner = bounds;
                }
            }
        });
        Element child3 = element.getChild("toCrossLinkPage");
        child3.setStartElementListener(new StartElementListener() {
            @Override // android.sax.StartElementListener
            public void start(Attributes attributes) {
                Article article = SectionParser.this.article;
                // Integer.parseInt throws NumberFormatException when PageNo is absent or not a
                // whole number; "12" gives 12, but "12a" fails.
                article.pager = new PageSlot(article, Integer.parseInt(attributes.getValue("PageNo")));
            }
        });
        child3.getChild("rect").setEndTextElementListener(new EndTextElementListener() {
            @Override // android.sax.EndTextElementListener
            public void end(String str) {
                Bounds bounds = Bounds.parse(str);
                if (bounds != null) {
                    SectionParser.this.article.pager.layoutRect = bounds;
                }
            }
        });
        element.setEndElementListener(new EndElementListener() {
            @Override // android.sax.EndElementListener
            public void end() {
                // Each binder's content is taken and the binder nulled before the next article can
                // start, so one article's text never leaks into the next.
                SectionParser.this.article.headline = title.getContent();
                title.content = null;
                SectionParser.this.article.subhead = subtitle.getContent();
                subtitle.content = null;
                SectionParser.this.article.lead = copyright.getContent();
                copyright.content = null;
                SectionParser.this.article.caption = byline.getContent();
                byline.content = null;
                SectionParser.this.article.pullQuote = subsection.getContent();
                subsection.content = null;
                SectionParser.this.article.summary = annotation.getContent();
                annotation.content = null;
                SectionParser sectionParser = SectionParser.this;
                Article article = sectionParser.article;
                Article2.ArticleParser imageParser = image;
                // Handing over the list and nulling the parser's reference lets the next article
                // begin with no images of its own.
                article.extraImages = imageParser.articles;
                imageParser.articles = null;
                if (sectionParser.articles == null) {
                    sectionParser.articles = new ArrayList<>();
                }
                Article article2 = SectionParser.this.article;
                // Guarantees a non-null headline even when the element has no title child.
                if (article2.headline == null) {
                    article2.headline = new RichText();
                }
                // Loads the issue title only while it is still null; the short and long titles
                // then both take the same value.
                if (issue.getMetadata().title == null) {
                    issue.getMetadata().loadTitle();
                }
                SectionParser.this.article.shortTitle = issue.getMetadata().title;
                SectionParser.this.article.longTitle = issue.getMetadata().title;
                SectionParser sectionParser2 = SectionParser.this;
                // Only articles whose end fires enter this list, whereas articlesById received
                // them at start.
                sectionParser2.articles.add(sectionParser2.article);
            }
        });
    }
}
