/*
 * No-argument Kotlin callback that rebuilds the publications hub items on its view model and
 * returns Unit, for code that expects a Function0.
 */
package app.search;

public final class ReloadTrigger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public ReloadTrigger(PublicationsHubViewModel publicationsHubViewModel) {
        super(0);
        this.viewModel = publicationsHubViewModel;
    }

    @Override
    public Object invoke() {
        this.viewModel.buildHubItems();
        return kotlin.Unit.INSTANCE;
    }

    public final PublicationsHubViewModel viewModel;
}
