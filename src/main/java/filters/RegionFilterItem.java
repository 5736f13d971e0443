package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import u5.d1_2;

/**
 * Filter-list entry for regions; the filter is checked but not kept, only regionsInfo and the view
 * are stored.
 */
public final class RegionFilterItem extends FilterItemBase {

    @NotNull
    public final RegionsInfo regionsInfo;

    @Nullable
    public final View view;

    public RegionFilterItem(@NotNull NewspaperFilter filter, @NotNull RegionsInfo regionsInfo, @Nullable View view) {
        d1_2.n(filter, "filter");
        d1_2.n(regionsInfo, "regionsInfo");
        this.regionsInfo = regionsInfo;
        this.view = view;
    }
}
