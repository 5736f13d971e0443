/*
 * Updates the toolbar title from the latest-collection LiveData. Each Resource carrying a
 * Newspaper is passed, with the fragment's subscription, to ArticleTextFormatter.bindTitle, which
 * writes into the title TextView.
 */
package app.collections;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import app.access.Resource;

import app.feed.ArticleTextFormatter;

// LiveData observer for OEM title text
public final class OemTitleObserver<T> implements Observer<Object> {
    public final CollectionsFragment fragment;

    public OemTitleObserver(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        final Resource resource = (Resource) t;
        // A null Resource, a null Newspaper, a cleared toolbar or a toolbar without the title view
        // each leave the title unchanged.
        if (resource != null) {
            final Newspaper oem = (Newspaper) resource.getData();
            if (oem != null) {
                final CollectionsFragment fragment = this.fragment;
                final ViewGroup toolbar = fragment.toolbar;
                if (toolbar != null) {
                    // The title is looked up on every update, so it follows whichever toolbar the
                    // fragment currently holds.
                    final TextView title = toolbar.findViewById(R.id.oem_collections_title);
                    if (title != null) {
                        ArticleTextFormatter.instance.bindTitle(fragment.getSubscription(), oem, title, true);
                    }
                }
            }
        }
    }
}
