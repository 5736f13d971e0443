package app.catalog.filters;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * A country the catalog can be filtered by: its code (as the catalog writes it), ISO code, shown
 * name and how many publications it has.
 */
public class CategoryFilter implements Serializable {
    public String code;
    public String isoCode;
    public String name;
    public String label;
    public int count;

    public CategoryFilter(String code, String name, int count) {
        this.code = code;
        this.isoCode = code;
        this.name = name;
        this.label = name;
        this.count = count;
    }

    /**
     * The country with this code in the given list; without a list, the country is made from the
     * ISO code with its name in the device language. A blank code finds nothing.
     */
    public static CategoryFilter find(List<? extends CategoryFilter> countries, String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        if (countries != null) {
            for (CategoryFilter country : countries) {
                if (code.equalsIgnoreCase(country.code) || code.equalsIgnoreCase(country.isoCode)) {
                    return country;
                }
            }
            return null;
        }
        String name = new Locale("", code.toUpperCase(Locale.US)).getDisplayCountry();
        if (name == null || name.isEmpty() || name.equalsIgnoreCase(code)) {
            return null;
        }
        return new CategoryFilter(code.toLowerCase(Locale.US), name, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CategoryFilter)) {
            return false;
        }
        CategoryFilter other = (CategoryFilter) o;
        return code != null ? code.equalsIgnoreCase(other.code) : other.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.toLowerCase(Locale.US).hashCode() : 0;
    }

    /** Lists and spinners show the country by its name. */
    @Override
    public String toString() {
        return name;
    }
}
