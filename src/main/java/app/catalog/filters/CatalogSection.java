package app.catalog.filters;

import java.util.List;

/**
 * A section of a service's custom catalogue: a titled, ordered list of catalog ids.
 */
public final class CatalogSection {
    public final long serviceId;
    public final String name;
    public final String title;
    public final int order;
    public final List<String> items;

    public CatalogSection(long serviceId, String name, String title, int order, List<String> items) {
        this.serviceId = serviceId;
        this.name = name;
        this.title = title;
        this.order = order;
        this.items = items;
    }
}
