package app.paging;

import java.util.ArrayList;

import app.opinion.TrendEntry;

/**
 * One page of the trends a user leads, with the total the server reports for the whole list.
 */
public class TrendList extends ArrayList<TrendEntry> {
    public int total;

    public TrendList(int initialCapacity, int total) {
        super(Math.max(initialCapacity, 0));
        this.total = total;
    }
}
