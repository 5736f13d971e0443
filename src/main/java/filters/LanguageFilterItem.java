/*
 * Immutable FilterItemBase entry holding a filter, its language choices and an optional view. Both
 * filter and languages throw when passed as null.
 */
package filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog.filters.Language;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageFilterItem extends FilterItemBase {

    @NotNull
    public final NewspaperFilter filter;

    @NotNull
    public final List<Language> languages;

    @Nullable
    public final View view;

    /**
     * The unchecked cast narrows List<? extends Language> to List<Language> for the field; the
     * caller's list object itself is stored.
     */
    public LanguageFilterItem(@NotNull NewspaperFilter filter, @NotNull List<? extends Language> languages, @Nullable View view) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(languages, "languages");
        this.filter = filter;
        this.languages = (List<Language>) languages;
        this.view = view;
    }
}
