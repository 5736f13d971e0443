package app.search;

import app.access.NullableValue;
import app.catalog.filters.ThemeImages;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

/**
 * Joins the publication from the catalogue with its mastheads: the mastheads, when found, are set
 * on the publication. The result is the publication, or empty when the catalogue has none.
 */
public final class FavoriteStatusZipper<T1, T2, R> implements io.reactivex.functions.BiFunction<NullableValue<Newspaper>, NullableValue<ThemeImages>, NullableValue<Newspaper>> {
    public static final FavoriteStatusZipper instance = new FavoriteStatusZipper<>();

    @Override
    public NullableValue<Newspaper> apply(NullableValue<Newspaper> newspaper, NullableValue<ThemeImages> mastheads) {
        if (newspaper.value != null && mastheads.value != null) {
            newspaper.value.themeImages = mastheads.value;
        }
        return newspaper;
    }
}
