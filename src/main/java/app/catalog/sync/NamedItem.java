package app.catalog.sync;

/**
 * Subclasses decide how getTitle derives its value from title.
 */
public abstract class NamedItem {
    public String title;
    public String adjustedPrice;
    public String fullPrice;

    public abstract String getTitle();
}
