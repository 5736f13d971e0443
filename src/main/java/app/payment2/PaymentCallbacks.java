/*
 * Routes actions from a payment screen's bundle-button list to the fragment's view models. The
 * three purchase actions check their arguments and need the fragment attached, because a purchase
 * needs the host Activity. An image request is skipped while the fragment is detached. Restoring
 * purchases records the event and resets the UI state. It then loads purchase history from billing
 * on a background pool, maps it into in-app purchase results and hands them to an issue-receipt
 * consumer on the main thread.
 */
package app.payment2;

import android.app.Activity;
import android.graphics.Bitmap;

import app.access.NoOpCallback;
import app.imageloader.CoverRequestFactory;
import app.issues.IssueReceiptConsumer;
import app.issues.InAppPurchaseMapper;
import app.issues.PaymentViewModel;
import app.issues.PurchaseController;
import app.catalog6.CatalogViewModel;
import app.ui2.BundleButtonBinder;

import analytics2.CompositeAnalyticsTracker;

import billing2.BillingWrapper;
import billing2.InAppHistoryLoader;
import billing2.PurchaseHistoryMapper;

import functions.BitmapCallback;

import checks.NullChecks;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;

import defaults.DefaultHandlers;

import functions.ValueConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import observers.CallbackObserver;

import operators.DeferredValue;
import operators.MappedValue;

import reactive.AsyncValue;

import kotlin.Unit;

import threads.ThreadPools;

import java.util.Objects;

public final class PaymentCallbacks implements BundleButtonBinder.BundleActionListener {
    public final PaymentFragment fragment;

    public PaymentCallbacks(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void purchaseBundle(Bundle bundle) {
        NullChecks.checkParameter(bundle, "bundle");
        // A detached fragment fails the activity check below before any purchase starts.
        PurchaseController viewModelOf = PaymentFragment.viewModelOf(this.fragment);
        Activity activity = this.fragment.getActivity();
        NullChecks.checkNotNull(activity);
        // A null bundle info marks a plain bundle; purchaseNewspaperBundle passes its info in the
        // same slot.
        viewModelOf.purchaseBundle(activity, bundle, null);
    }

    @Override
    public void purchaseProduct(IapProduct iapProduct) {
        NullChecks.checkParameter(iapProduct, "iapProduct");
        PurchaseController viewModelOf = PaymentFragment.viewModelOf(this.fragment);
        Activity activity = this.fragment.getActivity();
        NullChecks.checkNotNull(activity);
        viewModelOf.purchaseProduct(activity, iapProduct);
    }

    @Override
    public void purchaseNewspaperBundle(NewspaperBundleInfo newspaperBundleInfo, Bundle bundle) {
        NullChecks.checkParameter(newspaperBundleInfo, "newspaperBundleInfo");
        NullChecks.checkParameter(bundle, "bundle");
        PurchaseController viewModelOf = PaymentFragment.viewModelOf(this.fragment);
        Activity activity = this.fragment.getActivity();
        NullChecks.checkNotNull(activity);
        viewModelOf.purchaseBundle(activity, bundle, newspaperBundleInfo);
    }

    @Override
    public void requestImage(CoverRequestFactory coverRequestFactory, BitmapCallback<? super Bitmap, Unit> bitmapCallback) {
        Activity activity = this.fragment.getActivity();
        // A detached fragment drops the request, so bitmapCallback is never invoked.
        if (activity != null) {
            CatalogViewModel viewModelOf = PaymentFragment.viewModelOf(this.fragment);
            viewModelOf.loadCover(activity, coverRequestFactory, bitmapCallback);
        }
    }

    @Override
    public void refreshPaymentState() {
        // paymentViewModel must be set before this runs, or the uninitialized-property error below
        // is thrown.
        PaymentViewModel paymentViewModel = this.fragment.paymentViewModel;
        if (paymentViewModel != null) {
            Newspaper catalog = paymentViewModel.getCatalog();
            // The restore is tracked only when a catalog is loaded; the restore itself runs either
            // way.
            if (catalog != null) {
                CompositeAnalyticsTracker compositeAnalyticsTracker = paymentViewModel.analytics;
                String cid = catalog.cid;
                NullChecks.checkExpression(cid, "it.cid");
                String slug = catalog.getSlug();
                NullChecks.checkExpression(slug, "it.slug");
                compositeAnalyticsTracker.trackPaymentRestore(cid, slug);
            }
            // Resets the UI state before the history load starts.
            paymentViewModel.uiStateLiveData.setValue(NoOpCallback.INSTANCE);
            BillingWrapper billingWrapper = paymentViewModel.billingService;
            Objects.requireNonNull(billingWrapper);
            InAppHistoryLoader loadHistory = new InAppHistoryLoader<>(billingWrapper);
            DeferredValue inAppHistory = new DeferredValue<>(loadHistory);
            PurchaseHistoryMapper purchaseHistoryMapper = new PurchaseHistoryMapper<>(billingWrapper);
            MappedValue historyUpdates = new MappedValue<>(inAppHistory, purchaseHistoryMapper);

            InAppPurchaseMapper iapUpdates = new InAppPurchaseMapper<>(paymentViewModel);
            // Pipeline: the history loader over the billing wrapper, mapped by
            // PurchaseHistoryMapper, then by InAppPurchaseMapper bound to this view model.
            MappedValue restoreObservable = new MappedValue<>(historyUpdates, iapUpdates);
            AsyncValue restoreOn = restoreObservable.runOn(ThreadPools.background);
            // Work runs on the background pool and results come back on the main thread.
            AsyncValue restoreOnUi = restoreOn.deliverOn(AndroidSchedulers.mainThread());
            IssueReceiptConsumer issueReceiptConsumer = new IssueReceiptConsumer(paymentViewModel);
            ValueConsumer errorHandler = DefaultHandlers.missingErrorHandler;
            CallbackObserver callbackObserver = new CallbackObserver<>(issueReceiptConsumer, errorHandler);
            restoreOnUi.subscribe(callbackObserver);
            // Adding the observer to the view model's disposables ties its lifetime to theirs.
            paymentViewModel.disposables.add(callbackObserver);
        } else {
            NullChecks.throwUninitialized("paymentViewModel");
            throw null;
        }
    }
}
