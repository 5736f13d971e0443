package app.search;

import app.access.Resource;

/**
 * Rebuilds hub items whenever a resource arrives; the resource content itself is ignored.
 */
public final class ReloadOnResult extends wl.j_2 implements vl.l_2 {
    public ReloadOnResult(PublicationsHubViewModel publicationsHubViewModel) {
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
