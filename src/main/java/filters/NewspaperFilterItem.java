/*
 * Minimal FilterItemBase entry that keeps only its NewspaperFilter; unlike the other entries it
 * has no view field and performs no null check.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewspaperFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    public NewspaperFilterItem(@NotNull NewspaperFilter filter, @Nullable View view) {
        this.filter = filter;
    }
}
