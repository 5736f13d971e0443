/*
 * HashSet of integers seeded with the given view's selectedPage.
 */
package app.reader.ui;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

public class ViewIdSet extends HashSet<Integer> {
    public ViewIdSet(CreatePageSetContextView view) {
        add(view.selectedPage);
    }

}
