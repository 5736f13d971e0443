package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u5.d1_2;

/**
 * Hub variant of the category entry; only the filter is required, categories and view may be null.
 */
public final class HubCategoryFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @Nullable
    public final List<HubItem.Category> categories;

    @Nullable
    public final View view;

    public HubCategoryFilterItem(@NotNull NewspaperFilter filter, @Nullable List<HubItem.Category> categories, @Nullable View view) {
        d1_2.n(filter, "filter");
        this.filter = filter;
        this.categories = categories;
        this.view = view;
    }
}
