package app.filtering;

import android.content.Context;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;

import filters.CommonFilter;

/**
 * Builds the hub's top-level common filters for one service filter: my publications (only when a
 * service gives access), top free and recently read. Each filter keeps the services of the
 * service filter, and its type is its mode's ordinal.
 */
public final class FilterBuilder {

    public static List<CommonFilter> build(boolean hasAccessibleServices, NewspaperFilter serviceFilter, Context context) {
        List<CommonFilter> filters = new ArrayList<>();
        if (hasAccessibleServices) {
            add(filters, NewspaperFilter.FilterMode.Favorites, context.getString(R.string.my_publications), serviceFilter);
        }
        add(filters, NewspaperFilter.FilterMode.Free, context.getString(R.string.top_free), serviceFilter);
        add(filters, NewspaperFilter.FilterMode.Recently, context.getString(R.string.recently_read), serviceFilter);
        return filters;
    }

    private static void add(List<CommonFilter> filters, NewspaperFilter.FilterMode mode, String title, NewspaperFilter serviceFilter) {
        NewspaperFilter filter = new NewspaperFilter(mode);
        filter.setServices(serviceFilter.services);
        filters.add(new CommonFilter(mode.ordinal(), title, filter));
    }
}
