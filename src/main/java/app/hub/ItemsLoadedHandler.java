/*
 * Callback for one newspaper's latest-issues request in single-title mode. It keeps that request's
 * service-and-cid pair, so the delivered resource is applied to the right newspaper.
 */
package app.hub;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.access.Resource;

public final class ItemsLoadedHandler extends Lambda implements Function1 {
    public final HubViewModel viewModel;
    /**
     * The same Pair instance that keyed the request in CatalogLoadConsumer.
     */
    public final Pair request;

    @Override
    public Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        this.viewModel.applyDownloadResult(resource, request);
        return Unit.INSTANCE;
    }

    public ItemsLoadedHandler(HubViewModel hubViewModel, Pair pair2) {
        super(1);
        this.viewModel = hubViewModel;
        this.request = pair2;
    }
}
