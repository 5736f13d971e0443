package filters;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * A top-level catalogue filter button: its kind (6 countries and 7 languages open their own
 * pickers, any other kind opens its newspaper filter), the title shown and the filter it opens.
 */
public class CommonFilter {
    public final int type;
    public final String title;
    public final NewspaperFilter filter;

    public CommonFilter(int type, String title) {
        this(type, title, null);
    }

    public CommonFilter(int type, String title, NewspaperFilter filter) {
        this.type = type;
        this.title = title;
        this.filter = filter;
    }
}
