/*
 * Lets a view report its translated language code and accept a Translation.
 */
package app.reading.article;

import translation.Translations.Translation;

public interface TranslationCallback {
    String getTranslatedLanguageIso();

    void setTranslation(Translation translation);
}
