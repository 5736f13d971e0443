package app.search;

import app.access.Resource;

/**
 * Rebuilds hub items on any resource; the argument only passes the non-null check.
 */
public final class ReloadOnChange extends wl.j_2 implements vl.l_2 {
    public ReloadOnChange(PublicationsHubViewModel publicationsHubViewModel) {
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
