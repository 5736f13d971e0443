package app.search;

/**
 * No-argument callback that rebuilds the hub items and returns the unit value.
 */
public final class ReloadTrigger extends wl.j_2 implements vl.a_2 {
    public ReloadTrigger(PublicationsHubViewModel publicationsHubViewModel) {
        super(0);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object invoke() {
        this.viewModel.buildHubItems();
        return jl.m_2.a;
    }

    public final PublicationsHubViewModel viewModel;
}
