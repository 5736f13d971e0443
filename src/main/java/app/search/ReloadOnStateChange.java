package app.search;

import app.access.Resource;

/**
 * Rebuilds hub items when a resource arrives; the value only passes the non-null check.
 */
public final class ReloadOnStateChange extends kotlin.jvm.internal.Lambda implements vl.l_2 {
    public ReloadOnStateChange(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object i(Object obj) {
        u5.d1_2.n((Resource) obj, "it");
        this.viewModel.buildHubItems();
        return kotlin.Unit.INSTANCE;
    }

    public final PublicationsHubViewModel viewModel;
}
