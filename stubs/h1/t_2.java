// Stands in for AndroidX Paging's PagedList under its obfuscated name (AndroidX Paging is not served here): the items loaded so far from a page-keyed source; reading near the end loads the next page.
package h1;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class t_2<V> extends AbstractList<V> {

    /** PagedList.Config. */
    public static class b_2 {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;
        public final int maxSize;

        public b_2(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint, int maxSize) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
            this.maxSize = maxSize;
        }
    }

    /** Told on the notify executor each time a page has been added. */
    public interface Listener<V> {
        void onPageLoaded(t_2<V> list);
    }

    public final b_2 config;
    private final q_2<Object, V> source;
    private final Executor notifyExecutor;
    private final Executor fetchExecutor;
    private final Listener<V> listener;
    private final List<V> items = new ArrayList<>();
    private Object nextKey;
    private boolean loading;
    private boolean finished;

    @SuppressWarnings("unchecked")
    public t_2(b_2 config, q_2<?, V> source, Executor notifyExecutor, Executor fetchExecutor, Listener<V> listener) {
        this.config = config;
        this.source = (q_2<Object, V>) source;
        this.notifyExecutor = notifyExecutor;
        this.fetchExecutor = fetchExecutor;
        this.listener = listener;
    }

    /** Loads the first page. */
    public void loadInitial() {
        synchronized (this) {
            loading = true;
        }
        fetchExecutor.execute(() -> source.e(new q_2.c_2<>(config.initialLoadSizeHint, config.enablePlaceholders),
                (data, previousPageKey, nextPageKey) -> append(data, nextPageKey)));
    }

    /** Marks the item at index as read; near the end of what is loaded, the next page is loaded. */
    public void loadAround(int index) {
        final Object key;
        synchronized (this) {
            if (loading || finished || index < items.size() - config.prefetchDistance || items.size() >= config.maxSize) {
                return;
            }
            loading = true;
            key = nextKey;
        }
        fetchExecutor.execute(() -> source.c(new q_2.d_2<>(key, config.pageSize),
                (data, adjacentPageKey) -> append(data, adjacentPageKey)));
    }

    private void append(List<V> data, Object key) {
        synchronized (this) {
            items.addAll(data);
            nextKey = key;
            loading = false;
            finished = key == null || data.isEmpty();
        }
        notifyExecutor.execute(() -> listener.onPageLoaded(this));
    }

    @Override
    public synchronized V get(int index) {
        return items.get(index);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }
}
