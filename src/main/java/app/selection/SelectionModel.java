package app.selection;

/**
 * What can be picked in the bookmark popup over an article's text.
 */
public final class SelectionModel {

    private SelectionModel() {
    }

    /**
     * The entry chosen in the popup: the translation the article is to be read in.
     */
    public static class ItemSelection extends translation.Translations.Translation {
        public ItemSelection(String language, String title, String[] languages) {
            super(language, title, languages);
        }
    }
}
