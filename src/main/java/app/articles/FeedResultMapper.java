/*
 * One mapper class serves four jobs, chosen by kind. Kind 0 turns a home feed response into feed
 * items and updates the loader's paging tokens. Kind 1 turns a load error into a single loading
 * item. Kind 2 rebuilds items from cached home feed JSON together with its related stories. Kind
 * 3, made by the String constructor, builds a PNG cover URL. Kinds 0 and 2 convert their items
 * through HomeFeedMapper with a BillingModule(17).
 */
package app.articles;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import smartflow.SmartFlowConfig;
import app.di.AppContainer;
import feed.items.FeedItem;
import feed.items.LoadingItem;
import feed.items.SectionItem;
import io.reactivex.schedulers.Schedulers;

public final class FeedResultMapper implements io.reactivex.functions.Function {

    public final int kind;

    public final Object payload;

    /**
     * Direction value for kinds 0 to 2, where 1 and -1 decide which token is updated; for kind 3
     * it is used as the image height.
     */
    public final int direction;

    public FeedResultMapper(HomeFeedLoader homeFeedLoader, int direction, int kind) {
        this.kind = kind;
        this.payload = homeFeedLoader;
        this.direction = direction;
    }

    public FeedResultMapper(String payload, int direction) {
        this.kind = 3;
        this.payload = payload;
        this.direction = direction;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                HomeFeedLoader feedLoader = (HomeFeedLoader) payload;
                int direction = this.direction;
                JsonObject feedJson = ((JsonElement) o).getAsJsonObject();
                feedLoader.feedName = null;


                JsonObject meta = feedJson.getAsJsonObject("meta");
                // The first token is taken only when none is known or on direction -1. The last
                // token is taken only when none is known or on direction 1, and it is then also
                // saved to preferences. Example: a direction-1 page with both tokens set replaces
                // only nextToken.
                if (feedLoader.currentToken == null || direction == -1) {

                    if (meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
                        feedLoader.currentToken = meta.get("firstToken").getAsString();
                    }
                }
                if (feedLoader.nextToken == null || direction == 1) {
                    if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                        feedLoader.nextToken = meta.get("lastToken").getAsString();
                        AppContainer.getInstance().getPreferences().setLastHomeFeedToken(feedLoader.nextToken);
                    }
                }

                JsonArray items = feedJson.getAsJsonArray("items");
                if (items.size() > 0) {
                    Set<String> idsForRefill = new HashSet<>();
                    for (JsonElement el : items) {
                        JsonObject result = el.getAsJsonObject();
                        String id = result.get("id").getAsString();
                        int type = result.get("type").getAsInt();
                        // Only lowercase keys are read here; a type-1 item whose data is missing
                        // or JSON null needs its article fetched.
                        if (type == 1 && (result.get("data") == null || result.get("data").isJsonNull())) {
                            idsForRefill.add(id);
                        }
                    }
                    jk.v_2 fallback;

                    if (idsForRefill.size() == 0) {
                        // There is nothing to fetch, so the items go straight to the callable.
                        fallback = new singles.CallableObservable<>(new gi.FeedItemsCallable(feedLoader, items, direction), 1);
                    } else {
                        fallback = feedLoader.fetchArticles(idsForRefill, new HomeFeedParams(feedLoader))
                                .q(Schedulers.computation())
                                .p(new HomeFeedMapper(feedLoader, items, direction));
                    }

                    // Both branches then pass through a second HomeFeedMapper with
                    // BillingModule(17).
                    return fallback.p(new HomeFeedMapper(feedLoader, direction, new billing.BillingModule(17))).A();
                } else {
                    // An empty forward page sets reloadRequested on the loader.
                    if (direction == 1) {
                        feedLoader.reloadRequested = true;
                    }
                    List<FeedItem> feedItems = new ArrayList<>();
                    HomeFeedSection section = feedLoader.currentSection;
                    // A header SectionItem is added only for current section types 7, 6, 4 and 0;
                    // a LoadingItem always ends the list.
                    if (section != null && (section.type == 7
                            || section.type == 6
                            || section.type == 4
                            || section.type == 0)) {
                        feedItems.add(new SectionItem(section));
                    }
                    feedItems.add(new LoadingItem());
                    return new vk.v_2<>(feedItems);
                }
            }
            case 1: {
                HomeFeedLoader feedLoader = (HomeFeedLoader) payload;
                int direction = this.direction;
                Throwable error = (Throwable) o;
                // The error is logged and replaced by a list holding one LoadingItem; a forward
                // load also sets reloadRequested.
                app.logging.AppLog.warnThrowable("HomeFeedProvider", error);
                if (direction == 1) {
                    feedLoader.reloadRequested = true;
                }
                List<FeedItem> errorItems = new ArrayList<>();
                errorItems.add(new LoadingItem());
                return errorItems;
            }
            case 2: {
                HomeFeedLoader payloadLoader = (HomeFeedLoader) this.payload;
                int direction = this.direction;
                JsonElement cached = (JsonElement) o;
                jk.v_2 itemsSource = new singles.CallableObservable<>(new app.task.ServiceTaskCallable(payloadLoader, cached), 1);
                // The cached object must hold a relatedStories array; HomeFeedCacheReader always
                // adds one, empty when its cache file is absent.
                JsonArray relatedStories = cached.getAsJsonObject().get("relatedStories").getAsJsonArray();
                return itemsSource.p(new HomeFeedMapper(payloadLoader, direction, new billing.BillingModule(17)))
                        .p(new RelatedStoriesMapper(payloadLoader, relatedStories)).A();
            }
            default: {
                String coverUrl = (String) this.payload;
                // Example: baseUrl "B/", payload "c" and direction 300 give
                // "B/c?encoding=png&height=300".
                return ((SmartFlowConfig) o).baseUrl + coverUrl + "?encoding=png&height=" + direction;
            }
        }
    }
}
