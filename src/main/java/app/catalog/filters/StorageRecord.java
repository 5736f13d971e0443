/*
 * Plain mutable holder whose ids list starts empty, not null.
 */
package app.catalog.filters;

import java.util.ArrayList;
import java.util.List;

public class StorageRecord {
    public int rank;
    public List<String> ids = new ArrayList();
    public long size;
    public String label;
}
