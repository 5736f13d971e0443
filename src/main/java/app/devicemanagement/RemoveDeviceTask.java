/*
 * Success action for a deauthorize request: it reposts the current device list without the entries
 * whose activation number equals deviceId.
 */
package app.devicemanagement;

import androidx.lifecycle.MutableLiveData;

import app.access.Resource;

import account.device.AccountDevice2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveDeviceTask implements io.reactivex.functions.Action {
    public final NotificationHelper viewModel;
    public final String deviceId;

    public RemoveDeviceTask(NotificationHelper viewModel, String deviceId) {
        this.viewModel = viewModel;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        MutableLiveData<Resource<List<AccountDevice2>>> devicesState = viewModel.devicesState;
        List<AccountDevice2> data = null;
        // getValue returns the last value set on the LiveData. If there is none, or it carries no
        // list, a success with a null list is posted and the adapter shows nothing.
        Resource<List<AccountDevice2>> resource = devicesState.getValue();
        if (resource != null) {
            Iterable<AccountDevice2> devices = resource.getDataOrNull();
            if (devices != null) {
                Collection<AccountDevice2> remaining = new ArrayList<>();
                Iterator<AccountDevice2> iterator = devices.iterator();

                while (iterator.hasNext()) {
                    AccountDevice2 device = iterator.next();
                    // Every match is dropped, so duplicate entries for the same activation number
                    // all disappear; when nothing matches, the list is reposted unchanged.
                    if (!Intrinsics.areEqual(device.activationNumber, deviceId)) {
                        remaining.add(device);
                    }
                }

                data = (List<AccountDevice2>) remaining;
            }
        }
        devicesState.postValue(new Resource.Success(data, false, 2));
    }
}
