package app.search;

import app.access.Resource;

/**
 * Rebuilds hub items on any resource update; only the non-null check uses the argument.
 */
public final class ReloadOnUpdate extends wl.j_2 implements vl.l_2 {
    public ReloadOnUpdate(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object i(Object obj) {
        u5.d1_2.n((Resource) obj, "it");
        this.viewModel.buildHubItems();
        return jl.m_2.a;
    }

    public final PublicationsHubViewModel viewModel;
}
