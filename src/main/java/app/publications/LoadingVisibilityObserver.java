/*
 * Shows or hides the loading status view of the local store hub controller according to a Boolean
 * loading flag from LiveData.
 */
package app.publications;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingVisibilityObserver implements Observer<Boolean> {
    public final LocalStoreHubController controller;

    public LoadingVisibilityObserver(LocalStoreHubController localStoreHubController) {
        this.controller = localStoreHubController;
    }

    @Override
    public void onChanged(Boolean isLoading) {
        // getView is null before the view is created and after it is destroyed, so a change that
        // arrives then is dropped.
        View view = this.controller.getView();
        if (view != null) {
            // The lookup can return null when the current layout has no such view.
            FrameLayout layout = (LoadingStatusView) view.findViewById(R.id.hub_loading_status_view);
            if (layout != null) {
                Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
                // GONE removes the loading view from the layout when not loading.
                layout.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
