package app.catalog.filters;

/**
 * Common part of the catalog's browse entries (categories, regions): ids, the shown name, the
 * parent's name, the position and the service the entry belongs to.
 */
public class CatalogItem {
    public String id;
    public String code;
    public String name;
    public String parentName;
    public int order;
    public long serviceId;

    public CatalogItem() {
    }
}
