/*
 * Immutable FilterItemBase entry with the same shape as the category entry: a non-null filter, a
 * possibly null list of hub categories and a possibly null view.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class HubCategoryFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @Nullable
    public final List<HubItem.Category> categories;

    @Nullable
    public final View view;

    /**
     * Only filter is null-checked; a null categories list is stored as null, so readers must
     * handle that case.
     */
    public HubCategoryFilterItem(@NotNull NewspaperFilter filter, @Nullable List<HubItem.Category> categories, @Nullable View view) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        this.filter = filter;
        this.categories = categories;
        this.view = view;
    }
}
