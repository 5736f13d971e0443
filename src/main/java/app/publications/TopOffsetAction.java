/*
 * Single-argument Kotlin callback that, given a view, reads the start-section spacing dimension.
 * It applies that value as the top offset of the publications fragment's list view and as the top
 * padding of its recycler view, leaving the other padding sides unchanged. Either target is
 * skipped when it is null.
 */
package app.publications;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TopOffsetAction extends Lambda implements Function1 {
    public final PublicationsFragment controller;

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        // A null argument throws before any view is changed.
        Intrinsics.checkNotNullParameter(it, "it");
        int topOffset = it.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView publicationsListView = this.controller.listView;
        if (publicationsListView != null) {
            publicationsListView.setTopOffset(topOffset);
        }
        View view = this.controller.recyclerView;
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), topOffset, view.getPaddingRight(), view.getPaddingBottom());
        }
        return Unit.INSTANCE;
    }

    public TopOffsetAction(PublicationsFragment publicationsFragment) {
        super(1);
        this.controller = publicationsFragment;
    }
}
