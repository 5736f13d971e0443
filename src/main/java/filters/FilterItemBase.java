package filters;

/**
 * A filter list to show for a newspaper filter (categories, countries, languages, regions,
 * genres, or the filter itself); the subclasses hold the filter and the choices of their list.
 */
public abstract class FilterItemBase {
    protected FilterItemBase() {
    }
}
