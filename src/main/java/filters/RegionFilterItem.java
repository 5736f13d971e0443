/*
 * FilterItemBase entry holding RegionsInfo and an optional view. The constructor requires a
 * non-null filter as well as a non-null regionsInfo, but it keeps no filter field, so only the
 * region data and the view can be read back.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RegionFilterItem extends FilterItemBase {

    @NotNull
    public final RegionsInfo regionsInfo;

    @Nullable
    public final View view;

    public RegionFilterItem(@NotNull NewspaperFilter filter, @NotNull RegionsInfo regionsInfo, @Nullable View view) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(regionsInfo, "regionsInfo");
        this.regionsInfo = regionsInfo;
        this.view = view;
    }
}
