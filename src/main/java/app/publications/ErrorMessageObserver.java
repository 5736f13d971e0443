/*
 * Shows an alert for each non-null error message posted to the details view model. The alert comes
 * from the factory that the service locator provides, with a localized title and the message as
 * its body.
 */
package app.publications;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

import app.access.AlertFactory;
import app.task.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageObserver implements Observer<String> {
    public final PublicationDetailsController controller;

    public ErrorMessageObserver(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public void onChanged(String message) {
        if (message != null) {
            // The error is consumed at once, so the same message is not shown again when the value
            // is re-delivered. The null callback that follows is skipped by the guard above.
            PublicationDetailsController.requireViewModel(this.controller).getErrorLive().setValue(null);
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
            AlertFactory alertFactory = serviceLocator.getProfiles();
            Activity activity = this.controller.getActivity();
            Activity activity2 = this.controller.getActivity();
            Intrinsics.checkNotNull(activity2);
            alertFactory.showAlert(activity, activity2.getString(R.string.error_dialog_title), message).show();
        }
    }
}
