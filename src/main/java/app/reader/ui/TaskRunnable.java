/*
 * Runnable with two jobs chosen by its constructor: kind 0 installs a page adapter on a PagesView
 * for a library item and scrolls to that item's current page; kind 1 submits an m_2 built from a
 * Target to a TaskHost. target and payload are stored as Object and cast back in run by kind.
 */
package app.reader.ui;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.view.PagesView;

import com.bumptech.glide.request.target.Target;
import tasks.TaskHost;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable(PagesView target, MyLibraryItem payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable(TaskHost target, Target payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PagesView pagesView = (PagesView) this.target;
                MyLibraryItem item = (MyLibraryItem) this.payload;
                // The adapter is set before scrolling so the scroll acts on the new item's pages.
                pagesView.setAdapter(pagesView.new PageAdapter(item));
                pagesView.scrollToPage(item.getCurrentPage());
                return;
            }
            // Kind 1 is the only other value the constructors set.
            default:
                ((TaskHost) this.target).submit(new androidx.appcompat.widget.m_2((Target) this.payload, null));
                return;
        }
    }
}
