/*
 * Caches analytics tracker profiles per service and tracker lists per issue, serving each from
 * memory or stored preferences before asking the server. fetchProfile first looks in memoryEntries
 * for a TrackingContext that is new enough, then in the cache the caller passes. Only if both miss
 * does it build an ApiRequest, whose parsed result goes to SwitchConsumer along with that cache
 * and the service key. fetchIssues returns a stored list as is, or wraps a fresh request with
 * CacheWriter under the issue key. Both PreferenceCache instances write Gson JSON into the same
 * private "AnalyticProfiles" preferences file, so service names and issue keys share one key
 * space.
 */
package analytics3;

import android.content.Context;
import android.text.TextUtils;

import app.article.Issue;
import app.article3.SwitchConsumer;
import app.logging.AppLog;
import app.task.ServiceLocator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jk.v_2;

public class AnalyticProfileStore {
    public final Cache<String, TrackerInfo> profileCache;
    public final Cache<String, List<TrackerInfo>> issueCache;
    public final Cache<String, TrackerInfo> memoryProfiles = new MemoryCache<>();
    /**
     * Read first by fetchProfile, keyed by service name; an entry counts only if its info version
     * meets the requested version.
     */
    public final Cache<String, TrackingContext> memoryEntries = new MemoryCache<>();

    public AnalyticProfileStore(Context context) {
        // The anonymous TypeToken subclass captures the full ArrayList<TrackerInfo> type, so Gson
        // rebuilds the list elements as TrackerInfo rather than generic maps.
        final Type issueType = new TypeToken<ArrayList<TrackerInfo>>() {
        }.getType();
        issueCache = new PreferenceCache<>(context, issueType);
        profileCache = new PreferenceCache<>(context, TrackerInfo.class);
    }

    /**
     * A cached entry is accepted only when its version is at least the requested one. For example,
     * a stored version 3 with a requested version 4 falls through to the network request.
     */
    public final v_2<TrackingContext> fetchProfile(final String service, final long version, final Cache<String, TrackerInfo> cache) {
        final TrackingContext context = memoryEntries.get(service);
        if (context != null && context.info.version >= version) {
            return new wk.n_2<>(context);
        }

        final TrackerInfo profile = cache.get(service);
        final v_2<TrackerInfo> request;
        if (profile != null && profile.version >= version) {
            request = new wk.n_2<>(profile);
        } else {
            // The service name is URL-encoded into the path, so a name such as "a b" becomes
            // "a+b".
            request = new ApiRequest(ServiceLocator.currentService(), "v1/analyticprofiles/" + URLEncoder.encode(service) + "/app")
                    .toSingle()
                    .p(ArticleMapper.PARSE_TRACKER)
                    .j(new SwitchConsumer(cache, service));
            if (profile != null) {
                request.s(profile);
            }
        }

        // Both the cached branch and the network branch are mapped through CREATE_TRACKER, which
        // turns the TrackerInfo into the TrackingContext this method returns.
        return request.p(ArticleMapper.CREATE_TRACKER);
    }

    public v_2<List<TrackerInfo>> fetchIssues(final Issue issue) {
        // The cache key joins the issue year and date part with "/". The request path below uses a
        // different, formatted date.
        final String issueId = issue.getYear() + "/" + issue.getDatePart();
        final List<TrackerInfo> issueTrackers = issueCache.get(issueId);
        if (issueTrackers == null) {
            // yyyyMMdd is formatted with Locale.US, so the path digits stay ASCII whatever the
            // device locale is.
            final v_2 request = new ApiRequest(ServiceLocator.currentService(),
                    "v1/analyticprofiles/issues/" + URLEncoder.encode(issue.getYear()) +
                            "/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.getDate()))
                    .toSingle()
                    .p(ArticleMapper.PARSE_ARTICLE_LIST);
            // CacheWriter receives this store and the issue key, so the fetched list can be stored
            // under the same key that the lookup above used.
            final v_2 cachedRequest = new wk.j_2<>(request, new CacheWriter(this, issueId, 0));
            if (issueTrackers != null) {
                cachedRequest.s(issueTrackers);
            } else {
                cachedRequest.s(new ArrayList<TrackerInfo>());
            }
            return cachedRequest;
        } else {
            // Once a list is stored for an issue, this method returns it without contacting the
            // server.
            return new wk.n_2<>(issueTrackers);
        }
    }

    /**
     * Minimal key-value contract shared by the in-memory LRU cache and the preference-backed
     * cache.
     */
    public interface Cache<K, V> {
        V get(K key);

        void put(K key, V value);
    }

    /**
     * Holds at most the capacity given to LruCache, here 50 entries.
     */
    public static class MemoryCache<K, V> implements Cache<K, V> {
        public androidx.collection.LruCache<K, V> entries = new androidx.collection.LruCache<>(50);

        @Override
        public V get(K key) {
            return entries.get(key);
        }

        @Override
        public void put(K key, V value) {
            entries.put(key, value);
        }
    }

    /**
     * Implements the raw Cache type, so get and put take Object and cast internally; keys are
     * bounded to String because they become preference names.
     */
    public static class PreferenceCache<K extends String, V> implements Cache {
        public final Type profileType;
        public final androidx.collection.LruCache<K, V> memoryEntries = new androidx.collection.LruCache<>(50);
        public final Context context;

        public PreferenceCache(Context context, Type profileType) {
            this.context = context;
            this.profileType = profileType;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object get(Object key) {
            // The 50-entry memory layer is checked before the preferences file, so repeated reads
            // of a loaded key skip JSON parsing.
            V value = memoryEntries.get((K) key);
            if (value == null) {
                final String json = context.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE).getString((String) key, null);
                // TextUtils.isEmpty treats both a missing key (null) and an empty string as a
                // miss.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        value = new Gson().fromJson(json, profileType);
                    } catch (Exception e) {
                        value = null;
                        AppLog.warnThrowable("Analytic", e);
                    }
                }
                // Only non-null results are memoized, so a key with no stored value goes back to
                // preferences on every get.
                if (value != null) {
                    memoryEntries.put((K) key, value);
                }
            }
            return value;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void put(Object key, Object value) {
            // Memory is updated before the asynchronous apply() write, so a get right after put
            // returns the new value even before it reaches disk.
            memoryEntries.put((K) key, (V) value);

            final String json = new Gson().toJson(value);
            context.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE).edit()
                    .putString((String) key, json)
                    .apply();
        }
    }
}
