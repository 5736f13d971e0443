/*
 * Handles the confirm button of the deauthorize dialog. It shows a progress dialog, builds an
 * AccountActionTask for the chosen device and subscribes to it. On success, RemoveDeviceTask
 * removes the device from the shown list; on failure, ErrorConsumer posts an error. The
 * subscription goes into the view model's CompositeDisposable, so clearing the view model drops
 * it.
 */
package app.devicemanagement;

import android.content.DialogInterface;
import android.os.Bundle;

import app.account.AccountActionTask;
import app.account.AuthController;

import app.logging.AppLog;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class AuthorizeClickListener implements DialogInterface.OnClickListener {
    public final DeviceManagementFragment.AuthorizeDialogAction action;
    public final String activationNumber;
    public final String clientNumber;

    public AuthorizeClickListener(DeviceManagementFragment.AuthorizeDialogAction action, String clientName, String activationNumber, String clientNumber) {
        this.action = action;
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The progress dialog stays up until the devices LiveData changes, because DevicesObserver
        // hides it after both the success post and the failure post.
        action.fragment.showProgressDialog(null);
        NotificationHelper viewModel = action.fragment.getViewModel();
        String activationNumber = this.activationNumber;
        String clientNumber = this.clientNumber;
        Bundle args = action.args;
        Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
        Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
        io.reactivex.disposables.CompositeDisposable disposables = viewModel.disposables;
        AuthController deviceService = viewModel.deviceService;
        // The user name comes from the fragment's arguments; when there are no arguments it is
        // null and is passed on as null.
        String userName = args != null ? args.getString("username") : null;
        AppLog.log("DeviceAuthorizationChecker", deviceService.catalog.getActiveService() != null
                ? deviceService.catalog.getActiveService().toString() : "Service is null.");
        AppLog.log("DeviceAuthorizationChecker",
                "mServiceManager.getServicesCount() == " + deviceService.catalog.services.size());
        AccountActionTask task = new AccountActionTask(deviceService, activationNumber, clientNumber, userName);
        disposables.add(new rk.f_2(task).m(AndroidSchedulers.mainThread()).t(Schedulers.io())
                .r(new RemoveDeviceTask(viewModel, activationNumber), new ErrorConsumer<>(viewModel)));
        dialogInterface.dismiss();
    }
}
