/*
 * Kotlin one-argument callback that answers any non-null Resource by having its publications hub
 * view model rebuild the hub items.
 */
package app.search;

import app.access.Resource;

public final class ReloadOnUpdate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public ReloadOnUpdate(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be non-null; its status and data play no part in the rebuild.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.viewModel.buildHubItems();
        return kotlin.Unit.INSTANCE;
    }

    public final PublicationsHubViewModel viewModel;
}
