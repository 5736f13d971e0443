/*
 * Holds what is shown for one article, built either from an XML node or from a loaded Article. The
 * XML constructor reads the node's attributes, takes author and thumbnail from the Newspaper and
 * sets source. The Article constructor derives ids, title, bounds, image, audio address and date
 * from the article, keeps it in sourceArticle and leaves source null. summary, sectionName and
 * source are the only fields that are not final, so they can be set after construction.
 */
package app.issues2;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import app.article.Article;
import app.article.Article2;
import app.article.Bounds;
import app.article.Byline;
import app.article.ItemRef;
import app.article.Issue;
import app.article.RichText;
import app.catalog.filters.ThemeImages;
import display.DensityUtils;
import xml.XmlElement;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleInfo {
    /**
     * Comes from the article-id attribute; in the Article constructor it is the article's url,
     * falling back to its long id.
     */
    public final String articleId;
    public final String articleIdLong;
    /**
     * Equal to articleIdLong when the entry is built from an Article.
     */
    public final String articleKey;
    public final String audioUrl;
    public final String author;
    public final Bounds bounds;
    /**
     * Null when the XML constructor is given no date, or when an Article yields neither an issue
     * date nor a byline date.
     */
    public final Date publishDate;
    /**
     * Never null; it is empty when no picture is known.
     */
    public final String pictureUrl;
    public final String title;
    public final int pageNumber;
    /**
     * Null unless both picture dimensions are present (XML) or the article has bounds.
     */
    public final Rect pictureSize;
    /**
     * In the XML path this repeats article-id-long; from an Article it is the article's id.
     */
    public final String regionId;
    /**
     * Set only by the Article constructor, from the feed title; it stays null for XML-built
     * entries unless assigned later.
     */
    public String summary;
    public final String thumbnailUrl;
    /**
     * The Article this entry was built from; null for XML-built entries.
     */
    public final Article sourceArticle;

    /**
     * Builds from an XML node; every attribute checked by Intrinsics.checkNotNullExpressionValue must be present, and
     * numeric ones must parse or the constructor throws.
     */
    public ArticleInfo(XmlElement xmlElement, Newspaper newspaper, Date date) {
        String str2;
        Rect rect = null;
        String str = xmlElement.attributes.get("article-id");
        Intrinsics.checkNotNullExpressionValue(str, "xmlNode.getAttribute(\"article-id\")");
        this.articleId = str;
        String idLong = xmlElement.attributes.get("article-id-long");
        Intrinsics.checkNotNullExpressionValue(idLong, "xmlNode.getAttribute(\"article-id-long\")");
        this.articleIdLong = idLong;
        String key = xmlElement.attributes.get("article-key");
        Intrinsics.checkNotNullExpressionValue(key, "xmlNode.getAttribute(\"article-key\")");
        this.articleKey = key;
        String titleAttr = xmlElement.attributes.get("title");
        Intrinsics.checkNotNullExpressionValue(titleAttr, "xmlNode.getAttribute(\"title\")");
        this.title = titleAttr;
        // The four geometry attributes are passed to Bounds as raw strings, with no check here.
        this.bounds = new Bounds(
                xmlElement.attributes.get("article-x"), xmlElement.attributes.get("article-y"), xmlElement.attributes.get("article-width"), xmlElement.attributes.get("article-height")
        );
        String audioAttr = xmlElement.attributes.get("article-audio-url");
        Intrinsics.checkNotNullExpressionValue(audioAttr, "xmlNode.getAttribute(\"article-audio-url\")");
        this.audioUrl = audioAttr;
        String pictureUrlAttr = xmlElement.attributes.get("picture-url");
        // Shared empty fallback, used for both pictureUrl and author.
        String str3 = "";
        this.pictureUrl = pictureUrlAttr == null ? str3 : pictureUrlAttr;
        // Both dimensions must be present. For example, width "640" and height "480" give Rect(0,
        // 0, 640, 480), and a non-numeric value throws NumberFormatException.
        if ((xmlElement.attributes.get("picture-width") != null) && xmlElement.attributes.get("picture-height") != null) {
            String str4 = xmlElement.attributes.get("picture-width");
            Intrinsics.checkNotNullExpressionValue(str4, "xmlNode.getAttribute(\"picture-width\")");
            int parseInt = Integer.parseInt(str4);
            String str5 = xmlElement.attributes.get("picture-height");
            Intrinsics.checkNotNullExpressionValue(str5, "xmlNode.getAttribute(\"picture-height\")");
            rect = new Rect(0, 0, parseInt, Integer.parseInt(str5));
        }
        this.pictureSize = rect;
        // The three vote attributes must exist and parse as integers or construction fails; none
        // of their values are stored.
        String str6 = xmlElement.attributes.get("user-vote");
        Intrinsics.checkNotNullExpressionValue(str6, "xmlNode.getAttribute(\"user-vote\")");
        Integer.parseInt(str6);
        String str7 = xmlElement.attributes.get("like-it-votes");
        Intrinsics.checkNotNullExpressionValue(str7, "xmlNode.getAttribute(\"like-it-votes\")");
        Integer.parseInt(str7);
        String str8 = xmlElement.attributes.get("hate-it-votes");
        Intrinsics.checkNotNullExpressionValue(str8, "xmlNode.getAttribute(\"hate-it-votes\")");
        Integer.parseInt(str8);
        String str9 = xmlElement.attributes.get("page-number");
        Intrinsics.checkNotNullExpressionValue(str9, "xmlNode.getAttribute(\"page-number\")");
        this.pageNumber = Integer.parseInt(str9);
        String str10 = xmlElement.attributes.get("article-id-long");
        Intrinsics.checkNotNullExpressionValue(str10, "xmlNode.getAttribute(\"article-id-long\")");
        this.regionId = str10;
        // Author is the newspaper's author, or empty when there is no newspaper or it has no
        // author.
        if (newspaper != null && (str2 = newspaper.author) != null) {
            str3 = str2;
        }
        this.author = str3;
        // The thumbnail is the theme's white image, sized for 24 dp converted to pixels; it is
        // null without a newspaper or theme images.
        this.thumbnailUrl = (newspaper == null || newspaper.themeImages == null) ? null : ThemeImages.Companion.imageUrl(newspaper.themeImages.whiteImageId, DensityUtils.dpToPx(24)).get();
        this.publishDate = date;
        this.sourceArticle = null;
        this.source = newspaper != null ? new Source(newspaper) : null;
    }

    /**
     * Builds from a loaded Article; the string is the audio base address, and a null one leaves
     * audioUrl empty.
     */
    @SuppressLint("CheckResult")
    public ArticleInfo(String str, Article article) {
        Date date = null;
        Intrinsics.checkNotNullParameter(article, "article");
        String str2 = article.url;
        if (str2 == null) {
            str2 = article.getLongArticleId();
            Intrinsics.checkNotNullExpressionValue(str2, "article.longArticleId");
        }
        this.articleId = str2;
        String longArticleId = article.getLongArticleId();
        Intrinsics.checkNotNullExpressionValue(longArticleId, "article.longArticleId");
        this.articleKey = longArticleId;
        String longArticleId2 = article.getLongArticleId();
        Intrinsics.checkNotNullExpressionValue(longArticleId2, "article.longArticleId");
        this.articleIdLong = longArticleId2;
        String str3 = "";
        RichText mainHeadline = article.getMainHeadline();
        // The title is the main headline's text, or empty when there is no headline or its text is
        // null.
        String str4 = mainHeadline != null ? mainHeadline.text : str3;
        this.title = str4 == null ? str3 : str4;
        Rect bounds = article.getBounds(true);
        // Without bounds the entry gets zero Bounds and a null pictureSize; with bounds,
        // pictureSize copies the article's width and height, not an image's.
        this.bounds = bounds != null ? new Bounds(bounds.left, bounds.top, bounds.width(), bounds.height()) : new Bounds(0, 0, 0, 0);
        this.pictureSize = bounds != null ? new Rect(0, 0, bounds.width(), bounds.height()) : null;
        // For example, base "a/", id "42" and shortTitle "news" give "a/42_news.mp3".
        this.audioUrl = str != null ? str + this.articleId + '_' + article.shortTitle + ".mp3" : "";
        Article2 leadImage = article.leadImage;
        // Falls back to the largest image when there is no lead image, and to an empty URL when
        // neither exists.
        if (leadImage == null) {
            leadImage = article.getLargestImage();
        }
        String str5 = leadImage != null ? leadImage.buildUrl() : null;
        this.pictureUrl = str5 == null ? str3 : str5;
        ItemRef itemRef = article.compactLayout;
        // The page is 0 when the article has no compact layout.
        this.pageNumber = itemRef != null ? itemRef.pageNumber : 0;
        String str6 = article.getId();
        Intrinsics.checkNotNullExpressionValue(str6, "article.regionId");
        this.regionId = str6;
        this.sourceArticle = article;
        Issue issue = article.issue;
        if (issue != null) {
            String issueTitle = issue.getTitle();
            if (issueTitle != null) {
                str3 = issueTitle;
            }
        }
        // Here author holds the issue's title, or is empty when there is no issue or no title.
        this.author = str3;
        this.summary = article.getFeedTitle();
        this.thumbnailUrl = ((article.issue != null) && (article.issue != null)) ? article.issue.getThumbnailUrlForHeight(DensityUtils.dpToPx(24)) : null;
        // The date comes from the issue when there is one, otherwise from the byline's creation
        // time, otherwise it stays null.
        if ((article.issue) != null) {
            Issue issue2 = article.issue;
            if (issue2 != null) {
                date = issue2.getDate();
            }
        } else if ((article.byline != null)) {
            Byline source = article.byline;
            Intrinsics.checkNotNullExpressionValue(source, "article.source");
            date = source.getCreated();
        }
        this.publishDate = date;
    }

    /** The name of the section the article belongs to, where one is known. */
    public String sectionName;
    /**
     * Where an issue's article was listed: its publication, whose name the radio screen shows when
     * the author slot is empty. Null for articles built from a loaded Article.
     */
    public Source source;

    /**
     * Wraps the publication an XML-built entry came from.
     */
    public static final class Source {
        public final Newspaper publication;

        public Source(Newspaper publication) {
            this.publication = publication;
        }
    }
}
