/*
 * Models one article region of a page: its id, page bounds, region guid and key, caption and
 * byline texts, and the owning Article whose issue info decides how the article URL is built. The
 * nested ArticleParser fills instances in two ways: SAX listeners on an article XML element, or
 * fromJson. With XML, the start listener creates the object from attributes, the rect listener
 * sets the bounds, and the end listener attaches the texts and appends the article to a list.
 * buildUrl computes the URL lazily and caches it in url. Because equals and hashCode both call
 * buildUrl, comparing or hashing can fill url as a side effect.
 */
package app.article;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.catalog2.ImageUrlService;
import app.di.AppContainer;
import app.task.ServiceLocator;
import smartflow.SmartFlowConfig;
import json.JsonUtil;
import com.evsanor.pressreader.android.core.net.DateFormats;

import org.xml.sax.Attributes;

/**
 * An article region of a page layout, parsed from XML or JSON.
 */
public class Article2 {

	public long articleId;

    /**
     * Rectangle of this article on the page.
     */
	public Bounds layoutRect;

	public String url;

    public Article issue;
	public UUID regionGuid;
	public String regionKey;

    public RichText caption;

    public RichText byline;

	/**
	 * Yields the service thumbnail base URL only while clips report online and a current service
	 * exists; otherwise null, which makes buildUrl skip its service-based branches.
	 */
	public static String getServiceBaseUrl() {
		boolean isMyClipsMode = AppContainer.getInstance().getClips().isOnline();
		final Service service = isMyClipsMode ? ServiceLocator.currentService() : null;
		return service != null ? ImageUrlService.getThumbnailUrl(service).getUrl() : null;
	}

	/**
	 * A null or empty key gives null rather than the bare apiUrl. For example, base "B" with key
	 * "a b" gives "B?regionKey=a+b", since URLEncoder turns a space into "+". The catch branch
	 * appends the raw key, but UTF-8 is a charset every Java platform must support.
	 */
	public static String appendRegionKey(final String apiUrl, final String regionKey) {
		if (TextUtils.isEmpty(regionKey)) {
			return null;
		}

		try {
			return apiUrl + "?regionKey=" + URLEncoder.encode(regionKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return apiUrl + "?regionKey=" + regionKey;
		}
	}

    /**
     * Only a non-null result is cached, so a call that finds no config or no base URL leaves url
     * null and the next call tries again. If there is no issue info and no region key, nothing
     * under the else branch applies and url stays null.
     */
    public String buildUrl() {
        if (url == null) {
            final Issue issueInfo = issue != null ? issue.issue : null;
            // without issue info a region key is resolved against the current masthead base url
            if (issueInfo == null && regionKey != null) {
                SmartFlowConfig mastheadLoader = SmartFlowConfig.getInstance().getValue();
                if (mastheadLoader != null) {
                    url = mastheadLoader.baseUrl + regionKey;
                }
            } else {
                final String apiUrl = Article2.getServiceBaseUrl();
                if (!TextUtils.isEmpty(apiUrl)) {
                    if (regionKey != null) {
                        url = appendRegionKey(apiUrl, regionKey);
                    } else if (issueInfo != null) {
                        // Used only when regionKey is null; a null regionGuid is formatted by %s
                        // as the text "null". The result looks like
                        // "B?regionguid=<guid>&file=<issueId>".
                        url = String.format("%s?regionguid=%s&file=%s", apiUrl, regionGuid, issueInfo.getIssueId());
                    }
                }
            }
        }
        return url;
    }

	public Article2() {}

	/**
	 * Shallow copy: the bounds, texts and owning Article are shared with other, not duplicated.
	 */
	public Article2(Article2 other) {
        this.articleId = other.articleId;
		this.layoutRect = other.layoutRect;
        this.url = other.url;
        this.issue = other.issue;
		this.regionGuid = other.regionGuid;
		this.regionKey = other.regionKey;
        this.caption = other.caption;
        this.byline = other.byline;
    }

	/**
	 * Overwrites both texts even when other's are null, and returns this so calls can be chained.
	 */
	public Article2 copyTextsFrom(final Article2 other) {
		this.caption = other.caption;
		this.byline = other.byline;
		return this;
	}

	/**
	 * Compares built URLs rather than the raw url field, so this call may compute and cache url on
	 * both objects. The owning Article is compared only through its url.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

        Article2 that = (Article2) o;

        if (articleId != that.articleId) return false;
        if (!DateFormats.equal(buildUrl(), that.buildUrl()))  return false;
		if(!DateFormats.equal(layoutRect, that.layoutRect)) return false;
		if(!DateFormats.equal(regionGuid, that.regionGuid)) return false;
        if(!DateFormats.equal(regionKey, that.regionKey)) return false;
		if(!DateFormats.equal(caption, that.caption)) return false;
		if(!DateFormats.equal(byline, that.byline)) return false;
        if(!DateFormats.equal(issue != null ? issue.url : null,  that.issue != null ? that.issue.url : null)) return false;

        return true;
	}

	@Override
	public int hashCode() {
        // Combines the same fields as equals in a 31-multiplier chain, keeping the two consistent.
        // The int cast keeps only the low 32 bits of articleId.
        return (((((((((((((int) articleId * 31) + (buildUrl() != null ? buildUrl().hashCode() : 0)) * 31) + (layoutRect != null ? layoutRect.hashCode() : 0)) * 31) + (regionGuid != null ? regionGuid.hashCode() : 0)) * 31) + (regionKey != null ? regionKey.hashCode() : 0)) * 31) + (caption != null ? caption.hashCode() : 0)) * 31) + (byline != null ? byline.hashCode() : 0)) * 31 + (issue != null ? issue.url.hashCode() : 0);
	}

	/**
	 * One instance serves every article element under the bound parent. The article field holds
	 * the object being built between the start and end callbacks. issue must be set before parsing
	 * so each article picks it up. articles is created on the first completed article, so it stays
	 * null when none was parsed.
	 */
	public static class ArticleParser {
		public Article2 article;
        public Article issue;
		public final RichText.Binder captionParser;
		public final RichText.Binder bylineParser;
		public List<Article2> articles = null;

		public ArticleParser(Element articleElem) {
			captionParser = new RichText.Binder(articleElem.getChild("caption"));
			bylineParser = new RichText.Binder(articleElem.getChild("byline"));

			articleElem.setStartElementListener(new StartElementListener() {
				@Override
				public void start(Attributes attributes) {
					article = new Article2();
                    // A missing or malformed regionguid or id attribute throws here and aborts the
                    // parse.
                    article.regionGuid = UUID.fromString(attributes.getValue("regionguid"));
                    article.articleId = Long.valueOf(attributes.getValue("id"));
                    article.issue = issue;
                }
			});

			articleElem.getChild("rect").setEndTextElementListener(new EndTextElementListener() {
				@Override
				public void end(String body) {
					// Relies on the start listener having already created article for this
					// element.
					article.layoutRect = Bounds.parse(body);
				}
			});

            articleElem.setEndElementListener(new EndElementListener() {
                @Override
                public void end() {
                    article.caption = captionParser.getContent();
                    article.byline = bylineParser.getContent();

                    if (articles == null) {
                        articles = new ArrayList<Article2>();
                    }
                    articles.add(article);

                    // Clears the binders so the next article does not inherit this one's caption
                    // or byline.
                    captionParser.content = null;
                    bylineParser.content = null;
                }
            });
		}

	/**
	 * Takes the id from the first of "Id" or "id" that is present. A number goes to articleId; a
	 * string goes to regionKey and leaves articleId at 0. For example, {"Id":"k1"} gives regionKey
	 * "k1".
	 */
	public static Article2 fromJson(final JsonObject root) {
			Article2 article = new Article2();

			// article ID
			JsonPrimitive idVal = null;
			String[] idKeys = new String[]{"Id", "id"};
			
			for (int i = 0; i < idKeys.length; i++) {
				String propertyName = idKeys[i];
				JsonElement el = JsonUtil.getElement(root, propertyName);
				if (el != null)
					idVal = el.getAsJsonPrimitive();
				if(idVal != null)
					break;
			}

			if (idVal != null) {
				if (idVal.isNumber()) {
					article.articleId = idVal.getAsLong();
				}
				else
				if(idVal.isString()){
					try{
						article.regionKey = idVal.getAsString();
					}
					catch(Exception ex){
					}
				}
			}

            // byline
            JsonElement bylineElement = root.get("Byline");
            if (bylineElement != null && !bylineElement.isJsonNull()) {
                article.byline = new RichText(bylineElement);
            }

            // caption
            String captionString = JsonUtil.getFirstString(root, null, "Title", "caption");
            // "Title" wins over "caption". Only when both are absent or empty does the Text
            // element build the caption.
            if (captionString != null && !TextUtils.isEmpty(captionString)) {
                article.caption = new RichText(captionString);
            } else {
                // On this path captionString is null or empty, so the caption is built from the
                // Text element's contents.
                JsonElement textElement = root.get("Text");
                if (textElement != null && !textElement.isJsonNull())
                    article.caption = new RichText(textElement);
            }

            // layout rect
            int width = JsonUtil.getFirstInt(root, 0, -1, "Width", "width", "size.width");
            int height = JsonUtil.getFirstInt(root, 0, -1, "Height", "height", "size.height");
            // The rectangle always sits at origin 0,0; only its size comes from the JSON.
            article.layoutRect = new Bounds(0, 0, width, height);

            // Url
            JsonElement urlEl = root.get("Url");
            if (urlEl != null && !urlEl.isJsonNull()) {
                article.url = urlEl.getAsString();
            }
			return article;
		}
		
	}
}
