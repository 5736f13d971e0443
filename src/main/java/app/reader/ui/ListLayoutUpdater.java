/*
 * Runnable that applies a list view's pending visibility and height to it.
 */
package app.reader.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.ListLayoutRecyclerView;

public class ListLayoutUpdater implements Runnable {
    public final ListLayoutRecyclerView listView;
    public ListLayoutUpdater(ListLayoutRecyclerView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Only ever shows the view; a false pendingVisible never hides it.
        if (listView.pendingVisible && listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }

        // Zero or negative pending heights are ignored.
        if (listView.pendingHeight > 0) {
            listView.setHeight(listView.pendingHeight);
        }
    }
}
