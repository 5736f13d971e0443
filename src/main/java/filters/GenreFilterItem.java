/*
 * Immutable FilterItemBase entry holding a filter, a list of BookGenre values each paired with a
 * Boolean, and an optional view. Filter and genres must be non-null.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import books.BookGenre;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class GenreFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @NotNull
    public final List<kotlin.Pair<BookGenre, Boolean>> genres;

    @Nullable
    public final View view;

    /**
     * The genres list is stored by reference, so the caller's later edits to it are visible
     * through this item.
     */
    public GenreFilterItem(@NotNull NewspaperFilter filter, @NotNull List<kotlin.Pair<BookGenre, Boolean>> genres, @Nullable View view) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(genres, "genres");
        this.filter = filter;
        this.genres = genres;
        this.view = view;
    }
}
