/*
 * Feed of a social profile. The constructor resolves the profile id, fetching the current user's
 * id when none is given and the device is online, and starts loading the profile and its
 * collections. The first loadPage turns itemCache into a header item, and ProfileFeedMerger mode 0
 * then sets useProfileNetwork. After that, pages come from the network via SearchRequestMapper, or
 * from the profile_feed_cache file when offline. For the current user's feed, notifyProgress
 * appends each loaded page to that file. token and allLoaded track paging until reset.
 */
package app.articles;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.profile.SocialInfo;
import collections.CollectionsRepository;
import collections.ProfileRepository;
import app.di.AppComponent2;
import app.di.AppContainer;
import streams.StreamUtils;
import app.catalog2.SocialProfileApi;
import app.fensator.ResultMapper;
import app.reading.widgets.PageFitSelector;
import app.article3.JsonUtils;
import app.article3.ResultConsumer;
import app.access.NetworkUtils;
import app.access.NullableValue;
import feed.items.FeedItem;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

public class ProfileFeed2 extends BaseFeed {
    public PageFitSelector cache;
    public CollectionsRepository collectionsStore;
    /**
     * The id given at construction. When it is null the feed shows the current user, and
     * socialProfileId may be filled in later.
     */
    public String currentProfileId;
    public gl.e_2<SocialInfo> itemCache = new gl.c_2<>(new gl.c_2.c_3<>(16));
    public final String name;
    public ProfileRepository profileStore;
    public String socialProfileId;
    /**
     * Paging token, starting at "0" and replaced by each page's Token in ProfileFeedPageMapper.
     */
    public String token = "0";
    public boolean useProfileNetwork;
    public boolean allLoaded;

    public ProfileFeed2(Service service, String socialProfileId, String name) {
        super(service);
        this.socialProfileId = socialProfileId;
        this.currentProfileId = socialProfileId;
        this.name = name;
        AppComponent2 component = AppContainer.getInstance().component;
        this.cache = component.accountProvider.get();
        this.collectionsStore = component.collectionsRepositoryProvider.get();
        this.profileStore = component.profileRepositoryProvider.get();
        // Online, the current user's cache file is deleted so notifyProgress rebuilds it from
        // fresh pages.
        if (NetworkUtils.isConnectedNow() && socialProfileId == null) {
            AppContainer.getInstance().appContext.deleteFile("profile_feed_cache");
        }
        // Resolves the profile id, then loads the profile and its collections.
        jk.z_2 profileIdSource = fetchProfileId();
        // Mode 1 receives the resolved id and loads the profile and collections, and
        // ResultConsumer receives the outcome.
        ProfileFeedMerger merger = new ProfileFeedMerger(this, 1);
        ResultConsumer onSuccess = new ResultConsumer(this);
        io.reactivex.functions.Consumer onError = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        Objects.requireNonNull(observer, "observer is null");
        try {
            // NullPointerExceptions pass through unchanged. Any other throwable is printed and
            // rethrown wrapped as a NullPointerException with the original as cause.
            profileIdSource.b(new wk.l_2.a_2<>(observer, merger));
            return;
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
    }

    public boolean matchesProfile(String profileId) {
        // Both ids null matches. Otherwise only an exact match with socialProfileId counts, so a
        // current-user feed whose id was fetched as "abc" matches "abc".
        if (this.currentProfileId == null && profileId == null) {
            return true;
        }
        if (this.socialProfileId == null || !this.socialProfileId.equals(profileId)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasMore() {
        // Returns allLoaded, which an empty network page or an offline load sets.
        return this.allLoaded;
    }

    @Override
    public void reset() {
        this.token = "0";
        this.useProfileNetwork = false;
        this.allLoaded = false;
    }

    @Override
    public jk.p_2<List<FeedItem>> loadPage() {
        if (this.useProfileNetwork) {
            jk.v_2 result;
            if (!NetworkUtils.isConnectedNow()) {
                // Offline, the cached file is served as one final page.
                this.allLoaded = true;
                result = toFeedItems(new singles.CallableObservable<>(new ProfileCacheReader(this), 1));
            } else {
                jk.v_2<NullableValue<String>> profileIdObs = fetchProfileId().q(Schedulers.computation());
                result = new wk.l_2<>(profileIdObs, new SearchRequestMapper(this));
            }
            return result.A();
        }
        // Before the header has been shown, the page is built from itemCache through
        // ProfileFeedMerger mode 0, which switches later loads to the network.
        vk.x_2 cachedInfo = new vk.x_2<>(this.itemCache, new ProfileFeedMerger(this, 0));
        jk.p_2 cachedItems = new vk.d0_2<>(cachedInfo, null).A();
        ObjectHelper.verifyPositive(16, "capacityHint");
        return new vk.i0_2<>(cachedItems, 16).A();
    }

    @Override
    public HashMap<String, String> getParams() {
        return new ProfileFeedParams(this);
    }

    // Stores the loaded items after the already cached ones for offline use.
    @Override
    public void notifyProgress(JsonArray loadedItemsJson, int offset, int limit) {
        // Only the current user's feed is cached.
        if (this.currentProfileId == null) {
            FileInputStream inputStream = null;
            try {
                // If the file can't be opened, the exception is ignored and the file is written
                // with just this page.
                inputStream = AppContainer.getInstance().appContext.openFileInput("profile_feed_cache");
            } catch (Exception ignored) {
            }
            try {
                if (inputStream != null) {
                    StringBuilder cached = StreamUtils.read(inputStream);
                    JsonArray cachedItems = new JsonParser().parse(cached.toString()).getAsJsonArray();
                    // Existing entries come first, so 20 cached items plus a page of 20 leaves 40
                    // in the file.
                    cachedItems.addAll(loadedItemsJson);
                    loadedItemsJson = cachedItems;
                }
                // Mode 0 overwrites the file with the merged array. Write failures are printed,
                // not passed on.
                FileOutputStream outputStream = AppContainer.getInstance().appContext.openFileOutput("profile_feed_cache", 0);
                try {
                    outputStream.write(loadedItemsJson.toString().getBytes());
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public jk.p_2<List<FeedItem>> loadRelatedData(List<FeedItem> items) {
        return super.loadRelatedData(items).g(new ResultMapper(this, items));
    }

    public final jk.v_2<NullableValue<String>> fetchProfileId() {
        jk.v_2 profileIdObs;
        // A known id, or no network, wraps the current value, which may be null.
        if (!TextUtils.isEmpty(this.socialProfileId) || !NetworkUtils.isConnectedNow()) {
            profileIdObs = new wk.n_2<>(NullableValue.of(this.socialProfileId));
        } else {
            profileIdObs = SocialProfileApi.fetchCurrentProfile().p(new io.reactivex.functions.Function() {
                @Override
                public Object apply(Object o) throws Exception {
                    JsonElement result = (JsonElement) o;
                    // Stores the fetched ProfileId, so ProfileFeedParams and matchesProfile see it
                    // afterwards.
                    ProfileFeed2.this.socialProfileId = JsonUtils.getString(result, "ProfileId");
                    return NullableValue.of(ProfileFeed2.this.socialProfileId);
                }
            });
        }
        return profileIdObs;
    }

    @Override
    public String getSource() {
        return "profile";
    }
}
