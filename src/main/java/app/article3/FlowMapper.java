/*
 * Adapts values in RxJava chains: each constructor stores one target object and a type code, and
 * apply switches on that code to cast the target and the incoming value. The branches cover reader
 * access checks, service authorization, selection values, opinion counts, parsing feed items and
 * profile, similar-article and bookmark pages, the cached collections file, comment vote counts
 * and collection conversion. Cases 0, 8 and the default always return an observable, and cases 6
 * and 7 do on their empty and error paths. The other cases return plain values or the mutated
 * target. Several branches write to fields of the target, so applying the mapper has side effects
 * beyond its return value.
 */
package app.article3;

import android.text.TextUtils;

import app.account.AuthController;
import app.article.Issue2;
import app.articles.BaseFeed;
import app.articles.HomeFeedLoaderBase;
import app.articles.ProfileFeed;
import app.articles.ProfileParams;
import app.articles.ProfileFeed3;
import app.articles.SimilarArticlesFeed;
import billing.BillingModule;
import app.bookmarks.BookmarksPageLoader;
import app.catalog2.StatusHolder;
import app.catalog2.SubscriptionManager;
import comments.CommentPreviewBinder;
import app.di.AppContainer;
import app.feed.FeedPageLoader;
import streams.StreamUtils;
import json.JsonUtil;
import app.logging.AppLog;
import opinions.Opinion;
import app.paging.PageLoader;
import app.fensator.ResultConsumer;
import app.profile.UserSummary;
import providers.CollectionProvider;
import selection.ArticleSelection;
import collections.CollectionsRepository;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import feed.items.FeedItem;
import feed.items.LoadingItem;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import functions.ErrorConsumers;
import singles.CallableObservable;
import rxsingles.JustObservable;
import reactive.operators.ObservableWithConsumer;
import fl.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class FlowMapper implements Function   {

    /**
     * The object a branch works on; apply casts it back to the class of the constructor that
     * stored it.
     */
    private final Object target;
    /**
     * Branch selector fixed by the constructor, from 0 for NewspaperView to 14 for
     * CollectionProvider; 14 has no case of its own and falls to default.
     */
    private final int type;

    @Override
    public final Object apply(final Object value) throws IOException {
        switch (this.type) {
            case 0: {
                NewspaperView view = (NewspaperView) this.target;
                Boolean flag = (Boolean) value;
                // The service is looked up by the current issue's service name and checked
                // together with the open params and the incoming flag; the returned observable is
                // subscribed on the scheduler named IO.
                return new SubscriptionManager()
                        .checkAccess(view.serviceManager.getService(view.currentIssue.getServiceName()), view.openParams, flag)
                        .subscribeOn(Schedulers.IO);
            }
            case 1: {
                AuthController controller = (AuthController) this.target;
                // The url task hands over the service the auth manager registered for the url.
                Service service = (Service) value;
                // When the service is unknown it is returned as it is and stays unconfirmed.
                if (service != null) {
                    controller.authorization.saveService(service, true);
                    service.authorized = true;
                }
                return service;
            }
            case 2: {
                List selections = (List) this.target;
                HashMap map = (HashMap) value;
                // HashMap.get returns null for a key the map lacks, so such a selection receives
                // null as its values.
                for (ArticleSelection selection : (List<ArticleSelection>) selections) {
                    selection.setValues((Set) map.get(selection.key));
                }
                // The same list instance is returned after being changed in place, not a copy.
                return selections;
            }
            case 3: {
                MyLibraryItem item = (MyLibraryItem) this.target;
                String result = (String) value;
                Issue2 articleIndex = item.articleIndex;
                if (articleIndex != null) {
                    // The index is invalidated first; the incoming string then passes through
                    // unchanged.
                    articleIndex.invalidate();
                }
                return result;
            }
            case 4: {
                Opinion opinion = (Opinion) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                // Both counts come from the nested "Opinion" object, so a response without it
                // throws before the opinion is updated.
                opinion.followerCount = json.getAsJsonObject("Opinion").get("NumberOfFollowers").getAsInt();
                if (json.has("Deleted")) {
                    json.get("Deleted").getAsBoolean();
                }
                opinion.followedByCurrentUser = json.getAsJsonObject("Opinion").get("FollowedByCurrentUser").getAsBoolean();
                return opinion;
            }
            case 5: {
                BillingModule module = (BillingModule) this.target;
                JsonArray array = (JsonArray) value;
                // The array is first copied into a list and then parsed from that list.
                ArrayList elements = new ArrayList<>(array.size());
                for (JsonElement element : array) {
                    elements.add(element);
                }
                ArrayList items = new ArrayList<>(array.size());
                for (JsonElement element : (ArrayList<JsonElement>) elements) {
                    JsonObject json = element.getAsJsonObject();
                    // Each item is parsed inside its own try, so one failing item is logged and
                    // skipped while the rest are still returned; null results are dropped too.
                    try {
                        FeedItem item = module.parseItem(json);
                        if (item != null) {
                            items.add(item);
                        }
                    } catch (Throwable e) {
                        AppLog.logThrowable("DataProvider", e);
                    }
                }
                return items;
            }
            case 6: {
                ProfileFeed feed = (ProfileFeed) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                if (json.has("Articles")) {
                    JsonElement articles = json.get("Articles");
                    if (articles.isJsonArray()) {
                        JsonArray array = articles.getAsJsonArray();
                        // An empty page marks the feed as ended and emits a list holding only a
                        // LoadingItem in place of parsed items.
                        if (array.size() == 0) {
                            feed.endReached = true;
                            ArrayList list = new ArrayList<>();
                            list.add(new LoadingItem());
                            return new JustObservable<>(list);
                        }
                        // The token is kept on the feed for the next page request before this page
                        // is parsed.
                        feed.lastToken = json.get("Token").getAsString();
                        return feed.parseItems(array, new HashMap<>());
                    }
                }
                // Any other shape, such as a missing key or a non-array value, becomes an
                // observable that emits this IOException as an error.
                IOException e = new IOException("Something went wrong");
                ErrorConsumers.ValueCallable callable = new ErrorConsumers.ValueCallable<>(e);
                return new CallableObservable<>(callable, 0);
            }
            case 7: {
                ProfileFeed3 feed = (ProfileFeed3) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                if (json.has("FeedItems")) {
                    JsonElement feedItems = json.get("FeedItems");
                    if (feedItems.isJsonArray()) {
                        JsonArray array = feedItems.getAsJsonArray();
                        if (array.size() == 0) {
                            feed.endReached = true;
                            ArrayList list = new ArrayList<>();
                            list.add(new LoadingItem());
                            return new JustObservable<>(list);
                        }
                        feed.lastToken = json.get("Token").getAsString();
                        // Same flow as case 6, except the key is "FeedItems" and the parse options
                        // come from ProfileParams built on the feed.
                        return feed.parseItems(array, new ProfileParams(feed));
                    }
                }
                IOException e = new IOException("Something went wrong");
                ErrorConsumers.ValueCallable callable = new ErrorConsumers.ValueCallable<>(e);
                return new CallableObservable<>(callable, 0);
            }
            case 8: {
                SimilarArticlesFeed feed = (SimilarArticlesFeed) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                if (json.has("Items")) {
                    JsonElement itemsElement = json.get("Items");
                    if (itemsElement.isJsonArray()) {
                        JsonArray array = itemsElement.getAsJsonArray();
                        if (array.size() == 0) {
                            feed.endReached = true;
                            ArrayList list = new ArrayList<>();
                            list.add(new LoadingItem());
                            return new JustObservable<>(list);
                        }
                        int offset = feed.offset;
                        boolean firstPage = offset == 0;
                        // The offset advances by the page size plus one: from 0 with 20 items it
                        // becomes 21 and firstPage is true, then with 20 more it becomes 42 and
                        // firstPage is false.
                        feed.offset = array.size() + 1 + offset;
                        jk.v_2 items = feed.parseItems(array, new HashMap<>());
                        // The first-page flag is computed before the offset moves and is handed to
                        // the consumer wrapped around the parsed items.
                        ResultConsumer consumer = new ResultConsumer(feed, firstPage);
                        return new ObservableWithConsumer<>(items, consumer);
                    }
                }
                IOException e = new IOException("Something went wrong");
                ErrorConsumers.ValueCallable callable = new ErrorConsumers.ValueCallable<>(e);
                return new CallableObservable<>(callable, 0);
            }
            case 9: {
                BaseFeed feed = (HomeFeedLoaderBase) this.target;
                List list = (List) value;
                // New items are inserted at the front: with existing items [c, d] and value [a, b]
                // the result is [a, b, c, d], and listeners are then told which items were added.
                feed.items.addAll(0, list);
                feed.notifyItemsAdded(list);
                return list;
            }
            case 10: {
                CollectionsRepository repository = (CollectionsRepository) this.target;
                Collection collection = (Collection) value;
                // The whole cache file is read and parsed; the code expects its top level to be a
                // JSON array, and reading it can throw the IOException that apply declares.
                JsonElement element = new JsonParser()
                        .parse(StreamUtils.read(AppContainer.getInstance().context.openFileInput("collections_cache")).toString());
                JsonArray array = element.getAsJsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("type", Integer.valueOf(collection.type));
                object.addProperty("name", collection.name);
                object.addProperty("isPublic", Boolean.valueOf(collection.isPublic));
                // A non-empty server id is stored as "id"; otherwise the offline id is stored when
                // present, and with neither the entry gets no id key at all.
                if (!TextUtils.isEmpty(collection.id)) {
                    object.addProperty("id", collection.id);
                } else {
                    Long offlineId = collection.offlineId;
                    if (offlineId != null) {
                        object.addProperty("offline_id", offlineId);
                    }
                }
                array.add(object);
                // The updated array is written back under the same file name and also returned.
                repository.writeCache(element, "collections_cache");
                return element;
            }
            case 11: {
                CommentPreviewBinder.Binding binding = (CommentPreviewBinder.Binding) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                // The returned array holds the like votes, the hate votes and the binding position
                // in that order; the comment's current counts are passed along with each field
                // name.
                return new int[]{JsonUtil.getInt(json, "LikeItVotes", binding.comment.likeCount),
                        JsonUtil.getInt(json, "HateItVotes", binding.comment.hateCount), binding.position};
            }
            case 12: {
                PageLoader loader = (BookmarksPageLoader) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                // Total minus OtherCount, for example 50 minus 5 gives 45.
                loader.total = json.get("Total").getAsInt() - json.get("OtherCount").getAsInt();
                // Users are appended to the existing list without clearing it first, so repeated
                // calls accumulate.
                for (JsonElement item : json.getAsJsonArray("Items")) {
                    loader.items.add(new UserSummary(item));
                }
                return Boolean.TRUE;
            }
            case 13: {
                PageLoader loader = (FeedPageLoader) this.target;
                JsonObject json = ((JsonElement) value).getAsJsonObject();
                loader.total = json.get("Total").getAsInt();
                for (JsonElement item : json.getAsJsonArray("Items")) {
                    loader.items.add(new UserSummary(item));
                }
                // Unlike case 12, the whole accumulated list is returned instead of a flag.
                return loader.items;
            }
            default:
                // Reached for type 14: the list is converted by the provider and wrapped in a
                // single-value observable.
                return Observable.just(((CollectionProvider) this.target).convert((List) value));
        }
    }

    /**
     * Every constructor pairs its argument class with one type code, and because the parameter
     * types are all distinct, overload resolution chooses the branch.
     */
    public FlowMapper(NewspaperView target) {
        super();
        this.type = 0;
        this.target = target;
    }

    public FlowMapper(AuthController target) {
        super();
        this.type = 1;
        this.target = target;
    }

    public FlowMapper(List target) {
        super();
        this.type = 2;
        this.target = target;
    }

    public FlowMapper(MyLibraryItem target) {
        super();
        this.type = 3;
        this.target = target;
    }

    public FlowMapper(Opinion target) {
        super();
        this.type = 4;
        this.target = target;
    }

    public FlowMapper(BillingModule target) {
        super();
        this.type = 5;
        this.target = target;
    }

    public FlowMapper(ProfileFeed target) {
        super();
        this.type = 6;
        this.target = target;
    }

    public FlowMapper(ProfileFeed3 target) {
        super();
        this.type = 7;
        this.target = target;
    }

    public FlowMapper(SimilarArticlesFeed target) {
        super();
        this.type = 8;
        this.target = target;
    }

    public FlowMapper(HomeFeedLoaderBase target) {
        super();
        this.type = 9;
        this.target = target;
    }

    public FlowMapper(CollectionsRepository target) {
        super();
        this.type = 10;
        this.target = target;
    }

    public FlowMapper(CommentPreviewBinder.Binding target) {
        super();
        this.type = 11;
        this.target = target;
    }

    public FlowMapper(BookmarksPageLoader target) {
        super();
        this.type = 12;
        this.target = target;
    }

    public FlowMapper(FeedPageLoader target) {
        super();
        this.type = 13;
        this.target = target;
    }

    public FlowMapper(CollectionProvider target) {
        super();
        this.type = 14;
        this.target = target;
    }
}
