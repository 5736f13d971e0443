/*
 * Sets a top padding on a recycler view and adds a spacing decoration that is given the
 * publications header view class. It can be called either as a one-argument function or as a
 * Runnable; run passes the recycler view itself as the argument.
 */
package app.publications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import decoration.SpacingDecoration;

public final class HeaderPaddingCallback extends Lambda implements Function1, Runnable {

    public final RecyclerView recyclerView;
    public final int topPadding;
    public final int headerSpacing;

    public HeaderPaddingCallback(RecyclerView recyclerView, int topPadding, int headerSpacing) {
            super(1);
            this.recyclerView = recyclerView;
            this.topPadding = topPadding;
            this.headerSpacing = headerSpacing;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a non-null View but is otherwise ignored; only the recycler view
        // field is changed.
        Intrinsics.checkNotNullParameter((View) o, "it");
        // Only the top padding changes; the left, right and bottom padding are kept as they are.
        this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(), this.topPadding, this.recyclerView.getPaddingRight(), this.recyclerView.getPaddingBottom());

        SpacingDecoration dividerDecoration = new SpacingDecoration(this.headerSpacing);
        ArrayList<Class> classes = new ArrayList<>();
        classes.add(PublicationsHeaderView.class);
        // The decoration's class list holds only the header view class.
        dividerDecoration.viewClasses = classes;

        this.recyclerView.addItemDecoration(dividerDecoration);
        return Unit.INSTANCE;
    }

    /**
     * Run once the anchor view is laid out (LayoutUtils.doOnLayout); the padding and spacing go on
     * the list.
     */
    @Override
    public void run() {
        invoke(this.recyclerView);
    }
}
