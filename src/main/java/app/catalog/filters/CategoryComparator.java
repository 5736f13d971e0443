/*
 * Orders CatalogCategory values by their order field using Kotlin's compareValues. The shared
 * instance is the first key in sortCategories, and any argument that is not a CatalogCategory
 * throws ClassCastException.
 */
package app.catalog.filters;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class CategoryComparator<T> implements Comparator {
    public static final CategoryComparator instance = new CategoryComparator<>();

    @Override
    public int compare(Object o, Object o1) {
        CatalogCategory category = (CatalogCategory) o;
        CatalogCategory category2 = (CatalogCategory) o1;
        return ComparisonsKt.compareValues(category.order, category2.order);
    }
}
