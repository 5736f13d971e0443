/*
 * Immutable FilterItemBase entry pairing a NewspaperFilter with an optional list of hub categories
 * and an optional view. Only filter is null-checked; categories and view may stay null.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @Nullable
    public final List<HubItem.Category> categories;

    @Nullable
    public final View view;

    /**
     * The caller's list object is stored directly, so later changes to it show through this item.
     */
    public CategoryFilterItem(@NotNull NewspaperFilter filter, @Nullable List<HubItem.Category> categories, @Nullable View view) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.filter = filter;
        this.categories = categories;
        this.view = view;
    }
}
