/*
 * Turns each purchase action delivered to this lifecycle observer into navigation or UI on the
 * payment fragment it was built with. onChanged casts the value to a PurchaseAction and tests its
 * subtype in turn. Finish ends the fragment, OpenScreen and OpenPaymentConfirmation push screens
 * onto the fragment's dialog router through the located ScreenNavigator, and the newspaper actions
 * open an issue in the host activity. StartOrder configures and runs an IssueOpener cached on the
 * fragment, and SelectService and ShowNetworkError show alert dialogs. A null value matches no
 * branch and does nothing.
 */
package app.payment2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.account3.ServiceLocatorKt;
import app.article3.ReaderActivity;
import app.articledetail.BaseController;
import app.articledetail.DialogWrapperController;
import app.di.AppContainer;
import app.issues.PurchaseController;
import app.issues3.IssueOpener;
import app.navigation3.ScreenNavigator;
import dialogs.NegativeClickListener;
import dialogs.PositiveClickListener;
import dialogs.ServiceItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import app.content.AppUtilsKt;
import routing.RouterTransactions;

/**
 * Holds only the fragment; every branch reads or writes that fragment's state, so one instance
 * serves one fragment.
 */
public final class NavigationObserver<T> implements androidx.lifecycle.Observer {
    public final PaymentFragment fragment;

    public NavigationObserver(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The cast throws ClassCastException for a value that is not a PurchaseAction; null passes
        // and then matches no branch below.
        PurchaseController.PurchaseAction purchaseAction = (PurchaseController.PurchaseAction) obj;
        PaymentFragment paymentFragment = this.fragment;
        // Fails fast with NullPointerException if the observer was built without a fragment,
        // before any branch uses it.
        Objects.requireNonNull(paymentFragment);
        if (purchaseAction instanceof PurchaseController.PurchaseAction.Finish) {
            // Only the action's result code is passed on; the result data is always null here.
            paymentFragment.finish(((PurchaseController.PurchaseAction.Finish) purchaseAction).code, null);
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.OpenScreen) {
            PurchaseController.PurchaseAction.OpenScreen openScreen = (PurchaseController.PurchaseAction.OpenScreen) purchaseAction;
            PurchaseController.PurchaseAction.AccountScreen screen = openScreen.screen;
            // Switching on a null screen throws NullPointerException, and screens not listed below
            // are ignored by the default case.
            switch (screen) {
                case RegisterAccount:
                    {
                        ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                        Router dialogRouter = paymentFragment.getDialogRouter();
                        // Unlike OpenPaymentConfirmation, which quietly skips when the dialog
                        // router is null, each of these screen cases throws from checkNotNull
                        // instead.
                        Intrinsics.checkNotNull(dialogRouter);
                        // RegisterAccount and AuthorizeAccount pass the same arguments and request
                        // code and differ only in the navigator method they call.
                        navigator.pushServiceSubscription(dialogRouter, openScreen.args, openScreen.requestCode);
                        break;
                    }
                case AuthorizeAccount:
                    {
                        ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                        Router dialogRouter = paymentFragment.getDialogRouter();
                        Intrinsics.checkNotNull(dialogRouter);
                        navigator.pushController(dialogRouter, openScreen.args, openScreen.requestCode);
                        break;
                    }
                case Confirmation:
                    {
                        ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                        Router dialogRouter = paymentFragment.getDialogRouter();
                        Intrinsics.checkNotNull(dialogRouter);
                        Bundle args = openScreen.args;
                        int requestCode = openScreen.requestCode;
                        // The request code travels to the controller inside its arguments
                        if (requestCode != -1) {
                            if (args == null) {
                                args = new Bundle();
                            }
                            args.putInt("requestForResult", requestCode);
                        }
                        // The controller is built directly from the navigator's routes and wrapped
                        // in DialogWrapperController, rather than going through a navigator push
                        // method as the other two screens do.
                        BaseController build = navigator.routes.createController(args);
                        DialogWrapperController wrapper = new DialogWrapperController(build);
                        RouterTransaction transaction = RouterTransaction.with(wrapper);
                        RouterTransactions.push(navigator, true, transaction, dialogRouter, transaction);
                        break;
                    }
                default:
                    break;
            }
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.OpenPaymentConfirmation) {
            PurchaseController.PurchaseAction.OpenPaymentConfirmation openPaymentConfirmation = (PurchaseController.PurchaseAction.OpenPaymentConfirmation) purchaseAction;
            Router dialogRouter = paymentFragment.getDialogRouter();
            // With no dialog router, the whole action is dropped without a dialog or an error.
            if (dialogRouter != null) {
                // Branches are tried in a fixed order. A bundle or newspaper bundle wins over a
                // subscription, which wins over a bundle product, and with none of these only the
                // issues response and billing info are sent. Reordering these checks changes which
                // screen opens when more than one field is set.
                if (!(openPaymentConfirmation.bundle == null && openPaymentConfirmation.newspaperBundle == null)) {
                    ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                    com.evsanor.pressreader.android.core.catalog.bundles.Bundle selectedBundle = openPaymentConfirmation.bundle;
                    GetIssuesResponse issuesResponse = openPaymentConfirmation.issuesResponse;
                    NewspaperBundleInfo newspaperBundle = openPaymentConfirmation.newspaperBundle;
                    BillingInfoUiData billingInfo = openPaymentConfirmation.billingInfo;
                    Service service = openPaymentConfirmation.service;
                    int requestCode = openPaymentConfirmation.requestCode;
                    Bundle arguments = new Bundle();
                    // selected_bundle is always written and holds null when only a newspaper
                    // bundle was given. selected_newspaper_bundle is written only when present, so
                    // that key may be absent from the arguments.
                    arguments.putParcelable("selected_bundle", selectedBundle);
                    if (newspaperBundle != null) {
                        arguments.putParcelable("selected_newspaper_bundle", newspaperBundle);
                    }
                    arguments.putParcelable("get_issues_response", issuesResponse);
                    arguments.putParcelable("extra_service", service);
                    arguments.putParcelable("billing_info", billingInfo);
                    // Three of the four branches end in pushServiceSubscription and differ only in
                    // which argument keys they fill.
                    navigator.pushServiceSubscription(dialogRouter, arguments, requestCode);
                } else if (openPaymentConfirmation.subscription != null) {
                    // The subscription branch passes its fields straight to openSubscription
                    // instead of packing a Bundle, and it is the only branch that forwards
                    // fromFenmeRen.
                    ServiceLocatorKt.locateService("ServiceLocator.getInstance()").openSubscription(dialogRouter,
                            openPaymentConfirmation.subscription, openPaymentConfirmation.issuesResponse,
                            openPaymentConfirmation.billingInfo, openPaymentConfirmation.service,
                            openPaymentConfirmation.fromFenmeRen, openPaymentConfirmation.requestCode);
                } else if (openPaymentConfirmation.bundleProduct != null) {
                    ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                    BundleProduct bundleProduct = openPaymentConfirmation.bundleProduct;
                    GetIssuesResponse issuesResponse = openPaymentConfirmation.issuesResponse;
                    BillingInfoUiData billingInfo = openPaymentConfirmation.billingInfo;
                    int requestCode = openPaymentConfirmation.requestCode;
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("selected_bundle_product", bundleProduct);
                    arguments.putParcelable("get_issues_response", issuesResponse);
                    arguments.putParcelable("billing_info", billingInfo);
                    navigator.pushServiceSubscription(dialogRouter, arguments, requestCode);
                } else {
                    ScreenNavigator navigator = ServiceLocatorKt.locateService("ServiceLocator.getInstance()");
                    GetIssuesResponse issuesResponse = openPaymentConfirmation.issuesResponse;
                    BillingInfoUiData billingInfo = openPaymentConfirmation.billingInfo;
                    int requestCode = openPaymentConfirmation.requestCode;
                    Bundle arguments = new Bundle();
                    arguments.putParcelable("get_issues_response", issuesResponse);
                    arguments.putParcelable("billing_info", billingInfo);
                    navigator.pushServiceSubscription(dialogRouter, arguments, requestCode);
                }
            }
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.OpenAvailableNewspaper) {
            // If the fragment has no ReaderActivity host, the request is dropped.
            ReaderActivity activityAsBase = paymentFragment.getActivityAsBase();
            if (activityAsBase != null) {
                // This is the same showIssue call as the download case below, except that the last
                // flag is true here and false there.
                AppUtilsKt.showIssue(activityAsBase, ((PurchaseController.PurchaseAction.OpenAvailableNewspaper) purchaseAction).newspaper, true);
            }
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.DownloadAvailableNewspaper) {
            ReaderActivity activityAsBase = paymentFragment.getActivityAsBase();
            if (activityAsBase != null) {
                AppUtilsKt.showIssue(activityAsBase, ((PurchaseController.PurchaseAction.DownloadAvailableNewspaper) purchaseAction).newspaper, false);
            }
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.StartOrder) {
            PurchaseController.PurchaseAction.StartOrder startOrder = (PurchaseController.PurchaseAction.StartOrder) purchaseAction;
            ReaderActivity activityAsBase = paymentFragment.getActivityAsBase();
            if (activityAsBase != null) {
                // The IssueOpener is created once per fragment and kept in prefs, so later
                // StartOrder actions reuse it and overwrite each field set below.
                if (paymentFragment.prefs == null) {
                    paymentFragment.prefs = AppContainer.getInstance().createPresenter(activityAsBase);
                }
                IssueOpener issueOpener = paymentFragment.prefs;
                Intrinsics.checkNotNull(issueOpener);
                // The fallback listener is replaced on every order, so it always refers to the
                // latest StartOrder.
                issueOpener.fallbackListener = new ToggleResultListener(paymentFragment, startOrder);
                // issuesResponse must be non-null, since its getters are called directly. All
                // fields are assigned before open() is called, so open() sees this order's values
                // rather than those left from a previous order.
                issueOpener.issueKey = startOrder.issuesResponse.getIssueKey();
                issueOpener.issueDate = startOrder.issuesResponse.getIssueDate();
                GetIssuesResponse issuesResponse = startOrder.issuesResponse;
                issueOpener.service = issuesResponse.service;
                issueOpener.purchase = startOrder.item;
                issueOpener.allowPreview = issuesResponse.allowPreview;
                issueOpener.isTrial = issuesResponse.isTrial;
                // preferRemote is forced to true for every order, whatever the response holds.
                issueOpener.preferRemote = true;
                issueOpener.isSubscriber = issuesResponse.isSubscriber;
                issueOpener.open();
            }
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.SelectService) {
            PurchaseController.PurchaseAction.SelectService selectService = (PurchaseController.PurchaseAction.SelectService) purchaseAction;
            // No dialog is shown once the fragment is finishing, and the selection request is
            // dropped.
            if (!paymentFragment.isFinishing()) {
                Activity activity = paymentFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                List<Service> services = selectService.services;
                ServiceSelectedHandler callback = new ServiceSelectedHandler(selectService);
                // names is filled in the iteration order of services, so row i of the dialog lines
                // up with services.get(i). For example, services [A, B] gives names [A's display
                // name, B's display name], and the second row corresponds to B.
                String[] names = new String[services.size()];
                int index = 0;
                Iterator<Service> it = services.iterator();
                while (it.hasNext()) {
                    names[index] = it.next().getDisplayName();
                    index++;
                }
                // The service list dialog is themed through a ContextThemeWrapper, while the
                // network error dialog below uses the activity's own theme.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, (int) R.style.Theme_Pressreader_Info_Dialog_Alert);
                AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
                builder.setTitle((int) R.string.authorization_select_service).setItems(names, new ServiceItemClickListener(callback, services));
                builder.create().show();
            }
        } else if (purchaseAction instanceof PurchaseController.PurchaseAction.ShowNetworkError) {
            PurchaseController.PurchaseAction.ShowNetworkError networkError = (PurchaseController.PurchaseAction.ShowNetworkError) purchaseAction;
            if (!paymentFragment.isFinishing()) {
                Activity activity = paymentFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // Retry runs RefreshThenRunHandler with the failed action, and Cancel finishes the
                // fragment through FinishHandler.
                RefreshThenRunHandler retryCallback = new RefreshThenRunHandler(paymentFragment, networkError);
                FinishHandler cancelCallback = new FinishHandler(paymentFragment);
                new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_contacting_server)
                        .setPositiveButton(R.string.btn_retry, new PositiveClickListener(retryCallback))
                        .setNegativeButton(R.string.btn_cancel, new NegativeClickListener(cancelCallback)).show();
            }
        }
    }
}
