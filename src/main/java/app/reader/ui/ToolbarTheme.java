package app.reader.ui;

/**
 * How the article toolbar looks as the article scrolls under it.
 */
public abstract class ToolbarTheme {

    /** The article is now scrolled this far (in pixels) from its top. */
    public abstract void onScroll(int scrollY);
}
