package sections;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of pages of an issue, from one page number to another (both included), as the server
 * splits an issue for partial download, with the addresses its pages are downloaded from.
 */
public class PageRange {
    public int from;
    public int to;
    public final List<String> values = new ArrayList<>();
}
