/*
 * Job that pushes a list of hub sections into the publications RecyclerView, using the given
 * view's measured width. On the first run it creates the adapter, connects
 * FilterSelectionListener, records the width, submits the sections and attaches the adapter. Later
 * runs reuse the adapter stored on the controller and only submit the new sections.
 */
package app.publications;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.publications2.PublicationsAdapter;
import app.search.PublicationsHubViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class SectionsLayoutRunnable implements Runnable {
    public final RecyclerView $safePublicationSections;
    public final View $view;
    public final PublicationsHubViewController fragment;
    public final List sections;

    public SectionsLayoutRunnable(View view, PublicationsHubViewController publicationsHubController, List list, RecyclerView recyclerView) {
        this.$view = view;
        this.fragment = publicationsHubController;
        this.sections = list;
        this.$safePublicationSections = recyclerView;
    }

    @Override
    public final void run() {
        View it = this.$view;
        PublicationsHubViewController fragment = this.fragment;
        PublicationsAdapter publicationsAdapter = fragment.adapter;
        // The adapter is stored on the controller, so only the first run builds one.
        // availableWidth keeps the width measured at that moment and is not updated by later runs.
        if (publicationsAdapter == null) {
            PublicationsHubViewModel viewModel = PublicationsHubViewController.viewModelOf(fragment);
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            PublicationsAdapter publicationsAdapter2 = new PublicationsAdapter(viewModel, fragment.getViewLifecycleOwner());
            publicationsAdapter2.listener = new FilterSelectionListener(fragment);
            fragment.adapter = publicationsAdapter2;
            // The width is assigned before submitItems runs and before the adapter is attached to
            // the RecyclerView.
            publicationsAdapter2.availableWidth = it.getMeasuredWidth();
            List list = this.sections;
            Context context = it.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            publicationsAdapter2.submitItems(list, context);
            this.$safePublicationSections.setAdapter(publicationsAdapter2);
            return;
        }
        // Later runs take their context from the RecyclerView instead of the captured view.
        List list2 = this.sections;
        Context context2 = this.$safePublicationSections.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "safePublicationSections.context");
        publicationsAdapter.submitItems(list2, context2);
    }
}
