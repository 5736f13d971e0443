/*
 * Holds the subscriptions of one service for a screen and lets the user cancel them. The
 * constructor reads the service id from its arguments and starts loadSubscriptions at once. That
 * method fetches all subscriptions, keeps those whose service name matches, and publishes Loading
 * and then Success or a connection-error Failure through ixnoTorState. cancelIxnoTor sets busy,
 * runs the repository delete, and then either removes the item from the current list or emits a
 * one-shot ErrorEvent whose retry calls cancelIxnoTor again; both chains are added to disposables.
 */
package app.subscriptions;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.access.ErrorAction;
import app.access.ErrorEvent;
import app.access.Resource;
import app.subscription.SubscriptionItem;
import app.content.AppUtilsKt;
import app.locator.ServiceLocatorAccess;
import app.subscription.SubscriptionRepository;
import util.ViewModelStrings;

import java.util.ArrayList;
import java.util.List;

import kl.n_2;

import io.reactivex.functions.Consumer;

import rk.f_2;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class IxnoTorViewModel extends AndroidViewModel {

    /**
     * Taken from the "service_id" argument; Bundle.getLong gives 0 when the key is absent.
     */
    public final long serviceId;
    public final MutableLiveData<Resource<List<SubscriptionItem>>> ixnoTorState;
    /**
     * True from the start of a cancel until its success or error callback runs.
     */
    public final MutableLiveData<Boolean> busy;
    /**
     * Carries error dialogs, each with a retry action and a cancel action.
     */
    public final MutableLiveData<ErrorEvent> dialogEvent;
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public IxnoTorViewModel(Application app, Bundle args) {
        super(app);

        Intrinsics.checkNotNullParameter(app, "application");
        disposables = new io.reactivex.disposables.CompositeDisposable();

        serviceId = args.getLong("service_id");
        ixnoTorState = new MutableLiveData<>();
        busy = new MutableLiveData<>();
        dialogEvent = new MutableLiveData<>();

        // Starts as Empty so observers see an idle state if the service lookup below finds
        // nothing.
        ixnoTorState.setValue(new Resource.Empty());

        loadSubscriptions();
    }

    public final void loadSubscriptions() {
        // When no service has this id, nothing is loaded and the state stays Empty.
        Service myService = ServiceLocatorAccess.getServiceManager("ServiceLocator.getInstance()").getService(serviceId);
        if (myService != null) {
            ixnoTorState.setValue(new Resource.Loading(null, false, 3));
            // Results are observed on the main thread because MutableLiveData.setValue must be
            // called there.
            disposables.add(SubscriptionRepository.loadSubscriptionsAsync()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object disposable) {
                            List ixnoTorSubscriptions = (List) disposable;
                            Intrinsics.checkNotNullParameter(ixnoTorSubscriptions, "ixnoTorSubscriptions");
                            List subscribedServices = new ArrayList();
                            // Keep only the subscriptions that belong to this service.
                            for (Object it : (List<Object>) ixnoTorSubscriptions) {
                                SubscriptionItem item = (SubscriptionItem) it;
                                // Matching is by service name, not id; areEqual treats two null
                                // names as equal.
                                if (Intrinsics.areEqual(myService.getName(), item.serviceName)) {
                                    subscribedServices.add(it);
                                }
                            }
                            // SubscriptionDateComparator compares the kept items by their date
                            // field.
                            n_2.K(subscribedServices, SubscriptionDateComparator.INSTANCE);
                            ixnoTorState.setValue(new Resource.Success(subscribedServices, false, 2));
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object disposable) {
                            Throwable throwable = (Throwable) disposable;
                            MutableLiveData<Resource<List<SubscriptionItem>>> state = ixnoTorState;
                            Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                            Application application = IxnoTorViewModel.this.getApplication();
                            Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
                            Context context = (Context) application;
                            // Whatever the failure, the state becomes a fatal connection-error
                            // Failure with no data, replacing the Loading state.
                            state.setValue(AppUtilsKt.errorResult(throwable, context));
                        }
                    }));
        }
    }

    public final void cancelIxnoTor(final SubscriptionItem subscription) {
        // Set before the delete starts so observers see the operation in progress; both callbacks
        // clear it again.
        busy.setValue(true);
        disposables.add(new f_2(new io.reactivex.functions.Action() {
            @Override
            public final void run() throws Exception {
                // A failed delete is reported by the result only; it goes to the error consumer
                // below, which keeps the row and offers a retry.
                if (!SubscriptionRepository.deleteSubscription(subscription, false, true)) {
                    throw new Exception("delete-order failed");
                }
            }
        })
                .t(Schedulers.io())
                .m(AndroidSchedulers.mainThread())
                .r(new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        // Drop the cancelled subscription from the current list.
                        Iterable iterable = (List) ((Resource) IxnoTorViewModel.this.ixnoTorState.getValue()).getData();
                        List list = null;
                        if (iterable != null) {
                            list = new ArrayList<>();
                            for (Object item : iterable) {
                                Object element = item;
                                // Removes by id, not by identity: with items of ids 1 and 2 and a
                                // cancelled id of 2, only id 1 remains, and every item sharing
                                // that id is dropped.
                                if (((SubscriptionItem) element).id != subscription.id) {
                                    list.add(element);
                                }
                            }
                        }
                        ixnoTorState.setValue(((Resource) ixnoTorState.getValue()).map(list));
                        busy.setValue(false);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object disposable) {
                        Throwable throwable = (Throwable) disposable;
                        busy.setValue(false);
                        // Retrying reruns the whole cancel with the same subscription.
                        RetryRunnable retry = new RetryRunnable(IxnoTorViewModel.this, subscription);
                        String message;
                        // A ResponseException contributes its own message, other errors show the
                        // generic connection text, and a null message falls back to
                        // error_contacting_server.
                        if (throwable instanceof ResponseException) {
                            message = throwable.getMessage();
                        } else {
                            message = AppUtilsKt.getConnectionErrorString(IxnoTorViewModel.this.getApplication());
                        }
                        String title = ViewModelStrings.getString(IxnoTorViewModel.this, R.string.error_dialog_title);
                        String text = message == null ? ViewModelStrings.getString(IxnoTorViewModel.this, R.string.error_contacting_server) : message;
                        String retryLabel = ViewModelStrings.getString(IxnoTorViewModel.this, R.string.btn_retry);
                        String cancelLabel = ViewModelStrings.getString(IxnoTorViewModel.this, R.string.btn_cancel);
                        dialogEvent.setValue(new ErrorEvent(title, text, new ErrorAction(retryLabel, retry), new ErrorAction(cancelLabel, null)));
                        // Cleared right away so the event is not replayed when an observer
                        // attaches later, since LiveData hands its latest value to new observers.
                        dialogEvent.setValue(null);
                    }
                }));
    }
}
