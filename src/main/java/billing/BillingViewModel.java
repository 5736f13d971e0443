/*
 * Backs a billing screen by holding a service's billing info, subscription state, bundle list,
 * loading flag and one-shot error events in LiveData. The constructor subscribes to the
 * subscriptions cache and to event-bus events, then attaches the session's service if there is
 * one. attachService starts the billing-info load, the catalog load and a stream merging service
 * and bundle state through CombineBillingStates. reset clears that state and disposes the
 * per-service work. purchase and login report failures through showErrorDialog, whose retry action
 * repeats the same call.
 */
package billing;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import app.access.ErrorAction;
import app.access.ErrorEvent;
import app.access.Resource;
import app.access.SubscriptionState;
import app.issues4.AccountInfoRepository;
import app.bundles.UserBundleProduct;
import app.rx.EventBus;
import app.catalog.sync.BundleCatalogLoader;
import app.catalog.sync.BundleFilterTask;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;
import app.di.AppContainer;
import app.subscription.SubscriptionItem;
import app.interests.sync.ServiceDataRegistry;
import app.device.AppSettings;
import app.subscription.SubscriptionRepository;
import app.catalog2.CancelBundleTask;
import app.content.AppUtilsKt;

import kl.s_2;
import u5.d1_2;

import java.util.List;

public final class BillingViewModel extends ViewModel {

    public final AccountInfoRepository repository;
    public final Context context;

    /**
     * Holds the subscriptions made in the constructor; only onCleared calls d() on it, so they
     * outlive reset.
     */
    public final lk.a_2 disposables = new lk.a_2();
    /**
     * Holds per-service work: the billing-info load, purchases and the combined state stream.
     * reset and onCleared both call d() on it.
     */
    public final lk.a_2 purchaseDisposables = new lk.a_2();

    public final BundleCatalogLoader catalogSync;
    public final ServiceDataRegistry connectionManager;

    public final MutableLiveData<Resource<BillingInfoUiData>> billingInfo;
    public final MutableLiveData<Resource<CompositeState>> compositeState;

    public final MutableLiveData<Boolean> isSubscribed;
    public final MutableLiveData<Boolean> loading;

    public final MutableLiveData<Resource<List<SubscriptionItem>>> bundleItems;
    public final MutableLiveData<ErrorEvent> errorDialog;

    public final AppSettings serviceLocator;

    /**
     * The attached service, or null after reset; the bundle-list subscriber and LiveDataUpdater
     * read it to decide whether to publish.
     */
    public Service service;

    /**
     * Chooses the bundle source in attachService: catalog pairs when true, a fixed successful list
     * otherwise.
     */
    public final boolean isRestricted;
    public final boolean isPaid;

    public BillingViewModel(Context context, AccountInfoRepository repository) {
        super();
        d1_2.n(context, "context");
        d1_2.n(repository, "repository");

        this.context = context;
        this.repository = repository;

        AppContainer locator = AppContainer.getInstance();
        d1_2.m(locator, "ServiceLocator.getInstance()");
        catalogSync = locator.bundleCatalogLoader;

        AppContainer registryLocator = AppContainer.getInstance();
        d1_2.m(registryLocator, "ServiceLocator.getInstance()");
        connectionManager = registryLocator.featureHolder;

        billingInfo = new MutableLiveData<>();
        compositeState = new MutableLiveData<>();
        isSubscribed = new MutableLiveData<>();
        loading = new MutableLiveData<>();

        bundleItems = new MutableLiveData<>();
        errorDialog = new MutableLiveData<>();

        serviceLocator = config.ConfigLookup.get("ServiceLocator.getInstance()");

        isRestricted = serviceLocator.oemBuildParams.restricted;
        isPaid = !isRestricted;

        // Runs after every LiveData field is created, because reset writes to them.
        reset();

        // Asks the repository to reload when its cached subscriptions are in error or empty, so
        // the subscription below has data to deliver.
        if (AppUtilsKt.isErrorOrEmpty(SubscriptionRepository.subscriptionsCache.r())) {
            SubscriptionRepository.reload();
        }

        // Bundle items are published only while a service is attached, so cache updates arriving
        // after reset leave bundleItems cleared.
        disposables.b(SubscriptionRepository.subscriptionsCache.l(kk.a_2.a())
                .n(new mk.e_2() {
                       @Override
                       public void accept(Object obj) {
                           Resource resource = (Resource) obj;
                           BillingViewModel viewModel = BillingViewModel.this;
                           if (viewModel.service != null) {
                               viewModel.bundleItems.setValue(resource);
                           }
                       }
                   }
                        , ok.a_2.e,
                        ok.a_2.c, ok.a_2.d));
        lk.a_2 compositeDisposable = disposables;
        // A change to the attached service drops all per-service state; the caller is expected to
        // attach again.
        compositeDisposable.b(EventBus.INSTANCE.listen(ServiceChangedEvent.class)
                .i(kk.a_2.a())
                .l(new mk.e_2() {
                    @Override
                    public void accept(Object obj) {
                        ServiceChangedEvent event = (ServiceChangedEvent) obj;
                        d1_2.m(event, "it");
                        if (d1_2.h(event.service, BillingViewModel.this.service)) {
                            BillingViewModel.this.reset();
                        }
                    }
                }));

        lk.a_2 compositeDisposable2 = disposables;
        // A service pair causes attach only when its first service is checked against the session
        // store's current service and the check passes.
        compositeDisposable2.b(EventBus.INSTANCE.listen(ServicePair.class)
                .i(kk.a_2.a())
                .l(new mk.e_2() {
                    @Override
                    public void accept(Object obj) {
                        ServicePair event = (ServicePair) obj;
                        d1_2.m(event, "it");
                        Service changed = event.first;
                        if (d1_2.h(changed, AppContainer.getInstance().getSessionStore().getCurrentService())) {
                            d1_2.m(changed, "it.service");
                            BillingViewModel.this.attachService(changed);
                        }
                    }
                }));

        AppContainer sessionLocator = AppContainer.getInstance();
        d1_2.m(sessionLocator, "ServiceLocator.getInstance()");
        // Attaches at once if the session already has a service; otherwise the screen waits for a
        // ServicePair event.
        Service current = sessionLocator.getSessionStore().getService();
        if (current != null) {
            attachService(current);
        }
    }

    /**
     * Scans the current bundle list for the first item whose cid and serviceName both pass the
     * check and reports whether one exists. A missing resource or null data leaves index at -1, so
     * the result is false.
     */
    public final boolean hasBundle(String cid, String serviceName) {
        d1_2.n(cid, "cid");
        d1_2.n(serviceName, "serviceName");
        Resource<List<SubscriptionItem>> resource = bundleItems.getValue();
        int index = -1;
        if (resource != null) {
            List<SubscriptionItem> itemList = resource.getData();
            if (itemList != null) {
                int i = 0;
                for (SubscriptionItem subscriptionItem : itemList) {
                    if (d1_2.h(subscriptionItem.cid, cid)
                            && d1_2.h(subscriptionItem.serviceName, serviceName)) {
                        index = i;
                        break;
                    }
                    i++;
                }
            }
        }
        SubscriptionItem found;
        if (index != -1) {
            Resource<List<SubscriptionItem>> current = bundleItems.getValue();
            d1_2.l(current);
            List<SubscriptionItem> data = current.getData();
            d1_2.l(data);
            found = data.get(index);
        } else {
            found = null;
        }
        if (found == null) {
            return false;
        }
        return true;
    }


    public final boolean isServiceActive() {
        Service current = service;
        // True only for an attached service whose user is registered; with no service the result
        // is false.
        if (current != null && current.isRegisteredUser()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks billingInfo as loading from its current value, which must be non-null, then loads card
     * data and maps it through SparseArrayMapper.
     */
    public final void loadBillingInfo(Service service) {
        MutableLiveData<Resource<BillingInfoUiData>> q2 = billingInfo;
        Object d2 = q2.getValue();
        d1_2.l(d2);
        q2.setValue(Resource.copyLoading((Resource) d2, null, false, 3, null));
        // Captured after the loading value is set; both callbacks check it against the live value
        // before writing, so a result arriving after reset or a newer load is dropped.
        final Resource previous = billingInfo.getValue();

        lk.a_2 compositeSubscription = purchaseDisposables;
        jk.v_2 observeOn = repository.loadCcData(service, true, true).p(SparseArrayMapper.INSTANCE).q(kk.a_2.a());
        mk.e_2 successConsumer = new mk.e_2() {
            @Override
            public void accept(Object o1) {
                BillingInfoUiData it = (BillingInfoUiData) o1;
                if (d1_2.h(previous, BillingViewModel.this.billingInfo.getValue())) {
                    MutableLiveData<Resource<BillingInfoUiData>> billingInfo = BillingViewModel.this.billingInfo;
                    d1_2.m(it, "it");
                    billingInfo.setValue(new Resource.Success<>(it, false, 2));
                }
            }
        };
        mk.e_2 errorConsumer = new mk.e_2() {
            @Override
            public void accept(Object o1) {
                Throwable e = (Throwable) o1;
                if (d1_2.h(previous, BillingViewModel.this.billingInfo.getValue())) {
                    MutableLiveData<Resource<BillingInfoUiData>> billingInfo = BillingViewModel.this.billingInfo;
                    d1_2.m(e, "it");
                    billingInfo.setValue(AppUtilsKt.errorResult(e, BillingViewModel.this.context));
                }
            }
        };

        qk.g_2 observer = new qk.g_2<>(successConsumer, errorConsumer);
        observeOn.b(observer);
        // Kept with the per-service work so reset and onCleared dispose a load still in flight.
        compositeSubscription.b(observer);
    }


    /**
     * Does nothing without an attached service. Otherwise it sets loading, runs the cancel task
     * followed by the bundle filter task, and clears loading on completion; failures go to
     * PurchaseErrorConsumer, which clears loading and offers a retry.
     */
    public final void purchase(UserBundleProduct product, CompositeState state) {
        Service current = this.service;
        if (current != null) {
            loading.setValue(true);
            lk.a_2 compositeDisposable = this.purchaseDisposables;
            BundleCatalogLoader catalogLoader = this.catalogSync;
            d1_2.l(catalogLoader);
            int productId = product.userProductId;
            d1_2.n(current, "service");
            d1_2.h(current, catalogLoader.service);

            compositeDisposable.b(new rk.f_2(new CancelBundleTask(productId, current)).t(fl.a_2.c).m(kk.a_2.a())
                    .i(new BundleFilterTask(catalogLoader, current, productId))
                    .r(new mk.a_2() {
                        @Override
                        public final void run() {
                            loading.setValue(false);
                        }
                    }, new PurchaseErrorConsumer(this, product, state)));
        }
    }

    /**
     * service is cleared first so that late results from the cache subscriber and LiveDataUpdater
     * are ignored. Disposing purchaseDisposables stops the old service's loads.
     */
    public final void reset() {
        service = null;
        LiveDataUtils.clear(compositeState);
        LiveDataUtils.clear(billingInfo);
        isSubscribed.setValue(false);
        loading.setValue(false);
        LiveDataUtils.clear(bundleItems);
        purchaseDisposables.d();
    }

    /**
     * With no attached service nothing happens. Billing info is reloaded only when it exists and
     * is in error or empty, so a successful value is kept.
     */
    public final void refresh() {
        Service current = service;
        if (current != null) {
            BundleCatalogLoader catalogLoader = catalogSync;
            if (catalogLoader != null) {
                catalogLoader.load();
            }
            connectionManager.refreshService(current);

            Resource<BillingInfoUiData> info = billingInfo.getValue();
            if (info != null && AppUtilsKt.isErrorOrEmpty(info)) {
                loadBillingInfo(current);
            }
        }
    }

    @Override
    public void onCleared() {
        disposables.d();
        purchaseDisposables.d();
    }

    /**
     * service is set before any load starts, because the loaders and LiveDataUpdater read it.
     * isSubscribed becomes true only for a non-null service whose user is not registered.
     */
    public final void attachService(Service selected) {
        service = selected;
        isSubscribed.setValue(selected != null && !isServiceActive());
        loadBillingInfo(selected);
        BundleCatalogLoader catalogLoader = catalogSync;
        if (catalogLoader != null) {
            catalogLoader.load();
        }

        // Without the catalog, bundles are taken as an empty successful list
        gl.a_2 userBundles;
        if (isRestricted) {
            BundleCatalogLoader loader = catalogSync;
            d1_2.l(loader);
            userBundles = loader.pairsSubject;
        } else {
            userBundles = gl.a_2.q(new Resource.Success<>(s_2.a, false, 2));
        }

        lk.a_2 subscription = this.purchaseDisposables;
        // Merges the service refresh stream with the bundle source. Each merged state reaches
        // compositeState through a LiveDataUpdater bound to this service.
        subscription.b(jk.p_2.d(
                connectionManager.refreshService(selected),
                userBundles,
                CombineBillingStates.INSTANCE
        ).n(new LiveDataUpdater<>(this, selected), ok.a_2.e,
                ok.a_2.c, ok.a_2.d));
    }

    /**
     * The dialog has the error title, the given message or a default server-error text when the
     * message is null, a retry button running action and a cancel button with no action.
     */
    public static final void showErrorDialog(final BillingViewModel viewModel, String message,
                                             final Runnable action, final Runnable action2) {
        String message2;
        String string = viewModel.context.getString(R.string.error_dialog_title);
        d1_2.m(string, "context.getString(R.string.error_dialog_title)");

        if (message != null) {
            message2 = message;
        } else {
            message2 = viewModel.context.getString(R.string.error_contacting_server);
            d1_2.m(message2, "context.getString(R.stri\u2026.error_contacting_server)");
        }
        String retryLabel = viewModel.context.getString(R.string.btn_retry);
        d1_2.m(retryLabel, "context.getString(R.string.btn_retry)");
        String cancelLabel = viewModel.context.getString(R.string.btn_cancel);
        d1_2.m(cancelLabel, "context.getString(R.string.btn_cancel)");

        ErrorAction retryAction = new ErrorAction(retryLabel, action);
        ErrorAction cancelAction = new ErrorAction(cancelLabel, null);
        
        ErrorEvent event = new ErrorEvent(string, message2, retryAction, cancelAction);

        viewModel.errorDialog.setValue(event);
        // LiveData keeps its last value, so setting null right after the event means observers
        // that attach later receive null instead of the old dialog.
        viewModel.errorDialog.setValue(null);
    }

    /**
     * Sets loading, then syncs subscriptions; LoginCallback clears loading and on error offers a
     * retry with the same arguments.
     */
    public final void login(String cid, Service service2, boolean forced) {
        loading.setValue(Boolean.TRUE);
        SubscriptionRepository.syncSubscriptions(cid, false, forced, false, service2, new LoginCallback(this, cid, service2, forced));
    }

    /**
     * Value pair published in compositeState: the user's subscription state and the auto-renewable
     * bundle products paired with their bundles.
     */
    public static final class CompositeState {
        public final SubscriptionState userSubscription;
        public final List<kotlin.Pair<UserBundleProduct, Bundle>> bundleSubscriptions;

        public CompositeState(SubscriptionState subscriptionState,
                              List<kotlin.Pair<UserBundleProduct, Bundle>> list) {
            this.userSubscription = subscriptionState;
            this.bundleSubscriptions = list;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof CompositeState) {
                    CompositeState other = (CompositeState) obj;
                    return d1_2.h(this.userSubscription, other.userSubscription)
                            && d1_2.h(this.bundleSubscriptions, other.bundleSubscriptions);
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            SubscriptionState subscriptionState = this.userSubscription;
            int hash = (subscriptionState != null ? subscriptionState.hashCode() : 0) * 31;
            List<kotlin.Pair<UserBundleProduct, Bundle>> list = this.bundleSubscriptions;
            return hash + (list != null ? list.hashCode() : 0);
        }

        @Override
        public String toString() {
            return android.support.v4.media.StringBuilders.appendAndBuild(android.support.v4.media.StringBuilders.create("CompositeViewModel(userSubscription=").append(this.userSubscription)
                    .append(", bundleSubscriptions="), this.bundleSubscriptions, ")");
        }
    }
}
