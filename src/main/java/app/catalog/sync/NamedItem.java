package app.catalog.sync;

/**
 * Subclasses decide how getTitle derives its value from title.
 */
public abstract class NamedItem {
    public String title;
    public String adjustedPrice;
    /** The discount the purchase reply names. */
    public String discount;
    public String fullPrice;

    public abstract String getTitle();
}
