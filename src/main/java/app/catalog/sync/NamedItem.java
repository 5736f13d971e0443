package app.catalog.sync;

/**
 * Subclasses decide how getTitle derives its value from title.
 */
public abstract class NamedItem {
    public String title;
    public String adjustedPrice;
    /** The purchase reply's price text. */
    public String price;
    /** The purchase reply's status text; "OK:" marks success. */
    public String status;
    /** The discount the purchase reply names. */
    public String discount;
    public String fullPrice;

    public abstract String getTitle();

    public String getStatus() {
        return status;
    }
}
