/*
 * Back-button click handler for the publication details controller that pops the current
 * controller off its Conductor router.
 */
package app.publications;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateBackListener implements View.OnClickListener {
    public final PublicationDetailsController controller;

    public NavigateBackListener(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Router router = this.controller.getRouter();
        Intrinsics.checkNotNullExpressionValue(router, "router");
        // Popping is skipped when the backstack is empty, so a click with nothing to pop does
        // nothing.
        if (router.getBackstackSize() > 0) {
            this.controller.getRouter().popCurrentController();
        }
    }
}
