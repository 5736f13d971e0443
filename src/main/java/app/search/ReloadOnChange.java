/*
 * Kotlin one-argument callback that takes a Resource, requires only that it is non-null, and
 * rebuilds the publications hub items on its view model.
 */
package app.search;

import app.access.Resource;

public final class ReloadOnChange extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public ReloadOnChange(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // A null value throws here, before buildHubItems runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.viewModel.buildHubItems();
        return kotlin.Unit.INSTANCE;
    }

    public final PublicationsHubViewModel viewModel;
}
