/*
 * A Runnable that refreshes an item view's progress only if the weakly held view still exists and
 * is still bound to a library item whose internalId equals requestId.
 */
package app.issues3;

import views.ItemView;

public class DeferredItemUpdate implements Runnable {
    public final MyLibraryPresenter.ViewCache.WeakViewRef holder;
    public final long requestId;

    public DeferredItemUpdate(MyLibraryPresenter.ViewCache.WeakViewRef holder, long requestId) {
        this.holder = holder;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        final ItemView targetView = holder.viewRef.get();
        MyLibraryGroupItem groupItem = targetView != null ? targetView.getMyLibraryGroupItem() : null;
        if (groupItem != null && groupItem.item != null && groupItem.item.internalId == requestId) {
            targetView.onProgressChanged();
        }
    }
}
