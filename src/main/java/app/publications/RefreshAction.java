/*
 * A no-argument Kotlin callback that asks the search controller's view model to refresh.
 */
package app.publications;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final SearchController presenter;

    @Override // functions.Function0
    public Object invoke() {
        // The view model is fetched on each call, so the refresh goes to whichever view model the
        // controller has now.
        SearchController.getViewModel(this.presenter).refresh();
        return Unit.INSTANCE;
    }

    public RefreshAction(SearchController searchController) {
        super(0);
        this.presenter = searchController;
    }
}
