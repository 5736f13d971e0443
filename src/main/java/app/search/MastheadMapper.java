package app.search;

import app.access.NullableValue;
import app.catalog.filters.ThemeImages;

/**
 * Wraps the mastheads of a publication, so a publication without mastheads and a failed lookup
 * both reach the zipper as an empty value; use the shared instance.
 */
public final class MastheadMapper<T, R> implements io.reactivex.functions.Function<ThemeImages, NullableValue<ThemeImages>> {
    public static final MastheadMapper instance = new MastheadMapper<>();

    @Override
    public NullableValue<ThemeImages> apply(ThemeImages images) {
        return NullableValue.of(images);
    }
}
