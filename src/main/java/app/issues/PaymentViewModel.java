/*
 * Drives the purchase screen for an issue, plan or bundle: it loads subscription plans, the user
 * profile and store prices, chooses the purchase step, and turns user choices, sign-in results and
 * billing outcomes into one-shot PurchaseAction events for the screen. State sits in LiveData
 * fields (loading, plan data, step, cover, events) and in plain fields such as paymentType, the
 * selected bundle and billingInfo that later calls read. Rx work goes into one CompositeDisposable
 * that onCleared clears. A typical path: purchaseBundle or close opens an account screen with
 * request code 2002; onActivityResult picks a service; handleAuthorization checks its subscription
 * and either purchases, refetches issues or reloads plans with refresh set; loadSubscriptions then
 * resumes by paymentType.
 */
package app.issues;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.PublicationPeriod;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.registration.BillingInfoFactory;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import app.access.ConstructorBase;
import app.access.MyLibraryManager;
import app.access.Resource;
import app.access.SingleEventLiveData;
import app.access.SubscriptionState;
import app.account3.ServiceLookup;
import analytics2.AnalyticsEvents;
import analytics2.CompositeAnalyticsTracker;
import billing2.BillingWrapper;
import billing2.ResultCallbackAdapter;
import app.device.AppSettings;
import app.task.ServiceLocator;
import app.content.AppUtilsKt;
import app.rx.EventBus;
import app.logging.AppLog;
import reactive.RxExtensions;
import app.issues4.AccountInfoRepository;
import app.issues4.IssueRepository;
import app.issues4.SubscriptionRepository;
import services.DefaultServiceLookup;
import app.catalog2.SubscriptionApi;
import app.sync.PurchaseHistoryClient;
import app.issues.PurchaseController.PurchaseAction;
import app.issues.PurchaseController.PurchaseStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import lk.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * getLoading and getActions hand out loadingLiveData and eventLiveData as read-only LiveData for
 * the PurchaseController interface.
 */
public final class PaymentViewModel extends ViewModel implements PurchaseController {
    public final Context context;
    public final IssueRepository issueRepository;
    public final SubscriptionRepository subscriptionsRepository;
    public final AccountInfoRepository userProfileRepository;
    public final BillingWrapper billingService;
    public final AppSettings appConfiguration;
    public final PurchaseHistoryClient inAppDataSource;
    /**
     * Holds every Rx subscription started here (plan loads, status checks, issue refetches);
     * onCleared clears it so results stop arriving after the view model is discarded.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Fallback for getIssueResponse while issuesLiveData holds no loaded response;
     * showIssueOrCatalog reads this field directly and dereferences it, so it must be set before
     * that runs.
     */
    public GetIssuesResponse issueResponse;
    /**
     * Rebuilt from the user profile on each successful loadSubscriptions and passed into every
     * payment confirmation event; stays null until the first load succeeds.
     */
    public BillingInfoUiData billingInfo;
    /**
     * In purchaseBundle, picks AuthorizeAccount when true and RegisterAccount when false for a
     * user not registered on the service.
     */
    public boolean isAuthorized;
    /**
     * Latest plan load: a Success wrapping IssueSubscriptions or the error result from
     * loadSubscriptions; getIssueResponse and getCatalog read their response from here first.
     */
    public MutableLiveData<Resource<IssueSubscriptions>> issuesLiveData = new MutableLiveData<>();
    public final MutableLiveData<PurchaseStep> contentTypeLiveData = new MutableLiveData<>();
    /**
     * Step the screen would like to show; loadSubscriptions keeps it only when plans were loaded
     * and otherwise overwrites it with SingleIssue.
     */
    public PurchaseStep expectedContentType;
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * One-shot PurchaseAction channel for the screen; every action in this class is sent with
     * postValue.
     */
    public final MutableLiveData<PurchaseAction> eventLiveData
            = new SingleEventLiveData<>();
    /**
     * Set from the chosen bundle's frequency in showConfirmationOrContinue and sent as its
     * ordinal, or -1 while still null.
     */
    public PublicationPeriod scheduleType;
    public Bundle selectedBundle;
    public NewspaperBundleInfo selectedBundleInfo;
    /**
     * Kind of purchase in progress: purchaseBundle sets 6 or 7, loadSubscriptions resumes on 2, 3,
     * 4, 6 and 7, and showConfirmationOrContinue maps it to a confirmation type.
     */
    public int paymentType;
    public final MutableLiveData<Bitmap> coverBitmapLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canPurchaseLiveData = new MutableLiveData<>();
    /**
     * When true, an active subscription found after sign-in starts purchase(null, true) for an
     * issue with cid and date instead of finishing.
     */
    public boolean autoPurchase = true;
    /**
     * Copied from loadSubscriptions' argument on success; when true the loaded plans resume the
     * flow chosen by paymentType.
     */
    public boolean isRefresh;
    public final MutableLiveData<ConstructorBase> uiStateLiveData = new MutableLiveData<>();
    public final LiveData<ConstructorBase> uiState = uiStateLiveData;

    public final CompositeAnalyticsTracker analytics;

    /**
     * When false no plans are fetched and an empty plan list no longer ends the screen with
     * Finish(0).
     */
    public boolean useSubscriptions = true;
    /**
     * Store prices are queried only when this and the inAppPurchase setting are both true;
     * otherwise an empty map is zipped in.
     */
    public boolean useSkuList = true;
    /**
     * Chooses whether completion opens the confirmation screen or goes straight to
     * showIssueOrCatalog.
     */
    public boolean showConfirmation = true;

    public PaymentViewModel(Context context, IssueRepository issueRepository,
                            SubscriptionRepository subscriptionsRepository,
                            AccountInfoRepository userProfileRepository,
                            BillingWrapper billingService,
                            AppSettings appConfiguration,
                            PurchaseHistoryClient inAppDataSource) {
        this.context = context;
        this.issueRepository = issueRepository;
        this.subscriptionsRepository = subscriptionsRepository;
        this.userProfileRepository = userProfileRepository;
        this.billingService = billingService;
        this.appConfiguration = appConfiguration;
        this.inAppDataSource = inAppDataSource;
        new SimpleDateFormat("dd MMM yyyy", Locale.US);
        this.analytics = ServiceLocator.getInstance().analytics;
    }

    /**
     * Returns the raw field, unlike getIssueResponse and the instance issueResponseOf, which
     * prefer the response inside loaded data.
     */
    public static final GetIssuesResponse issueResponseOf(PaymentViewModel viewModel) {
        return viewModel.issueResponse;
    }

    /**
     * Used by the purchase callback when there is no store Purchase: true opens or downloads the
     * issue, false shows confirmation or continues; both paths reach notifyPaymentFinished.
     */
    public static final void onAuthorizedChanged(PaymentViewModel viewModel, boolean isAuthorized) {
        if (isAuthorized) {
            viewModel.showIssueOrCatalog();
        } else {
            viewModel.showConfirmationOrContinue();
        }
    }

    /**
     * Disposes pending loads and ends the billing connection, so nothing here should call
     * billingService afterwards.
     */
    @Override
    public void onCleared() {
        disposables.clear();
        billingService.endConnection();
    }

    /**
     * Looks the issue's service up by name; an unknown service counts as having access (true), and
     * a known one answers with isDeviceAccount.
     */
    public boolean hasServiceAccess() {
        Service service = ServiceLookup.getServiceManager("ServiceLocator.getInstance()")
                .findService(getIssueResponse().service.getName());
        return service != null ? service.isDeviceAccount() : true;
    }

    /**
     * Prefers the response inside the latest loaded IssueSubscriptions and falls back to the
     * issueResponse field, e.g. while issuesLiveData is still empty. Returns null when neither is
     * set, and most callers dereference the result, so one must exist first.
     */
    public final GetIssuesResponse getIssueResponse() {
        GetIssuesResponse payload;
        IssueSubscriptions subscriptions;
        Resource<IssueSubscriptions> value = issuesLiveData.getValue();
        if (value != null && (subscriptions = value.getData()) != null) {
            payload = subscriptions.getIssuesResponse;
            if (payload != null) {
                return payload;
            }
        }
        payload = issueResponse;

        return payload;
    }

    /**
     * Uses only the loaded response's cid, not the issueResponse fallback, so it is null before a
     * successful load or for an issue without cid; the newspaper comes from the global catalog and
     * serves as analytics context in purchaseProduct.
     */
    public final Newspaper getCatalog() {
        Resource<IssueSubscriptions> value = issuesLiveData.getValue();
        String str = null;
        Newspaper newspaper = null;
        IssueSubscriptions subscriptions = value != null ? value.getData() : null;
        if (subscriptions != null) {
            GetIssuesResponse issueResponse = subscriptions.getIssuesResponse;
            if (issueResponse != null) {
                str = issueResponse.issueCid();
            }
        }
        if (str != null) {
            ServiceLocator instance = ServiceLocator.getInstance();
            newspaper = instance.getNewspaperCatalog().getNewspaper(null, str);
        }

        return newspaper;
    }

    /**
     * Fetches plans, user profile and store prices in parallel and merges them with
     * SubscriptionPlansCombiner into one IssueSubscriptions. Work runs on the io scheduler and
     * results come back on the main thread, where LiveData is set with setValue. The flag z
     * becomes isRefresh only on success; on failure it is carried into the retry so a retried
     * refresh still resumes the flow.
     */
    public final void loadSubscriptions(final boolean z) {
        loadingLiveData.setValue(Boolean.TRUE);
        CompositeDisposable compositeDisposable = this.disposables;
        Service service = getIssueResponse().service;
        Single<List<Subscription>> subscriptionsSingle;
        if (useSubscriptions) {
            subscriptionsSingle = subscriptionsRepository.getSubscriptions(service, true);
        } else {
            // An empty list keeps the zip below at three sources when plans are disabled.
            subscriptionsSingle = new SingleJust<>(EmptyList.INSTANCE);
        }
        Single skuDetailsSingle;
        if (useSkuList && appConfiguration.inAppPurchase.enabled) {
            List<String> skuList = getIssueResponse().skuList();
            skuDetailsSingle = billingService.querySkuDetails(skuList);
        } else {
            skuDetailsSingle = new SingleJust<>(MapsKt.emptyMap());
        }
        // Zip emits only when all three sources succeed; any failure goes to the error consumer,
        // which replaces the plan data with an error result.
        compositeDisposable.add(Single.zip(RxExtensions.wrap(subscriptionsSingle),
                userProfileRepository.getUserProfile(service, true, true), skuDetailsSingle,
                new SubscriptionPlansCombiner<>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        IssueSubscriptions result = (IssueSubscriptions) o;
                        PaymentViewModel viewModel = PaymentViewModel.this;
                        viewModel.isRefresh = z;
                        viewModel.billingInfo = BillingInfoFactory.create(result.userProfile);
                        PaymentViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                        PaymentViewModel.this.issuesLiveData.setValue(new Resource.Success<>(result, false, 2));
                        // A selected bundle keeps the flow going even without plans. With no plans
                        // and no bundle, useSubscriptions decides alone: true logs and posts
                        // Finish(0), false posts nothing and leaves the screen with the data just
                        // set.
                        boolean hasBundle = viewModel.selectedBundle != null || viewModel.selectedBundleInfo != null;
                        if (result.subscriptions.isEmpty() && !hasBundle) {
                            if (viewModel.useSubscriptions) {
                                AppLog.error("PaymentViewModel", "Cannot get subscription plan");
                                PurchaseAction.Finish finish = new PurchaseAction.Finish(0);
                                viewModel.eventLiveData.postValue(finish);
                            }
                        } else {
                            PurchaseStep contentType = viewModel.expectedContentType;
                            Resource<IssueSubscriptions> value = viewModel.issuesLiveData.getValue();
                            IssueSubscriptions data;
                            Collection subscriptions;
                            // Re-reads the value set just above, so this matches
                            // result.subscriptions being non-empty; e.g. no plans but a selected
                            // bundle forces SingleIssue.
                            boolean hasSubscriptions = value != null && (data = value.getData()) != null
                                    && (subscriptions = data.subscriptions) != null && !subscriptions.isEmpty();
                            if (!hasSubscriptions) {
                                contentType = PurchaseStep.SingleIssue;
                            }
                            viewModel.expectedContentType = contentType;
                            viewModel.contentTypeLiveData.setValue(contentType);
                            // The cover is requested only for the SingleIssue step, an issue with
                            // a cid and an empty coverBitmapLiveData. The event carries a
                            // CoverImageLoader whose target fills that LiveData, after which later
                            // loads skip this request.
                            if (viewModel.contentTypeLiveData.getValue() == PurchaseStep.SingleIssue
                                    && viewModel.getIssueResponse().issueCid() != null
                                    && viewModel.coverBitmapLiveData.getValue() == null) {
                                NewspaperInfo info = NewspaperInfo.create(viewModel.getIssueResponse().issueCid(),
                                        viewModel.getIssueResponse().issueDate());
                                PurchaseAction.GetThumbnailMetrics loadCover = new PurchaseAction.GetThumbnailMetrics(
                                        new CoverImageLoader(viewModel, info));
                                viewModel.eventLiveData.postValue(loadCover);
                            }
                            // Continue the purchase flow that was interrupted by the authorization
                            if (viewModel.isRefresh) {
                                // Resume mapping: 2 shows the first plan's promo campaign if it
                                // has one, else a confirmation without an issue; 3 and 4 open a
                                // confirmation carrying the issue; 6 and 7 reopen the bundle
                                // payment; any other value resumes nothing. Confirmations use
                                // request code 2000, which onActivityResult answers with
                                // showConfirmationOrContinue.
                                int type = viewModel.paymentType;
                                if (type == 2) {
                                    Resource<IssueSubscriptions> current = viewModel.issuesLiveData.getValue();
                                    IssueSubscriptions currentData = current != null ? current.getData() : null;
                                    Subscription subscription;
                                    if (currentData != null && !currentData.subscriptions.isEmpty()) {
                                        subscription = currentData.subscriptions.get(0);
                                    } else {
                                        subscription = null;
                                    }
                                    PromoCampaign campaign = subscription != null ? subscription.promoCampaign : null;
                                    if (campaign != null) {
                                        viewModel.eventLiveData.postValue(PurchaseAction.ShowPromoCampaign.INSTANCE);
                                    } else {
                                        PurchaseAction.OpenPaymentConfirmation confirmation = new PurchaseAction.OpenPaymentConfirmation(
                                                null, null, null, null, viewModel.getIssueResponse().service, false, 2000,
                                                null, viewModel.billingInfo);
                                        viewModel.eventLiveData.postValue(confirmation);
                                    }
                                } else if (type == 3) {
                                    PurchaseAction.OpenPaymentConfirmation confirmation = new PurchaseAction.OpenPaymentConfirmation(
                                            null, null, null, null, viewModel.getIssueResponse().service, false, 2000,
                                            viewModel.getIssueResponse(), viewModel.billingInfo);
                                    viewModel.eventLiveData.postValue(confirmation);
                                } else if (type == 4) {
                                    PurchaseAction.OpenPaymentConfirmation confirmation = new PurchaseAction.OpenPaymentConfirmation(
                                            null, null, null, null, viewModel.getIssueResponse().service, false, 2000,
                                            viewModel.getIssueResponse(), viewModel.billingInfo);
                                    viewModel.eventLiveData.postValue(confirmation);
                                } else if (type == 6 || type == 7) {
                                    viewModel.openNewspaperPayment();
                                }
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // Replaces the plan data with an error result built from the throwable,
                        // clears loading and posts a network error whose RetryCallback reruns this
                        // method with the same z.
                        Throwable throwable = (Throwable) o;
                        PaymentViewModel.this.issuesLiveData.setValue(
                                AppUtilsKt.errorResult(throwable, PaymentViewModel.this.context));
                        PaymentViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                        PurchaseAction.ShowNetworkError showError = new PurchaseAction.ShowNetworkError(
                                new RetryCallback(PaymentViewModel.this, z));
                        PaymentViewModel.this.eventLiveData.postValue(showError);
                    }
                }));
    }

    /**
     * Reads the issueResponse field, not getIssueResponse. An available issue is opened, an
     * unavailable one is downloaded unless skipDownload is set, in which case neither is posted;
     * notifyPaymentFinished always follows.
     */
    public final void showIssueOrCatalog() {
        GetIssuesResponse response = issueResponse;

        if (response.isAvailable) {
            PurchaseAction.OpenAvailableNewspaper eventLiveData = new PurchaseAction.OpenAvailableNewspaper(response);
            this.eventLiveData.postValue(eventLiveData);
        } else if (!response.skipDownload) {
            PurchaseAction.DownloadAvailableNewspaper eventLiveData2 = new PurchaseAction.DownloadAvailableNewspaper(response);
            this.eventLiveData.postValue(eventLiveData2);
        }
        notifyPaymentFinished();
    }

    /**
     * Posts StartOrder for the current response with a callback that receives a Boolean success
     * flag; false does nothing.
     */
    public final void purchase(final Purchase purchase, final boolean z) {
        AppLog.debug("Payment", "order item=" + purchase);
        final class PurchaseResultCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                if ((Boolean) o) {
                    AppLog.debug("Payment", "item purchased: " + PaymentViewModel.this.getIssueResponse().title() + " "
                            + PaymentViewModel.this.getIssueResponse().issueDate());
                    Purchase purchase1 = purchase;
                    // With a store Purchase, it is consumed and, when acknowledgement is still
                    // due, also acknowledged, each call with its own reload callback bound through
                    // ReloadBinding with z. Without one, as on the subscription path from
                    // handleAuthorization, onAuthorizedChanged picks the next screen from z.
                    if (purchase1 != null) {
                        PaymentViewModel.this.billingService.consumePurchase(purchase1, new IssueReloadLambda(new ReloadBinding(PaymentViewModel.this, z)));
                        BillingWrapper billingWrapper = PaymentViewModel.this.billingService;
                        Purchase purchase2 = purchase;
                        IssueReloadLambdaAlt callback = new IssueReloadLambdaAlt(new ReloadBinding(PaymentViewModel.this, z));
                        // Acknowledge a completed purchase that was not acknowledged yet
                        if (purchase2.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && !purchase2.isAcknowledged()) {
                            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase2.getPurchaseToken())
                                    .build();
                            ResultCallbackAdapter adapter = new ResultCallbackAdapter(callback);
                            billingWrapper.billingClient.acknowledgePurchase(params, adapter);
                        }
                    } else {
                        PaymentViewModel.onAuthorizedChanged(PaymentViewModel.this, z);
                    }
                }
                return Unit.INSTANCE;
            }

            public PurchaseResultCallback() {
                // Arity 1 for the Kotlin Lambda base; invoke receives the Boolean order result.
                super(1);
            }
        }

        PurchaseAction.StartOrder item = new PurchaseAction.StartOrder(getIssueResponse(), purchase, new PurchaseResultCallback());
        eventLiveData.postValue(item);
    }

    /**
     * Publishes IssueChanged on the global EventBus for this service and cid, then posts
     * Finish(-1); reached from both showIssueOrCatalog and showConfirmationOrContinue.
     */
    public final void notifyPaymentFinished() {
        EventBus.INSTANCE.subject.onNext(new MyLibraryManager.IssueChanged(
                getIssueResponse().service, getIssueResponse().issueCid(), true));
        eventLiveData.postValue(new PurchaseAction.Finish(-1));
    }

    /**
     * Checks the user's subscription status for the given service and routes the result on the
     * main thread. Loading is set true here and cleared on the active-subscription and other-host
     * branches; the other branches do not clear it here.
     */
    public final void handleAuthorization(final Service service) {
        loadingLiveData.setValue(Boolean.TRUE);
        CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.add(SubscriptionApi
                .subscriptionStatusSingle(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                handleAuthorization((SubscriptionState) o);
            }

            private void handleAuthorization(final SubscriptionState subscriptionState) {
                AppLog.debug("Payment", "handleAuthorizationResult preferredService=" + service + ", userSubscriptionStatus=" + subscriptionState);
                // Continues only for a PressDisplay service or when other hosts are allowed; the
                // chosen service then replaces the issue's service before any further request.
                if (service.isPressDisplay() || appConfiguration.accounts.allowOtherHosts) {
                    PaymentViewModel.this.setPreferredService(service);
                    int i = 1;
                    if (subscriptionState != null && subscriptionState.isActive) {
                        PaymentViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                        // i drops to 0 unless the issue has both cid and date and autoPurchase is
                        // on; e.g. active subscription, cid set, date null gives Finish(-1)
                        // instead of purchase(null, true).
                        if (!(PaymentViewModel.this.getIssueResponse().issueCid() != null && PaymentViewModel.this.getIssueResponse().issueDate() != null) || !PaymentViewModel.this.autoPurchase) {
                            i = 0;
                        }
                        if (i != 0) {
                            PaymentViewModel.this.purchase(null, true);
                        } else {
                            PurchaseAction.Finish finish = new PurchaseAction.Finish(-1);
                            PaymentViewModel.this.eventLiveData.postValue(finish);
                        }
                    } else if (PaymentViewModel.this.getIssueResponse().issueCid() != null) {
                        CompositeDisposable compositeDisposable = PaymentViewModel.this.disposables;
                        IssueRepository repository = PaymentViewModel.this.issueRepository;
                        String cid = PaymentViewModel.this.getIssueResponse().issueCid();
                        Date date = PaymentViewModel.this.getIssueResponse().issueDate();
                        boolean z = PaymentViewModel.this.getIssueResponse().includeSupplements;
                        Service service2 = PaymentViewModel.this.getIssueResponse().service;
                        compositeDisposable.add(repository.fetchIssues(cid, date, z, service2, null, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthorizationIssuesCallback<>(PaymentViewModel.this)));
                    } else {
                        PaymentViewModel.this.loadSubscriptions(true);
                    }
                } else {
                    // Another host: the user is asked to register, with the issue and the
                    // preferred service name passed along; the result returns through
                    // onActivityResult under request code 2002.
                    PaymentViewModel.this.loadingLiveData.setValue(Boolean.FALSE);
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putParcelable("get_issues_result", PaymentViewModel.this.getIssueResponse());
                    bundle.putBoolean("return_to_payment", true);
                    bundle.putBoolean("authorized_on_other_host", true);
                    bundle.putString("preferred_service", service.getName());
                    PurchaseAction.OpenScreen openScreen = new PurchaseAction.OpenScreen(PurchaseAction.AccountScreen.RegisterAccount, bundle, 2002);
                    PaymentViewModel.this.eventLiveData.postValue(openScreen);
                }
            }
        }));
    }

    /**
     * Opens the payment confirmation for the selected bundle and its info, with the issue and
     * billingInfo, under request code 2000; either selection may be null.
     */
    public final void openNewspaperPayment() {
        PurchaseAction.OpenPaymentConfirmation eventLiveData = new PurchaseAction.OpenPaymentConfirmation(
                null, null, selectedBundle, selectedBundleInfo, getIssueResponse().service, false, 2000, getIssueResponse(), billingInfo);
        this.eventLiveData.postValue(eventLiveData);
    }

    /**
     * Opens the confirmation screen described by paymentType and the issue or bundle, or goes
     * straight to the issue when showConfirmation is false; notifyPaymentFinished runs afterwards
     * in both cases.
     */
    public final void showConfirmationOrContinue() {
        if (this.showConfirmation) {
            Bundle bundle = this.selectedBundle;
            NewspaperBundleInfo bundleInfo = this.selectedBundleInfo;
            int i = 0;
            android.os.Bundle bundle2 = new android.os.Bundle();
            // Confirmation type: 3 and 5 give 2, 4 gives 1, 7 gives 2 for a bundle prepaid by
            // dates and 1 otherwise (also when no bundle is selected), and 6 or any other value
            // keeps 0.
            int i2 = this.paymentType;
            if (i2 == 3) {
                i = 2;
            } else if (i2 == 4) {
                i = 1;
            } else if (i2 == 5) {
                i = 2;
            } else if (i2 != 6 && i2 == 7) {
                i = bundle != null && bundle.isPrepaidByDates() ? 2 : 1;
            }
            bundle2.putInt("PremiumConfirmationViewControllerType", i);
            bundle2.putBoolean("INCLUDE_SUPPLEMENTS", getIssueResponse().includeSupplements);
            bundle2.putBoolean("SKIP_DOWNLOAD", getIssueResponse().skipDownload);
            NewspaperInfo info = null;
            // Newspaper info comes from the bundle info when present, with the default service's
            // name and the bundle frequency as schedule; otherwise from the issue, only when it
            // has both cid and date; otherwise null is sent.
            if (bundleInfo != null) {
                Service service = DefaultServiceLookup.getDefaultService("ServiceLocator.getInstance()");

                info = new NewspaperInfo();
                info.cid = bundleInfo.catalogId;
                info.issueDate = bundleInfo.issueDate;
                info.serviceName = service != null ? service.getName() : null;
                this.scheduleType = bundleInfo.frequency;
            } else if (getIssueResponse().issueCid() != null && getIssueResponse().issueDate() != null) {
                info = new NewspaperInfo();
                info.cid = getIssueResponse().issueCid();
                info.issueDate = getIssueResponse().issueDate();
                Service service2 = getIssueResponse().service;
                info.serviceName = service2 != null ? service2.getName() : null;
            }
            bundle2.putParcelable("NEWSPAPER_INFO", info);
            PublicationPeriod schedule = this.scheduleType;
            bundle2.putInt("ISSUE_SCHEDULE_KEY", schedule != null ? schedule.ordinal() : -1);
            PurchaseAction.OpenScreen openScreen = new PurchaseAction.OpenScreen(PurchaseAction.AccountScreen.Confirmation, bundle2, -1);
            eventLiveData.postValue(openScreen);
        } else {
            showIssueOrCatalog();
        }
        notifyPaymentFinished();
    }

    /**
     * Asks for account authorization with return_to_payment set; the result comes back to
     * onActivityResult under request code 2002.
     */
    @Override
    public void close() {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean("return_to_payment", true);
        PurchaseAction.OpenScreen openScreen = new PurchaseAction.OpenScreen(PurchaseAction.AccountScreen.AuthorizeAccount, bundle, 2002);
        this.eventLiveData.postValue(openScreen);
    }

    /**
     * Mutates the service on whichever response getIssueResponse returns, so later loads, lookups
     * and events use the new service; a response must already exist.
     */
    public final void setPreferredService(Service service) {
        getIssueResponse().service = service;
    }

    @Override
    public void onActivityResult(final int i, final int i2, final Intent intent) {
        AppLog.debug("Payment", "onActivityResult requestCode=" + i + ", resultCode=" + i2 + ", data=" + (intent != null ? (Object) intent.getExtras() : "null"));
        if (i == 2000 && i2 == -1) {
            showConfirmationOrContinue();
        } else if (i == 2002 && i2 == -1) {
            // A service created during sign-in wins; otherwise a single configured service is used
            // directly, and with several or none the user is asked to choose through
            // SelectService.
            Service parcelableExtra = intent != null ? (Service) intent.getParcelableExtra("extra_created_service") : null;
            if (parcelableExtra != null) {
                setPreferredService(parcelableExtra);
                handleAuthorization(parcelableExtra);
            } else {
                final List services = ServiceLocator.getInstance().getServiceManager().getServices();
                // The cast relies on getServices returning an ArrayList.
                ArrayList<Service> arrayList = (ArrayList) services;
                if (arrayList.size() == 1) {
                    handleAuthorization(arrayList.get(0));
                } else {
                    final class ServiceSelectedCallback extends Lambda implements Function1 {
                        @Override
                        public Object invoke(Object o) {
                            Service it = (Service) o;
                            PaymentViewModel.this.handleAuthorization(it);
                            return Unit.INSTANCE;
                        }

                        public ServiceSelectedCallback() {
                            super(1);
                        }
                    }

                    PurchaseAction.SelectService selectService = new PurchaseAction.SelectService(services, new ServiceSelectedCallback());
                    eventLiveData.postValue(selectService);
                }
            }
        }
    }

    @Override
    public void purchaseProduct(Activity activity, final IapProduct iapProduct) {
        try {
            final BillingWrapper billingWrapper = this.billingService;
            SkuDetails skuDetailsOf = iapProduct.skuDetails;
            billingWrapper.launchBillingFlow(activity, skuDetailsOf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CompositeAnalyticsTracker tracker = this.analytics;
        String id = iapProduct.id;
        if (id == null) {
            id = "";
        }
        String itemName = iapProduct.name;
        if (itemName == null) {
            itemName = "";
        }

        AnalyticsEvents.PurchaseCategory category = iapProduct.isSubscription ? AnalyticsEvents.PurchaseCategory.Subscription : AnalyticsEvents.PurchaseCategory.SingleCopy;
        double price = iapProduct.price;
        String priceCurrency = iapProduct.currency;
        if (priceCurrency == null) {
            priceCurrency = "";
        }
        AnalyticsEvents.PurchaseItem purchaseItem = new AnalyticsEvents.PurchaseItem(id, itemName, category, price, priceCurrency, 1, price, false);
        tracker.trackAddToCart(purchaseItem, getCatalog());
    }

    @Override
    public void purchaseBundle(Activity activity, Bundle bundle, NewspaperBundleInfo newspaperBundleInfo) {
        this.selectedBundle = bundle;
        this.selectedBundleInfo = newspaperBundleInfo;
        this.paymentType = newspaperBundleInfo != null ? 7 : 6;
        IapProduct iapProduct = bundle.iapProduct;
        if (iapProduct != null) {
            purchaseProduct(activity, iapProduct);
        } else {
            // The service manager's entry for the issue's service name is preferred, falling back
            // to the response's own service object.
            Service preferredService = ServiceLookup.getServiceManager("ServiceLocator.getInstance()")
                    .getService(getIssueResponse().service.getName());

            if (preferredService == null) {
                preferredService = getIssueResponse().service;
            }
            // An unregistered user is sent to authorize (when isAuthorized) or register, with code
            // 2002 so onActivityResult resumes; a registered one goes straight to
            // openNewspaperPayment.
            if (!preferredService.isRegisteredUser()) {
                final android.os.Bundle bundle2 = new android.os.Bundle();
                bundle2.putBoolean("return_to_payment", true);
                bundle2.putParcelable("get_issues_result", getIssueResponse());
                PurchaseAction.OpenScreen openScreen = new PurchaseAction.OpenScreen(this.isAuthorized ? PurchaseAction.AccountScreen.AuthorizeAccount : PurchaseAction.AccountScreen.RegisterAccount, bundle2, 2002);
                eventLiveData.postValue(openScreen);
            } else {
                openNewspaperPayment();
            }
        }
    }

    /**
     * Instance variant that goes through getIssueResponse, unlike the static issueResponseOf.
     */
    public final GetIssuesResponse issueResponseOf() {
        return getIssueResponse();
    }

    @Override
    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    @Override
    public LiveData<PurchaseAction> getActions() {
        return eventLiveData;
    }

    /** The store's details (prices) of the given products, keyed by product id, on the main thread. */
    public final Single<java.util.Map<String, SkuDetails>> getIssuePrice(List<String> skus) {
        return billingService.querySkuDetails(skus).observeOn(AndroidSchedulers.mainThread());
    }
}
