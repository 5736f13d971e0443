package app.bookmarks;

import java.util.HashSet;
import java.util.Set;

/**
 * The languages the server names as default for content (language part only, such as "en").
 */
public final class LocaleFilter {
    public static Set<String> defaultLocales = new HashSet<>();

    private LocaleFilter() {
    }
}
