/*
 * Shows the radio toolbar's table-of-contents button when the page list is non-null and hides it
 * when the list is null. The controller's view is looked up on each change, so nothing happens
 * before that view exists.
 */
package app.radio4;

import android.view.View;

import com.holamx.ipad.stdviewer.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TocVisibilityObserver<T> implements androidx.lifecycle.Observer {

    public final RadioViewController fragment;

    @Override
    public void onChanged(Object obj) {
        // The list's elements are never read; only whether the value is null matters.
        List pages = (List) obj;
        View view = this.fragment.getView();
        if (view != null) {
            View findViewById = view.findViewById(R.id.radio_toolbar_toc);
            if (findViewById != null) {
                Intrinsics.checkNotNullParameter(findViewById, "$this$isInvisible");
                // Hidden uses INVISIBLE so the toolbar layout stays fixed; an empty but
                // non-null list still shows it.
                findViewById.setVisibility(pages == null ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
    public TocVisibilityObserver(RadioViewController radioViewController) {
        this.fragment = radioViewController;
    }
}
