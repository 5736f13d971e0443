package app.publications;

import android.view.View;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Applies the start-section spacing as the list's top offset and the books view's top padding.
 */
public final class TopOffsetCallback extends Lambda implements Function1 {

    public final PublicationsListController owner;

    public TopOffsetCallback(PublicationsListController owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        Intrinsics.checkNotNullParameter(view, "it");
        int paddingTop = view.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView listView = owner.listView;
        if (listView != null) {
            listView.setTopOffset(paddingTop);
        }

        View view1 = owner.booksView;
        if (view1 != null) {
            // Only the top padding changes; the other sides keep their values.
            view1.setPadding(view1.getPaddingLeft(), paddingTop, view1.getPaddingRight(), view1.getPaddingBottom());
        }
        return Unit.INSTANCE;
    }
}
