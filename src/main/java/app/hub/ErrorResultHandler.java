/*
 * Callback for the combined latest-issues request made in CatalogLoadConsumer; each delivered
 * resource, whatever its state, goes to applySearchRequest.
 */
package app.hub;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.access.Resource;

public final class ErrorResultHandler extends Lambda implements Function1 {
    public final HubViewModel viewModel;

    @Override
    public Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        // A null resource fails here before reaching the view model.
        Intrinsics.checkNotNullParameter(resource, "it");
        this.viewModel.applySearchRequest(resource);
        return Unit.INSTANCE;
    }

    public ErrorResultHandler(HubViewModel hubViewModel) {
        super(1);
        this.viewModel = hubViewModel;
    }
}
