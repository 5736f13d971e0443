package sections;

/**
 * A run of pages of an issue, from one page number to another (both included), as the server
 * splits an issue for partial download.
 */
public class PageRange {
    public int from;
    public int to;
}
