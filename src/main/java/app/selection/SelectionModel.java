package app.selection;

/**
 * What can be picked in the bookmark popup over an article's text.
 */
public final class SelectionModel {

    private SelectionModel() {
    }

    /**
     * The entry chosen in the popup.
     */
    public static class ItemSelection {
    }
}
