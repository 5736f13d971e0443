/*
 * Binds items to the filter view with the given item decoration, then finds a child by id and
 * throws, with nullMessage, if there is no such child.
 */
package app.publications.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class FilterViewUtils {
    public static View findViewAndAttach(PublicationsFilterView publicationsFilterView, String items, RecyclerView.ItemDecoration catalogReader, int viewId, String nullMessage) {
        // Binding comes before the lookup, so the returned view is looked up after the items are
        // in place.
        publicationsFilterView.bindItems(items, catalogReader);
        View findViewById = publicationsFilterView.findViewById(viewId);
        // findViewById returns null for a missing id; this check turns that into an exception, so
        // callers never get null.
        Intrinsics.checkNotNullExpressionValue(findViewById, nullMessage);
        return findViewById;
    }
}
