/*
 * Kotlin one-argument callback that ignores the content of the Resource it receives, apart from
 * its non-null check, and rebuilds the hub items on its view model.
 */
package app.search;

import app.access.Resource;

public final class ReloadOnResult extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public ReloadOnResult(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // A null resource stops the call here, so the hub is not rebuilt.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.viewModel.buildHubItems();
        return kotlin.Unit.INSTANCE;
    }

    public final PublicationsHubViewModel viewModel;
}
