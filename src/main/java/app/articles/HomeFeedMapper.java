/*
 * Function whose behaviour is chosen by its constructor. The JsonArray constructor gives variant
 * 0: it fills article entries of a feed array from an article response, writes the array to the
 * main cache through HomeFeedLoader.notifyProgress and returns it. The BillingModule constructor
 * gives variant 1: it turns a feed JSON array into feed rows, adding section headers and closing
 * SectionItem rows where the section changes. Variant 1 reads and writes the loader's
 * firstSection, currentSection and previousSection, so a batch continues the sections of the batch
 * before it, and a reset loader starts fresh.
 */
package app.articles;

import app.access.NetworkUtils;
import billing.BillingModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import feed.items.AdBlockItem;
import feed.items.ArticleItem;
import feed.items.FeedItem;
import feed.items.OnboardingItem;
import feed.items.SectionHeaderItem;
import feed.items.SectionItem;
import app.logging.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomeFeedMapper implements io.reactivex.functions.Function {
    /**
     * 0 fills articles; any other value takes the row-building branch.
     */
    public final int variant;
    public final HomeFeedLoader loader;
    /**
     * 1 means the batch goes after the existing rows; any other value means it goes before them.
     */
    public final int appendMode;
    /**
     * The feed entry array in variant 0, the BillingModule item parser in variant 1.
     */
    public final Object payload;

    @Override
    public final Object apply(Object o) {
        switch (variant) {
            case 0: {
                // Fills feed entries that have no data with the fetched articles, then caches the feed
                JsonArray feedEntries = (JsonArray) payload;
                // o must be an object with an Articles member, otherwise this throws. A non-array
                // Articles leaves the entries as they are, but they are still cached.
                JsonElement articles = ((JsonElement) o).getAsJsonObject().get("Articles");
                if (articles.isJsonArray()) {
                    JsonArray articlesArray = articles.getAsJsonArray();
                    if (articlesArray.size() > 0) {
                        // Articles are indexed by Id; if two share an Id, the later one wins.
                        HashMap<String, JsonElement> articlesById = new HashMap<>(articlesArray.size());
                        for (JsonElement article : articlesArray) {
                            articlesById.put(article.getAsJsonObject().get("Id").getAsString(), article);
                        }
                        for (JsonElement je : feedEntries) {
                            JsonObject object = je.getAsJsonObject();
                            String id = object.get("id").getAsString();
                            int type = object.get("type").getAsInt();
                            JsonElement data = object.get("data");
                            // Only type 1 entries with missing or JSON null data are filled, so
                            // data already present is kept. Example: entry {id: a, type: 1} with
                            // no data gets the article whose Id is a.
                            if (type == 1 && (data == null || data.isJsonNull())
                                    && articlesById.containsKey(id)) {
                                object.add("data", articlesById.get(id));
                            }
                        }
                    }
                }
                // Type 0 selects homefeed_cache; appendMode decides whether these entries go after
                // or before the cached ones.
                loader.notifyProgress(feedEntries, appendMode, 0);
                return feedEntries;
            }
            default: {
                BillingModule parser = (BillingModule) payload;
                JsonArray jsonArray = (JsonArray) o;

                // In prepend mode the entries are reversed here and each row is later inserted at
                // index 0. This restores JSON order while section state is tracked from the last
                // entry backwards.
                ArrayList<JsonElement> jsonElements = new ArrayList<>(jsonArray.size());
                for (JsonElement je : jsonArray) {
                    if (appendMode == 1) {
                        jsonElements.add(je);
                    } else {
                        jsonElements.add(0, je);
                    }
                }
                ArrayList<FeedItem> data = new ArrayList<>(jsonArray.size());
                for (JsonElement je : jsonElements) {
                    try {
                        JsonObject object = je.getAsJsonObject();
                        JsonElement section = object.get("section");
                        final FeedItem item = parser.getFeedItem(object, false);

                        // Ad blocks are dropped while offline, before they touch any section
                        // state.
                        if (item instanceof AdBlockItem && !NetworkUtils.isConnectedNow()) {
                          continue;
                        }

                        HomeFeedSection topSection = null;
                        if(section != null && !section.isJsonNull()) {
                            HomeFeedSection parsedSection = new HomeFeedSection(section.getAsJsonObject());
                            if (item instanceof ArticleItem) {
                                ((ArticleItem)item).article.setFeedSection(parsedSection);
                            }
                            // Append walk, e.g. a in S1 then b in S2 from an empty state: a adds
                            // header S1 and a. b first adds SectionItem(S1) when S1's type is 7,
                            // 6, 4 or 0, then header S2 and b, so the SectionItem closes a section
                            // after its last row.
                            if (appendMode == 1) {
                                if (!parsedSection.equals(loader.currentSection)) {
                                    if (loader.firstSection == null) {
                                        loader.firstSection = parsedSection;
                                    }

                                    HomeFeedSection currentSection = loader.currentSection;
                                    if (currentSection != null && (currentSection.type == 7 || currentSection.type == 6 || currentSection.type == 4 || currentSection.type == 0)) {
                                        data.add(new SectionItem(currentSection));
                                    }
                                    topSection = parsedSection;
                                }
                                loader.currentSection = parsedSection;
                                if (loader.previousSection == null) {
                                    loader.previousSection = parsedSection;
                                }
                            } else {
                                // Prepend walk, e.g. a in S1 then b in S2, handled as b then a: b
                                // only records S2. a sees the change, so it puts header S2 in
                                // front, then SectionItem(S1) for those four types, then a, giving
                                // a, SectionItem(S1), header S2, b.
                                if (!parsedSection.equals(loader.previousSection)) {
                                    if (loader.previousSection != null) {
                                        topSection = loader.previousSection;
                                    }
                                    loader.previousSection = parsedSection;
                                }
                            }
                        } else {
                            // An entry with no section ends the current one. When appending, an
                            // OnboardingItem first gets a SectionItem for the section it ends, and
                            // that section may be null.
                            if (appendMode == 1) {
                                if (item instanceof OnboardingItem) {
                                    data.add(new SectionItem(loader.currentSection));
                                }
                                loader.currentSection = null;
                            } else {
                                loader.previousSection = null;
                            }
                        }
                        // A section whose hasHeader is false gets no header row. When prepending
                        // it also gets no SectionItem, since both are added only under the
                        // non-null check below.
                        topSection = topSection != null && topSection.hasHeader() ? topSection : null;
                        if (appendMode == 1) {
                            if (topSection != null) {
                                data.add(new SectionHeaderItem(topSection));
                            }
                            data.add(item);
                        } else {
                            if (topSection != null) {
                                // firstSection's header is already placed by the append walk when
                                // it first meets that section, so it is not added again here.
                                if (!topSection.equals(loader.firstSection)) {
                                    data.add(0, new SectionHeaderItem(topSection));
                                }
                                HomeFeedSection previousSection = loader.previousSection;
                                if (previousSection != null && (previousSection.type == 7 || previousSection.type == 6 || previousSection.type == 4 || previousSection.type == 0)) {
                                    data.add(0, new SectionItem(previousSection));
                                }
                            }
                            data.add(0, item);
                        }
                    } catch (Throwable throwable) {
                        AppLog.warnThrowable("HomeFeed", throwable);
                    }
                }

                return data;
            }
        }
    }

    public HomeFeedMapper(HomeFeedLoader loader, int appendMode, BillingModule parser) {
        variant = 1;
        this.loader = loader;
        this.appendMode = appendMode;
        this.payload = parser;
    }

    public HomeFeedMapper(HomeFeedLoader loader, JsonArray feedEntries, int appendMode) {
        variant = 0;
        this.loader = loader;
        this.payload = feedEntries;
        this.appendMode = appendMode;
    }
}
