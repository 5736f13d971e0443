/*
 * Click handler that opens the reader for the publication shown by the details controller, using a
 * NewspaperInfo that carries only its cid. It then records a subscribe_to_read event through the
 * service locator's network holder.
 */
package app.publications;

import android.view.View;

import app.task.ServiceLocator;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeClickListener implements View.OnClickListener {
    public final PublicationDetailsController controller;

    public SubscribeClickListener(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        // Only cid is filled in; every other NewspaperInfo field keeps its default.
        newspaperInfo.cid = PublicationDetailsController.requireViewModel(this.controller).getCid();
        this.controller.openPublicationReader(newspaperInfo, false, true, true);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        serviceLocator.networkHolder.trackEvent("subscribe_to_read");
    }
}
