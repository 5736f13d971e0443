package app.paging;

import java.util.ArrayList;
import java.util.List;

import app.feed.FeedPageLoader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the rest of a list whose first page is known: each load() asks for the next page (the
 * request skips the items already loaded) and FlowMapper adds the page's items.
 */
public abstract class PagedLoader<T> extends FeedPageLoader {

    /** Told whenever a page has been added or a load has failed. */
    public interface Listener {
        void onPageLoaded();
    }

    public final int pageSize;
    private final List<Listener> listeners = new ArrayList<>();
    private Disposable loading;

    @SuppressWarnings("unchecked")
    public PagedLoader(int pageSize, PagedUsers<T> firstPage) {
        this.pageSize = pageSize;
        if (firstPage != null) {
            items.addAll(firstPage);
            total = firstPage.total;
        }
    }

    /** The request for the next page; its values are the page's items once mapped. */
    public abstract Observable load();

    public boolean isLoading() {
        return loading != null && !loading.isDisposed();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Starts loading the next page unless one is loading or every item is loaded. */
    @SuppressWarnings("unchecked")
    public void loadNext() {
        if (isLoading() || !hasMore()) {
            return;
        }
        Observable stream = load();
        if (stream == null) {
            return;
        }
        loading = stream.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object page) {
                notifyListeners();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // A failed page stops paging until the next loadNext().
                total = items.size();
                notifyListeners();
            }
        });
    }

    /** Stops a page that is loading. */
    public void cancel() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPageLoaded();
        }
    }
}
