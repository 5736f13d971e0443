/*
 * Detaches every observer that the captured lifecycle owner registered on the publication view
 * model's clicked-item LiveData. It returns Unit so it can serve as a Function0 callback.
 */
package app.publications.ui;

import androidx.lifecycle.LifecycleOwner;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import java.util.Objects;

import app.search.PublicationViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PublicationDetailsLoadAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationDetailsView detailsView;
    public final LifecycleOwner lifecycleOwner;
    public final PublicationViewModel viewModel;

    public PublicationDetailsLoadAction(PublicationDetailsView publicationDetailsView, LifecycleOwner lifecycleOwner, PublicationViewModel publicationViewModel) {
        super(0);
        this.detailsView = publicationDetailsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = publicationViewModel;
    }

    @Override
    public Unit invoke() {
        PublicationDetailsView publicationDetailsView = this.detailsView;
        LifecycleOwner owner = this.lifecycleOwner;
        PublicationViewModel publicationViewModel = this.viewModel;
        int unused = PublicationDetailsView.ZERO;
        // This throws NullPointerException if the captured details view is null, before any
        // observer is touched.
        Objects.requireNonNull(publicationDetailsView);
        // removeObservers(owner) removes every observer tied to this owner on that LiveData, not a
        // single one.
        publicationViewModel.getClickedItem().removeObservers(owner);
        return Unit.INSTANCE;
    }
}
