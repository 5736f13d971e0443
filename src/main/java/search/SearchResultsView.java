package search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of the search through the downloaded issues. In search mode its items are the
 * articles found for the current query; out of it they are empty.
 */
public class SearchResultsView extends FrameLayout {
    public boolean searchMode;
    public final List<Object> items = new ArrayList<>();

    public SearchResultsView(Context context) {
        super(context);
    }

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
