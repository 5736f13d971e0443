package app.filtering;

import android.content.Context;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.di.AppContainer;
import filters.CommonFilter;

/**
 * Process-wide filter state of the catalogue screens: the common filters built for each service
 * filter, and the filters the main and the extra catalogue lists start from (both reset to the
 * current user's filter when the user changes).
 */
public final class FilterCache {
    private static FilterCache instance;

    public final Context context;
    /** Common filters by the service filter they were built for; used under its own lock. */
    public final Map<NewspaperFilter, List<CommonFilter>> cache = new HashMap<>();
    public final FilterStore mainStore = new FilterStore();
    public final FilterStore extraStore = new FilterStore();

    public FilterCache(Context context) {
        this.context = context;
    }

    public static synchronized FilterCache getInstance() {
        if (instance == null) {
            instance = new FilterCache(AppContainer.getInstance().appContext);
        }
        return instance;
    }

    /** One list's current filter. */
    public static final class FilterStore {
        public NewspaperFilter filter;

        public void update(NewspaperFilter filter) {
            this.filter = filter;
        }
    }
}
