/*
 * Callback that ends ServiceAwareViewModel's wait on an updating catalog. When the received list
 * event belongs to the target catalog, it clears loading and emits a Default view state, then sets
 * the state to null. A null event, or an event for another catalog, changes nothing, so loading
 * stays true.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Catalog;
import stateevents.NewspaperListHolder;

public final class ServiceCheckCallback<T1, T2> implements io.reactivex.functions.BiConsumer {
    public ServiceCheckCallback(Catalog catalog, ServiceAwareViewModel serviceAwareViewModel, Catalog targetCatalog) {
        this.catalog = catalog;
        this.viewModel = serviceAwareViewModel;
        this.targetCatalog = targetCatalog;
    }

    @Override
    public void accept(Object obj, Object throwable) {
        NewspaperListHolder event = (NewspaperListHolder) obj;
        // The match here uses areEqual, which calls equals, whereas the upstream filter compares
        // by identity.
        if (kotlin.jvm.internal.Intrinsics.areEqual(event == null ? null : event.catalogItem, this.targetCatalog)) {
            this.viewModel.loading.setValue(Boolean.FALSE);
            ServiceAwareViewModel serviceAwareViewModel = this.viewModel;
            // ServiceAwareViewModel passes the same object as both catalog and targetCatalog;
            // catalog supplies only the service checked here.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.catalog.service, "it.service");
            serviceAwareViewModel.events.setValue(new SearchContract.ViewState.Default());
            serviceAwareViewModel.events.setValue(null);
        }
    }

    public final Catalog catalog;
    public final ServiceAwareViewModel viewModel;
    public final Catalog targetCatalog;
}
