/*
 * Maps one emitted value to the next step of several reactive pipelines, with the constructor
 * fixing the kind and the owner and arg it uses. Kind 0 expands a trial eligibility response into
 * four sources combined through ZipFunctions.TRIAL_DATA; TrialPresenter.checkTrialEligibility
 * feeds their result to ResultConsumer kind 0. Kind 1 posts a catalog-loaded event and returns the
 * stored list. Kind 2 builds and executes an HTTP form request. Kind 4 attaches parsed
 * sub-articles to feed items. Kinds 3, 5 and 6 either pass the list through when offline or hand
 * both lists to a BackgroundTask.
 */
package app.fensator;

import android.util.SparseArray;

import app.access.NetworkUtils;
import analytics3.ParsingMapper;
import app.article.Article;
import app.article.SectionItem;
import app.article.json.ArticleJsonParser;
import app.articles.BaseFeed;
import app.articles.CategoryFeed;
import app.articles.HomeFeedLoader;
import app.articles.ProfileFeed2;
import app.catalog2.BackgroundTask;
import app.catalog2.ImageUrlService;
import app.catalog2.SubscriptionApi;
import app.rx.EventBus;
import registration.RegistrationField;
import app.worker.ZipFunctions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.evsanor.pressreader.android.core.net.HttpRequest;
import com.evsanor.pressreader.android.registration.Subscription;

import feed.items.ArticleItem;
import feed.items.FeedItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jk.v_2;

import vk.q_2;

import wk.n_2;

public final class ResultMapper implements mk.h_2 {
    /**
     * Set by the constructor used: 0 trial, 1 catalog, 2 request, 3 category feed, 4 base feed, 5
     * home feed and 6 profile feed; 6 and any unlisted value reach the default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Holds the second constructor argument, except for kind 2, where it holds the Service and
     * owner holds the URL string.
     */
    public final Object arg;

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0: {
                TrialPresenter presenter = (TrialPresenter) owner;
                Service service = (Service) arg;
                TrialEligibilityResponse eligibility = (TrialEligibilityResponse) obj;
                v_2<SparseArray<RegistrationField>> ccData = presenter.catalogRepo.loadCcData(service, true, true);
                // A null response fails here with "item is null", before the remaining sources are
                // built.
                Objects.requireNonNull(eligibility, "item is null");
                n_2 just = new n_2<>(eligibility);
                // The promo code from the response selects which subscriptions are requested.
                v_2<List<Subscription>> subscriptions = presenter.billingRepo.getSubscriptions(service, eligibility.promoCode);
                v_2<Boolean> hasSubscription = v_2.from(SubscriptionApi.hasSubscription(service));
                ZipFunctions combiner = ZipFunctions.TRIAL_DATA;
                // The sources are passed in this order, matching the first to fourth values that
                // ResultConsumer reads from the Quadruple.
                return v_2.D(new ok.a_2.c_2<>(combiner), ccData, just, subscriptions, hasSubscription);
            }
            case 1: {
                CatalogManager catalog = (CatalogManager) owner;
                List items = (List) arg;
                Objects.requireNonNull(catalog);
                EventBus eventBus = EventBus.EventBusInstance;
                // The event carries the newly emitted list, while the value returned downstream is
                // the list given at construction.
                CustomCatalogXmlLoader.CatalogLoadedEvent event = new CustomCatalogXmlLoader.CatalogLoadedEvent(catalog, (List) obj);
                eventBus.bus.b(event);
                return items;
            }
            case 2: {
                Service service = (Service) arg;
                String url = (String) owner;
                HttpRequest post = new HttpRequest(service, url);
                gl.a_2<String> imageCache = ImageUrlService.imageCache;
                // The URL given to the constructor is replaced by a fixed upload address before
                // the request is executed.
                post.setUrl("https://img.publisher.example/upload/");
                post.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                StringBuilder sb = new StringBuilder();
                // The form body is the emitted string prefixed with "="; for example, "abc"
                // becomes "=abc".
                sb.append("=");
                sb.append((String) obj);
                post.body = sb.toString();
                // The response is mapped through ParsingMapper.GET_ID, so the pipeline continues
                // with what that mapper extracts.
                return post.execute().p(ParsingMapper.GET_ID);
            }
            case 3: {
                CategoryFeed catalog = (CategoryFeed) owner;
                List list = (List) arg;
                List list2 = (List) obj;
                Objects.requireNonNull(catalog);
                // When offline, the emitted list is wrapped and returned without a background
                // task; a null list fails with "item is null".
                if (!NetworkUtils.isConnectedNow()) {
                    Objects.requireNonNull(list2, "item is null");
                    return new vk.v_2<>(list2);
                }
                BackgroundTask task = new BackgroundTask(catalog, list, list2);
                return new q_2<>(task).p(kk.a_2.a());
            }
            case 4: {
                BaseFeed feed = (BaseFeed) owner;
                List list = (List) arg;
                JsonElement json = (JsonElement) obj;
                Objects.requireNonNull(feed);
                JsonElement jsonElement = json.getAsJsonObject().get("Articles");
                // Only a JSON array under "Articles" is processed; any other value returns the
                // list unchanged.
                if (jsonElement.isJsonArray()) {
                    JsonArray asJsonArray = jsonElement.getAsJsonArray();
                    feed.notifyProgress(asJsonArray, 1, 1);
                    if (asJsonArray.size() > 0) {
                        // Parsed articles are indexed by their "Id" string. An entry that fails to
                        // parse is printed and left out, and a repeated id keeps the last parsed
                        // article.
                        HashMap hashMap = new HashMap(asJsonArray.size());
                        for (JsonElement jsonElement2 : asJsonArray) {
                            try {
                                hashMap.put(jsonElement2.getAsJsonObject().get("Id").getAsString(), ArticleJsonParser.parse(jsonElement2.getAsJsonObject()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        for (FeedItem feedItem : (List<FeedItem>) list) {
                            if (feedItem instanceof ArticleItem) {
                                ArticleItem articleItem = (ArticleItem) feedItem;
                                Article article = articleItem.article;
                                // Sub-articles are appended in section order, and a section with
                                // no parsed article adds nothing. For example, sections [s1, s2]
                                // with only s2 parsed append one article tagged with s2's section.
                                if (article.subArticles != null) {
                                    Iterator it = article.sections.iterator();
                                    while (it.hasNext()) {
                                        SectionItem section = (SectionItem) it.next();
                                        if (hashMap.containsKey(section.articleId)) {
                                            Article article2 = (Article) hashMap.get(section.articleId);
                                            if (article2 != null) {
                                                article2.setFeedSection(section.section);
                                                articleItem.article.subArticles.add(article2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Returns the list it received, with matching items changed in place.
                return list;
            }
            case 5: {
                HomeFeedLoader feed = (HomeFeedLoader) owner;
                List list = (List) arg;
                List list2 = (List) obj;
                Objects.requireNonNull(feed);
                if (!NetworkUtils.isConnectedNow()) {
                    Objects.requireNonNull(list2, "item is null");
                    return new vk.v_2<>(list2);
                }
                BackgroundTask task = new BackgroundTask(feed, list, list2);
                return new q_2<>(task).p(kk.a_2.a());
            }
            default: {
                ProfileFeed2 feed = (ProfileFeed2) owner;
                List list = (List) arg;
                List list2 = (List) obj;
                Objects.requireNonNull(feed);
                if (!NetworkUtils.isConnectedNow()) {
                    Objects.requireNonNull(list2, "item is null");
                    return new vk.v_2<>(list2);
                }
                BackgroundTask task = new BackgroundTask(feed, list, list2);
                return new q_2<>(task).p(kk.a_2.a());
            }
        }
    }

    public ResultMapper(Service service, String url) {
        kind = 2;
        arg = service;
        owner = url;
    }

    public ResultMapper(CatalogManager catalog, List items) {
        kind = 1;
        owner = catalog;
        arg = items;
    }

    public ResultMapper(TrialPresenter presenter, Service service) {
        kind = 0;
        owner = presenter;
        arg = service;
    }

    public ResultMapper(CategoryFeed feed, List items) {
        kind = 3;
        owner = feed;
        arg = items;
    }

    public ResultMapper(ProfileFeed2 feed, List items) {
        kind = 6;
        owner = feed;
        arg = items;
    }

    public ResultMapper(BaseFeed feed, List items) {
        kind = 4;
        owner = feed;
        arg = items;
    }

    public ResultMapper(HomeFeedLoader feed, List items) {
        kind = 5;
        owner = feed;
        arg = items;
    }
}
