/*
 * Attaches related articles, given as a JSON array, to the article rows of a feed page. Related
 * entries are parsed once into a map keyed by Id; entries that fail are printed and skipped. For
 * each article row whose subArticles list exists, each section with a matching parsed article adds
 * that article, tagged with the section's feed section, to subArticles. The list is changed in
 * place and returned.
 */
package app.articles;

import app.article.Article;
import app.article.SectionItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import app.article.json.ArticleJsonParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RelatedArticlesBinder implements io.reactivex.functions.Function {
	public final JsonArray relatedArticles;

	public RelatedArticlesBinder(HomeFeedLoader loader, JsonArray relatedArticles2) {
		this.relatedArticles = relatedArticles2;
	}

	@Override
	public Object apply(Object data) throws Exception {
        List<FeedItem> items = (List<FeedItem>) data;
		// With an empty related array the rows are returned untouched, their configs included.
		if (this.relatedArticles.size() > 0) {
			HashMap<String, Article> parsedArticles = new HashMap<>(this.relatedArticles.size());
			Iterator it = this.relatedArticles.iterator();
			while (it.hasNext()) {
				JsonElement el = (JsonElement) it.next();
				try {
					// If two entries share an Id, the later one replaces the earlier.
					parsedArticles.put(el.getAsJsonObject().get("Id").getAsString(), ArticleJsonParser.parseArticle(el.getAsJsonObject()));
				} catch (Exception ignore) {
                    ignore.printStackTrace();
				}
			}
			Iterator it2 = items.iterator();
			while (it2.hasNext()) {
				FeedItem it3 = (FeedItem) it2.next();
				if (it3 instanceof ArticleItem) {
					ArticleItem ai = (ArticleItem) it3;

					if (ai.article.subArticles != null) {
						Iterator it4 = ai.article.sections.iterator();
						while (it4.hasNext()) {
							SectionItem sec = (SectionItem) it4.next();
							// Sections whose id has no parsed article are skipped; one article
							// matched by two rows' sections is added to both, with the feed
							// section of the last match.
							if (parsedArticles.containsKey(sec.id)) {
								Article dart = parsedArticles.get(sec.id);
								if (dart != null) {
									dart.setFeedSection(sec.section);
									ai.article.subArticles.add(dart);
								}
							}
						}
					}
					// Every article row gets this config once related data exists, whether or not
					// anything was attached to it.
					ai.config = new ArticleItem.ArticleConfig(false, false, false, false, true, true);
				}
			}
		}
		return items;
	}
}
