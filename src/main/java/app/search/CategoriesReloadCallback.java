package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Rebuilds the hub once the categories for the Categories section have loaded (or failed).
 */
public final class CategoriesReloadCallback extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    public CategoriesReloadCallback(PublicationsHubViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object resource) {
        viewModel.buildHubItems();
        return Unit.INSTANCE;
    }
}
