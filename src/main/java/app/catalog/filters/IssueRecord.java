package app.catalog.filters;

import java.util.Date;

/**
 * A plain data holder. Every field starts at its default value.
 */
public class IssueRecord {
    public String title;
    public int rank;
    public Date published;
    public long size;
    public int count;

    // The catalog's issue list (CatalogItemParser) fills these.
    public String cid;
    public int width;
    public int height;
    public Date date;
    public long serviceId;
}
