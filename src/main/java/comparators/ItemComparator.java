package comparators;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders library items by issue date: order 2 puts the newest issue first, any other order the
 * oldest. Items without a date go last.
 */
public class ItemComparator implements Comparator<MyLibraryItem> {
    public static final int NEWEST_FIRST = 2;

    public final int order;

    public ItemComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(MyLibraryItem first, MyLibraryItem second) {
        Date a = first.getIssueDate();
        Date b = second.getIssueDate();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return order == NEWEST_FIRST ? b.compareTo(a) : a.compareTo(b);
    }
}
