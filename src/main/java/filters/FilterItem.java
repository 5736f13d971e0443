package filters;

/**
 * Something the reader can pick in a catalog filter, such as a bundle of publications.
 */
public class FilterItem {
    public FilterItem() {
    }
}
