package app.bookmarks;

import translation.Translations;

/**
 * Waits for the article translation data. The loaded set is kept in one static field, shared by
 * every loader until the next load replaces it; each loader is told when it has arrived.
 */
public abstract class TranslationLoader {

    public static Translations translations;

    public abstract void onTranslationsLoaded();
}
