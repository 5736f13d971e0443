/*
 * An RxJava error consumer that shows an alert in the given activity, titled with the
 * error_dialog_title string and carrying the throwable's message.
 */
package app.articledetail;

import android.app.Activity;

import com.holamx.ipad.stdviewer.R;

import kotlin.jvm.internal.Intrinsics;

import app.access.AlertFactory;
import app.task.ServiceLocator;

public final class ErrorDialogConsumer<T> implements io.reactivex.functions.Consumer {

    public final Activity activity;

    public ErrorDialogConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the stream delivers Throwables; any other value raises
        // ClassCastException.
        Throwable th = (Throwable) o;
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        AlertFactory profiles = instance.getProfiles();
        // The alert is built and shown at once for each error received.
        profiles.showAlert(this.activity, this.activity.getString(R.string.error_dialog_title), th.getMessage()).show();
    }
}
