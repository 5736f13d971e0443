package app.paging;

import java.util.ArrayList;

/**
 * The first page of a list of users, with the total the server reports for the whole list.
 */
public class PagedUsers<T> extends ArrayList<T> {
    public int total;

    public PagedUsers(int initialCapacity, int total) {
        super(Math.max(initialCapacity, 0));
        this.total = total;
    }
}
