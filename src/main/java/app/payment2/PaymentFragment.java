/*
 * Builds a dialog-style payment options screen from two view models kept in the controller's view
 * model store. The payment view model is configured from the arguments and connected to billing
 * and the event bus. The catalog view model is created from the application, the arguments and
 * that payment view model. onCreateView must run before onActivityResult can forward results,
 * since the catalog view model is only assigned there. The inflated list, sign-in text and loading
 * view get click listeners and observers of both view models, scoped to the view's lifecycle.
 */
package app.payment2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import app.di2.AppComponent;
import app.di2.AppComponent2;
import app.di2.AppInitializer;
import app.catalog6.BundlesViewModelFactory;
import app.catalog6.CatalogViewModel;
import app.rx.EventBus;
import stateevents.NoDataEvent;
import stateevents.ServicePair;
import app.issues.IssueLoadConsumer;
import app.issues.PaymentViewModel;
import app.issues.PurchaseCallback;
import app.issues.PurchaseController;
import app.issues.ServiceAddedConsumer;
import app.issues.ServiceMatchPredicate;
import app.issues3.IssueOpener;
import app.access.Resource;
import app.task.ServiceLocator;
import text.Strings;
import app.util.LayoutInflaterUtils;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import u5.d1_2;

public final class PaymentFragment extends BaseController implements PointCallback {
    /**
     * Assigned only in onCreateView; before that it is null, which onActivityResult checks for.
     */
    public CatalogViewModel viewModel;
    public PaymentViewModel paymentViewModel;

    /**
     * Taken from the application's dependency component on each onCreateView; if no component is
     * available, a factory from an earlier call is reused, and with none at all view creation
     * fails.
     */
    public ViewModelProvider.Factory viewModelFactory;

    public LoadingStatusView loadingStatusView;
    public RecyclerView optionsList;
    public TextView signInView;

    public IssueOpener prefs;

    public PaymentFragment(Bundle bundle) {
        super(bundle);
    }

    /**
     * Returns the catalog view model, or ends in an exception when it has not yet been assigned;
     * callers that may run before onCreateView must check the field first.
     */
    public static final CatalogViewModel viewModelOf(PaymentFragment paymentFragment) {
        CatalogViewModel catalogViewModel = paymentFragment.viewModel;
        if (catalogViewModel != null) {
            return catalogViewModel;
        }
        d1_2.C("vm");
        throw null;
    }

    @Override
    public void onPointChanged(int i, Point point) {
        // Fills the given point as an output: the width comes from the dialog_width dimension and
        // the height is -2, the platform's wrap-content value; with no view yet the point is left
        // untouched.
        d1_2.n(point, "outSize");
        View view = getView();
        if (view == null) {
            return;
        }

        point.x = view.getResources().getDimensionPixelOffset(com.holamx.ipad.stdviewer.R.dimen.dialog_width);
        point.y = -2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before the view is created are dropped rather than failing, because the
        // catalog view model does not exist yet.
        if (this.viewModel == null) {
            return;
        }

        CatalogViewModel vm = viewModelOf(this);
        if (vm == null) {
            d1_2.C("vm");
            throw null;
        }
        vm.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d1_2.n(inflater, "inflater");
        d1_2.n(container, "container");
        Activity activity = getActivity();
        Application application = null;
        if (activity != null) {
            application = activity.getApplication();
        }
        d1_2.l(application);
        AppComponent appComponent = null;
        AppInitializer appInitializer = AppInitializer.INSTANCE;
        if (appInitializer != null) {
            appComponent = appInitializer.services;
        }
        if (appComponent != null) {
            this.viewModelFactory = ((AppComponent2) appComponent).viewModelFactory.get();
        }
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            d1_2.C("viewModelFactory");
            throw null;
        }
        ViewModelStore viewModelStore = getViewModelStore();
        String canonicalName = PaymentViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default one ViewModelProvider builds from a class name, so this
        // instance is the same one that any other lookup of PaymentViewModel by class in this
        // store would return.
        String concat = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel paymentViewModel = new ViewModelProvider(viewModelStore, factory).get(concat, PaymentViewModel.class);
        // A stored instance of the right class is reused, so the setup below runs again on the
        // same object after a view is recreated.
            // running.
        d1_2.m(paymentViewModel, "provider.get(T::class.java)");
        this.paymentViewModel = (PaymentViewModel) paymentViewModel;
        Bundle args = getArgs();
        d1_2.m(args, "args");
        PaymentViewModel vm = this.paymentViewModel;
        Objects.requireNonNull(vm);
        d1_2.n(args, "arguments");
        // Setup sequence on the payment view model; several flags set here are overwritten further
        // down, so their final values are the ones assigned after the event bus wiring.
        PaymentViewModel purchaseController = vm;
        purchaseController.useSubscriptions = true;
        purchaseController.useSkuList = true;
        purchaseController.isAuthorized = false;
        purchaseController.showConfirmation = vm.showConfirmation;
        // Purchase updates from the billing service are routed back into this view model.
        purchaseController.billingService.purchaseUpdateListener = new PurchaseCallback(vm);
        purchaseController.issuesLiveData.setValue(new Resource.Empty<>());
        // The content type is stored as an ordinal of PurchaseStep; with no argument it is 0, the
        // first constant, and an ordinal beyond the enum's size throws
        // ArrayIndexOutOfBoundsException.
        purchaseController.expectedContentType = PurchaseController.PurchaseStep.values()[args.getInt("PaymentViewModelContentTypeKey", 0)];
        purchaseController.showConfirmation = args.getBoolean("PaymentViewModelPremiumConfirmationKey", true);
        GetIssuesResponse getIssuesResponse = (GetIssuesResponse) args.getParcelable("get_issues_result");
        // Without a passed response, an empty one is built: no mapped entries, no in-app or bundle
        // products, and the currently located service.
        if (getIssuesResponse == null) {
            HashMap<String, String> hashMap = new HashMap<>();
            ArrayList<IapProduct> arrayList = new ArrayList<>();
            ArrayList<BundleProduct> arrayList2 = new ArrayList<>();
            Service currentService = ServiceLocator.currentService();
            getIssuesResponse = new GetIssuesResponse(hashMap, arrayList, arrayList2, currentService, false, true, false, null);
        }
        purchaseController.issueResponse = getIssuesResponse;
        purchaseController.scheduleType = LayoutInflaterUtils.readFromBundle(args, "PaymentViewModelIssueScheduleKey");
        purchaseController.loadSubscriptions(false);
        // The billing connection is started only when billing is enabled in the app configuration;
        // subscriptions are requested either way.
        if (purchaseController.appConfiguration.billing.enabled) {
            purchaseController.billingService.startConnection();
        }
        // Both event bus subscriptions are added to the view model's disposables, so their
        // lifetime follows that container rather than this view; service events are first filtered
        // by a predicate bound to this view model.
        purchaseController.disposables.b(EventBus.EventBusInstance.listen(NoDataEvent.class).i(kk.a_2.a()).l(new IssueLoadConsumer(purchaseController)));
        purchaseController.disposables.b(EventBus.EventBusInstance.listen(ServicePair.class).f(new ServiceMatchPredicate(purchaseController)).q(fl.a_2.c).i(kk.a_2.a()).l(new ServiceAddedConsumer(purchaseController)));
        // Purchase is allowed only when the user lacks service access, and loading is flagged on
        // before any data arrives.
        purchaseController.canPurchaseLiveData.setValue(!purchaseController.hasServiceAccess());
        purchaseController.loadingLiveData.setValue(true);
        purchaseController.eventLiveData.setValue(PurchaseController.PurchaseAction.Close.INSTANCE);
        final Application application2 = application;
        PaymentViewModel vm2 = this.paymentViewModel;
        if (vm2 != null) {
            // These assignments replace the earlier ones: subscriptions off, SKU list on,
            // authorized and confirmation on, so showConfirmation ends true whatever the argument
            // held.
            vm2.useSubscriptions = false;
            PaymentViewModel vm3 = this.paymentViewModel;
            if (vm3 != null) {
                vm3.useSkuList = true;
                PaymentViewModel vm4 = this.paymentViewModel;
                if (vm4 != null) {
                    vm4.isAuthorized = true;
                    PaymentViewModel vm5 = this.paymentViewModel;
                    if (vm5 != null) {
                        vm5.showConfirmation = true;
                        final Application application3 = application2;
                        // Whatever class is requested, this factory builds a
                        // BundlesViewModelFactory from the captured application, the current
                        // arguments and the payment view model, so the two view models share that
                        // instance; it only runs when the store has no instance under the key yet.
                        ViewModelProvider.Factory catalogFactory = new ViewModelProvider.AndroidViewModelFactory(application) {
                            @Override
                            public <T extends ViewModel> T create(Class<T> cls) {
                                d1_2.n(cls, "modelClass");
                                Application application = application3;
                                Bundle args = PaymentFragment.this.getArgs();
                                d1_2.m(args, "args");
                                PaymentViewModel purchaseController = PaymentFragment.this.paymentViewModel;
                                if (purchaseController != null) {
                                    return (T) new BundlesViewModelFactory(application, args, purchaseController);
                                }
                                d1_2.C("paymentViewModel");
                                throw null;
                            }
                        };
                        ViewModelStore viewModelStore2 = getViewModelStore();
                        String canonicalName2 = BundlesViewModelFactory.class.getCanonicalName();
                        if (canonicalName2 == null) {
                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                        }
                        String concat2 = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName2);
                        // The same default key format is used, here for BundlesViewModelFactory,
                        // and the result is used through the CatalogViewModel type.
                        ViewModel catalogViewModel = new ViewModelProvider(viewModelStore2, catalogFactory).get(concat2, BundlesViewModelFactory.class);
                        d1_2.m(catalogViewModel, "provider.get(T::class.java)");
                        this.viewModel = (CatalogViewModel) catalogViewModel;
                        View inflate = inflater.inflate(com.holamx.ipad.stdviewer.R.layout.bundles_payment_options, container, false);
                        d1_2.m(inflate, "view");
                        this.signInView = (TextView) inflate.findViewById(com.holamx.ipad.stdviewer.R.id.oem_bundles_payment_options_sign_in);
                        this.loadingStatusView = (LoadingStatusView) inflate.findViewById(com.holamx.ipad.stdviewer.R.id.oem_bundles_payment_options_loading_status_view);
                        // Each view is looked up by id and may be absent; the list gets a
                        // vertical, non-reversed linear layout only when found, and the later
                        // wiring skips null views.
                        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(com.holamx.ipad.stdviewer.R.id.oem_bundles_payment_options_list);
                        if (recyclerView != null) {
                            inflate.getContext();
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
                        } else {
                            recyclerView = null;
                        }
                        this.optionsList = recyclerView;
                        // The close button is not checked for null; a layout without it throws a
                        // NullPointerException here.
                        inflate.findViewById(com.holamx.ipad.stdviewer.R.id.oem_bundles_payment_options_close).setOnClickListener(new FinishClickListener(this));
                        TextView textView = this.signInView;
                        if (textView != null) {
                            textView.setOnClickListener(new RetryClickListener(this));
                        }
                        LoadingStatusView loadingStatusView2 = this.loadingStatusView;
                        if (loadingStatusView2 != null) {
                            View button = loadingStatusView2.getButton();
                            if (button != null) {
                                button.setOnClickListener(new ReloadClickListener(this));
                            }
                        }
                        CatalogViewModel vm6 = this.viewModel;
                        if (vm6 != null) {
                            // All observers use the view's lifecycle owner, so they stop receiving
                            // updates when the view is destroyed and are registered again on the
                            // next onCreateView.
                            vm6.getTitle().observe(getViewLifecycleOwner(), new QueryObserver(this));
                            CatalogViewModel vm7 = this.viewModel;
                            if (vm7 != null) {
                                vm7.getSections().observe(getViewLifecycleOwner(), new ProductListObserver(this));
                                CatalogViewModel vm8 = this.viewModel;
                                if (vm8 != null) {
                                    vm8.getLoading().observe(getViewLifecycleOwner(), new VisibilityObserver(this));
                                    // A holder whose field starts null is handed to the purchase
                                    // status observer, giving it one slot shared across its
                                    // updates.
                                    wl.w_2 objectRef = new wl.w_2<>();
                                    objectRef.a = null;
                                    PaymentViewModel vm9 = this.paymentViewModel;
                                    if (vm9 != null) {
                                        vm9.uiState.observe(getViewLifecycleOwner(), new PurchaseStatusObserver(this, objectRef));
                                        CatalogViewModel vm10 = this.viewModel;
                                        if (vm10 != null) {
                                            vm10.getActions().observe(getViewLifecycleOwner(), new NavigationObserver(this));
                                            // Reached only when both view models are set; every
                                            // other branch below ends in an exception.
                                            return inflate;
                                        }
                                        d1_2.C("vm");
                                        throw null;
                                    }
                                    d1_2.C("paymentViewModel");
                                    throw null;
                                }
                                d1_2.C("vm");
                                throw null;
                            }
                            d1_2.C("vm");
                            throw null;
                        }
                        d1_2.C("vm");
                        throw null;
                    }
                    d1_2.C("paymentViewModel");
                    throw null;
                }
                d1_2.C("paymentViewModel");
                throw null;
            }
            d1_2.C("paymentViewModel");
            throw null;
        }
        d1_2.C("paymentViewModel");
        throw null;
    }

    @Override
    public void onDestroyView(View view) {
        d1_2.n(view, "view");
        // The list and loading view references are dropped with the view, while the view models
        // stay in the store for the next view.
        super.onDestroyView(view);
        this.optionsList = null;
        this.loadingStatusView = null;
    }
}
