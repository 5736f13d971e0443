/*
 * Base of the article feeds: each subclass supplies a page stream (loadPage), a source name, reset
 * and hasMore, and this class runs each loaded page through the shared steps. loadItems appends
 * each page to items, then runs every ArticleDecorator on each article and fetches related
 * sections that its articles do not yet hold. parseItems turns a raw JSON array into feed items;
 * before conversion through toItemList it fetches full article data for type-1 entries that
 * arrived without it. fetchArticles is the one request path used here, and it stamps the feed's
 * language into the parameters.
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.article.Article;
import app.article.SectionItem;
import app.catalog2.ArticlesApi;
import app.access.NetworkUtils;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.RemoteItem;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFeed {

    public Service service;

    /**
     * Decorators run, in list order, on every article of each page passed to loadRelatedData and
     * of each list given to notifyItemsAdded.
     */
    public List<ArticleDecorator> listeners = new ArrayList<>();

    /**
     * All items loaded so far: addItems appends each page and removeById drops entries. getItems2
     * hands out this same list, not a copy.
     */
    public List<FeedItem> items = new ArrayList<>();

    public List<Article> savedArticles = new ArrayList<>();

    public String language;

    /**
     * Optional callback fired by notifyProgress; while it stays null, no progress is reported.
     */
    public io.reactivex.functions.Function3<JsonArray, Integer, Integer, kotlin.Unit> progressListener;

    public BaseFeed(Service service) {
        this.service = service;
    }

    public jk.v_2<List<FeedItem>> toItemList(jk.v_2<JsonArray> arrayObservable) {
        return arrayObservable.p(new app.article3.FlowMapper(new billing.BillingModule(17)));
    }

    /**
     * Writes the language into the caller's map, so the passed params are changed; a null language
     * is stored as a null value.
     */
    public jk.v_2<JsonElement> fetchArticles(Set<String> regionTokens, HashMap<String, String> params) {
        params.put("language", language);
        return ArticlesApi.fetchArticles(service, regionTokens, getSource(), params);
    }

    /**
     * Two passes over the array: the first collects ids of type-1 items with no data object; if
     * there are any, one fetch returns them and the second pass fills the matching items in place.
     * Example: items A (type 1, no data), B (type 1, with data) and C (type 2) request only A.
     */
    public jk.v_2<List<FeedItem>> parseItems(final JsonArray items, HashMap<String, String> params) {
        Set<String> idsForRefill = new HashSet<>();
        for (JsonElement el : items) {
            JsonObject result = el.getAsJsonObject();
            String id = getItemId(result);
            int type = getItemType(result);
            JsonObject data = json.JsonUtil.getObject(result, "Data", "data");
            if (type == 1 && data == null) {
                idsForRefill.add(id);
            }
        }

        jk.v_2 fallback;
        if (idsForRefill.size() == 0) {
            // Nothing is missing, so the array is emitted as it is, without a request.
            fallback = new singles.CallableObservable<>(new app.task.ServiceTaskCallable(this, items), 1);

        } else {
            // Fill the items that came without data with the fetched articles.
            fallback = fetchArticles(idsForRefill, params)
                    .q(Schedulers.computation())
                    .p(new io.reactivex.functions.Function() {
                        @Override
                        public Object apply(Object response) throws Exception {
                            JsonElement articlesElement = ((JsonElement) response).getAsJsonObject().get("Articles");
                            if (articlesElement.isJsonArray()) {
                                JsonArray articles = articlesElement.getAsJsonArray();
                                if (articles.size() > 0) {
                                    // The fetched articles are indexed by Id so each item is
                                    // matched with one lookup; an item whose id did not come back
                                    // stays without Data.
                                    HashMap<String, JsonElement> lookup = new HashMap<>(articles.size());
                                    for (JsonElement a : articles) {
                                        JsonObject o = a.getAsJsonObject();
                                        lookup.put(o.get("Id").getAsString(), a);
                                    }
                                    for (JsonElement itemElement : items) {
                                        JsonObject item = itemElement.getAsJsonObject();
                                        String itemId = getItemId(item);
                                        int itemType = getItemType(item);
                                        // The original JsonObjects are modified, so the array
                                        // returned below carries the filled data.
                                        if (itemType == 1 && (!item.has("Data") || item.get("Data").isJsonNull())) {
                                            if (lookup.containsKey(itemId)) {
                                                item.add("Data", lookup.get(itemId));
                                            }
                                        }
                                    }
                                }
                            }
                            // Reports progress with the filled array before it is converted; only
                            // this fetch branch reports.
                            notifyProgress(items, 1, 0);
                            return items;
                        }
                    });
        }

        return toItemList(fallback);
    }

    /**
     * Accepts either key spelling and prefers "Id"; with neither key present, get returns null and
     * getAsString throws NullPointerException.
     */
    public final String getItemId(JsonObject in) {
        if (!in.has("Id")) return in.get("id").getAsString();
        else return in.get("Id").getAsString();
    }

    /**
     * Same lookup as getItemId, for the type: "Type" is preferred over "type".
     */
    public final int getItemType(JsonObject in) {
        if (!in.has("Type")) return in.get("type").getAsInt();
        else return in.get("Type").getAsInt();
    }

    public abstract void reset();

    public abstract boolean hasMore();

    public abstract jk.p_2<List<FeedItem>> loadPage();

    public abstract String getSource();

    /**
     * Order matters: items are appended before the related-data step, so the feed's list already
     * holds the page when the decorators and the related fetch run.
     */
    public jk.p_2<List<FeedItem>> loadItems() {
        jk.p_2<List<FeedItem>> loadEager = loadPage();
        // 1st step: add the loaded items to the feed.
        FeedStepMapper firstStepMapper = new FeedStepMapper(this, 0);

        // 2nd step: load the related articles that are still missing.
        jk.p_2 loadAsContent = new vk.x_2<>(loadEager, firstStepMapper).g(new FeedStepMapper(this, 1));

        // The output of the related-data step passes through ItemMapper as the last stage.
        app.library.parse.ItemMapper thirdStep = new app.library.parse.ItemMapper(this, true);
        return new vk.x_2<>(loadAsContent, thirdStep);
    }

    /**
     * Default parameters for related-article fetches; subclasses return maps such as
     * socialProfileId or search options.
     */
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    public List<Article> getArticles() {
        return savedArticles;
    }

    public List<FeedItem> getItems2() {
        return items;
    }

    public void addItems(List<FeedItem> items) {
        this.items.addAll(items);
    }

    public jk.p_2<List<FeedItem>> loadRelatedData(List<FeedItem> items) {
        // Collect the ids of related articles that are not loaded yet.
        Set<String> ids = new HashSet<>();
        for (FeedItem item : items) {
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;

                // Let every decorator process the article.
                for (ArticleDecorator d : listeners) {
                    d.decorate(article);
                }

                // Only articles that have a sections list are checked for missing related
                // sections.
                if (article.sections != null) {
                    // A section counts as loaded when some sub-article's fallbackTitle equals its
                    // id. Example: sections S1 and S2 with one sub-article titled S2 add only S1.
                    for (SectionItem related : article.sections) {
                        boolean isNew = true;
                        if (article.subArticles != null) {
                            for (Article r : article.subArticles) {
                                if (related.id.equals(r.fallbackTitle)) {
                                    isNew = false;
                                    break;
                                }
                            }
                        }
                        if (isNew) {
                            ids.add(related.id);
                        }
                    }
                }
            }
        }

        // When nothing is missing or there is no connection, the page is emitted unchanged, so
        // loading still completes offline.
        if (ids.isEmpty() || !NetworkUtils.isConnectedNow()) {
            return new vk.v_2<>(items);
        } else {
            // ResultMapper receives the original page together with the fetched articles.
            return fetchArticles(ids, getParams())
                    .p(new app.fensator.ResultMapper(this, items))
                    .A();

        }
    }

    public void notifyProgress(JsonArray items, int n, int m) {
        // The field is read once into a local, so a listener cleared by another thread between the
        // check and the call is not invoked as null.
        io.reactivex.functions.Function3<JsonArray, Integer, Integer, kotlin.Unit> l = progressListener;
        if (l != null) {
            // A listener that throws an Exception is only logged, so it does not fail the article
            // stream.
            try {
                l.apply(items, n, m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the article from savedArticles only, leaving the matching item in items; it returns
     * true whether or not anything was removed.
     */
    public boolean removeArticle(Article article) {
        savedArticles.remove(article);
        return true;
    }

    /**
     * Removes at most the first match and then stops. An ArticleItem matches by its article's
     * display title, and that article also leaves savedArticles; a RemoteItem matches by its cover
     * id.
     */
    public void removeById(String id) {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                if (id.equals(article.getDisplayTitle())) {
                    savedArticles.remove(article);
                    items.remove(i);
                    break;
                }
            }
            if (item instanceof RemoteItem) {
                if (((RemoteItem) item).cover.id.equals(id)) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Hook with no default work; subclasses may override it.
     */
    public void prepare() {
    }

    /** toItemList under the name some feeds call it by. */
    public jk.v_2<List<FeedItem>> toFeedItems(jk.v_2 arrayObservable) {
        return toItemList(arrayObservable);
    }
    /** The page stream under the name the provider-style feeds use. */
    public io.reactivex.Observable<List<FeedItem>> getData() {
        return loadPage();
    }

    /** The source name under the name the provider-style feeds use. */
    public String getViewType() {
        return getSource();
    }

    /** Turns a stream of raw item arrays (a cached page) into feed items, as toItemList does. */
    public jk.v_2<List<FeedItem>> convertToFlowObservable(jk.v_2 arrayObservable) {
        return toItemList(arrayObservable);
    }

    /**
     * Tells the listeners about items put into the feed: every decorator processes the articles
     * among them, as for loaded pages.
     */
    public void notifyItemsAdded(List<?> added) {
        for (Object item : added) {
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                for (ArticleDecorator d : listeners) {
                    d.decorate(article);
                }
            }
        }
    }
}
