/*
 * View model for the device list. W1 posts a loading state and takes the devices either from a
 * "devices" list in the arguments or from AccountDevicesCallable. It then maps each device to
 * AccountDevice2 and posts success, or posts a failure with the stored error message. devicesState
 * is the writable LiveData, and devices is the same object exposed as read-only to the fragment.
 * RemoveDeviceTask and ErrorConsumer also post into devicesState, and every subscription goes into
 * disposables, which onCleared clears.
 */
package app.devicemanagement;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import account.AccountDevicesCallable;
import app.account.AuthController;

import app.access.Resource;

import account.device.AccountDevice2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jk.v_2;

import app.account3.ServiceLookup;

import kotlin.jvm.internal.Intrinsics;

import singles.CallableObservable;
import kotlin.collections.CollectionsKt;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class NotificationHelper extends ViewModel {
    public final AuthController deviceService;
    public final String errorMessage;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final MutableLiveData<Resource<List<AccountDevice2>>> devicesState;
    public final LiveData<Resource<List<AccountDevice2>>> devices;

    public NotificationHelper(final Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        // The AuthController built here is used both for loading the list and, through
        // AuthorizeClickListener, for deauthorizing.
        this.deviceService = new AuthController(context, false, false);
        // The message is resolved once, at construction, and reused by every failure resource.
        String errorMessage = context.getString(R.string.error_contacting_server);
        Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….error_contacting_server)");
        this.errorMessage = errorMessage;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.devicesState = new MutableLiveData<>();
        this.devices = this.devicesState;
    }

    @Override
    public void onCleared() {
        // Clearing disposes running loads and deauthorize requests, so their callbacks no longer
        // run after the view model is gone.
        disposables.clear();
    }

    public final void W1(Bundle bundle) {
        // postValue works from any thread and delivers the value to observers on the main thread.
        this.devicesState.postValue(new Resource.Loading(null, false, 3));
        io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
        ArrayList parcelableArrayList;
        v_2 single;
        if (bundle != null
                && (parcelableArrayList = bundle.getParcelableArrayList("devices")) != null) {
            DevicesCallable callable = new DevicesCallable<>(parcelableArrayList);
            single = new CallableObservable<>(callable, 1);
        } else {
            AuthController deviceService = this.deviceService;
            AccountDevicesCallable callable = new AccountDevicesCallable(deviceService, 0);
            single = new CallableObservable<>(callable, 1).q(AndroidSchedulers.mainThread()).z(Schedulers.io());
        }

        disposables.add(single.x(new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                Iterable it = (List) o;
                MutableLiveData<Resource<List<AccountDevice2>>> devicesState = NotificationHelper.this.devicesState;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The initial capacity is the input's size when it is a Collection, and 10
                // otherwise.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));

                for (AccountDevice device : (Iterable<AccountDevice>) it) {
                    Service service;
                    // lastActiveAt is in seconds and is multiplied by 1000 to give Date's
                    // milliseconds, so 90 becomes 90,000. The last argument marks the current
                    // device: it is true when the current service's activationId equals this
                    // device's activation number. When there is no current service it is false,
                    // unless the activation number is also null.
                    AccountDevice2 item = new AccountDevice2(device.activationNumber,
                            device.clientNumber, device.clientName, new Date(device.lastActiveAt * 1000),
                            Intrinsics.areEqual((service = ServiceLookup.currentService("ServiceLocator.getInstance()")) != null
                                    ? service.activationId : null,
                                    device.activationNumber));
                    list.add(item);
                }

                devicesState.postValue(new Resource.Success(list, false, 2));
            }
        }, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                Throwable e = (Throwable) o;
                NotificationHelper viewModel = NotificationHelper.this;
                viewModel.devicesState.postValue(new Resource.Failure(viewModel.errorMessage, true, null, false, 12));
                e.printStackTrace();
            }
        }));
    }
}
