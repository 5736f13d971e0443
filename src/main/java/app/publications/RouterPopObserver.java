/*
 * Returns the local store hub's stack to its root controller whenever the search view state
 * becomes Default. Any other state, or null, leaves navigation untouched.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.bluelinelabs.conductor.Router;

import app.search.SearchContract;
import kotlin.jvm.internal.Intrinsics;

public final class RouterPopObserver implements Observer<SearchContract.ViewState> {
    public final LocalStoreHubController controller;

    public RouterPopObserver(LocalStoreHubController localStoreHubController) {
        this.controller = localStoreHubController;
    }

    @Override
    public void onChanged(SearchContract.ViewState viewState) {
        if (viewState != null && viewState instanceof SearchContract.ViewState.Default) {
            Router stackRouter = this.controller.stackRouter;
            // stackRouter must be set before this observer receives a Default state, or the access
            // throws UninitializedPropertyAccessException.
            if (stackRouter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stackRouter");
                throw null;
            }
            stackRouter.popToRoot();
        }
    }
}
