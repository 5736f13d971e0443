/*
 * Shows the confirmation step of a purchase in a dialog and then a receipt, for one kind of item
 * taken from the arguments. The item is a subscription, a bundle product, a newspaper bundle with
 * its bundle, a bare bundle, or a single issue described by the issues response. bindPriceDetails
 * and confirmPayment test these fields in the same order, so the first non-null one decides what
 * is shown and what is bought. updateBillingButton enables processing only once card details
 * exist, and onActivityResult takes edited billing info and reloads the item's data. showReceipt
 * swaps the form for a receipt inside the same root frame, and work kept in disposables or
 * issueOpener is released in onDestroy.
 */
package app.articledetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;

import app.account.SubscriptionTask;
import app.account2.BackgroundRunnable;
import app.access.BundlePurchaseManager;
import app.access.BundlePurchaseTask;
import app.access.PurchaseErrorHandler;
import app.access.PurchaseSuccessHandler;
import app.article3.ErrorConsumer;
import app.article3.ReaderActivity;
import app.article3.ResultConsumer;
import app.article3.SwitchConsumer;
import app.di.AppComponent;
import app.di.ComponentHolder;
import app.task.ServiceLocator;
import app.issues3.IssueOpener;
import app.issues3.PurchaseCallback;
import app.issues4.IssueRepository;
import app.issues4.SubscriptionRepository;
import analytics2.AnalyticsEvents;
import bindings.ViewBindingsKt;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.evsanor.pressreader.android.core.net.DateFormats;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class PaymentConfirmationController
    extends BaseController implements DialogSizeProvider {
    public SubscriptionRepository subscriptionRepository;
    public IssueRepository issueRepository;

    public Service service;

    public Subscription subscription;
    public BundleProduct bundleProduct;
    public GetIssuesResponse issuesResponse;
    public Bundle bundle;
    public NewspaperBundleInfo newspaperBundle;
    public View processButton;
    public TextView billingInfoView;

    /**
     * Card details keyed by form field view ids; null until passed in the arguments or returned by
     * the billing screen in onActivityResult.
     */
    public BillingInfoUiData billingInfo;

    public lk.a_2 disposables = new lk.a_2();
    public IssueOpener issueOpener;

    /**
     * Text colour of the billing info view as inflated, kept so updateBillingButton can restore it
     * after showing the error colour.
     */
    public int defaultTextColor;
    /**
     * Frame that wraps the inflated layout, so showReceipt can replace its whole content while the
     * dialog keeps the same root view.
     */
    public ViewGroup rootLayout;

    public PaymentConfirmationController(android.os.Bundle args) {
        super(args);
    }

    /**
     * Height is the first child of the payment info container, plus that child's bottom padding,
     * plus the toolbar; for example 400 + 16 + 56 = 472 px. Width is the fixed dialog_width
     * dimension. Without a view, the point is left unchanged.
     */
    @Override
    public void getDialogSize(int mode, Point point) {
        View view = getView();
        if (view != null) {
            ViewGroup container = (ViewGroup) view.findViewById(R.id.payment_confirmation_info);
            View paymentInfoView = container.getChildAt(0);
            point.y = paymentInfoView.getHeight() + paymentInfoView.getPaddingBottom()
                + findToolbar(rootLayout).getHeight();
            point.x = view.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        AppComponent appComponent = (AppComponent) ComponentHolder.component;
        this.issueRepository = appComponent.getIssueRepository();
        this.subscriptionRepository = appComponent.articleStoreProvider.get();

        rootLayout = new FrameLayout(container.getContext());
        View view = inflater.inflate(R.layout.payment_confirmation, container, false);

        rootLayout.addView(view);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the form fills the wrapping frame.
        view.getLayoutParams().width = -1;
        view.getLayoutParams().height = -1;
        Objects.requireNonNull(ServiceLocator.getInstance().analytics);

        setupDialogToolbar(view, getString(R.string.confirmation));

        android.os.Bundle args = getArgs();
        this.service = args.getParcelable("extra_service");
        this.subscription = args.getParcelable("selected_subscription");
        this.bundleProduct = args.getParcelable("selected_bundle_product");
        this.issuesResponse = args.getParcelable("get_issues_response");
        this.bundle = args.getParcelable("selected_bundle");
        this.newspaperBundle = args.getParcelable("selected_newspaper_bundle");

        // A single-issue purchase may carry its service only inside the issues response. It is
        // copied here because confirmPayment, submitPayment, onActivityResult and showReceipt read
        // the field.
        if (service == null && issuesResponse != null) {
            service = issuesResponse.service;
        }

        // trackEvent is true here, so the confirmation-displayed analytics event is sent when the
        // form is built; showReceipt reuses this method with false.
        bindPriceDetails(view, true);

        billingInfo = args.getParcelable("billing_info");

        processButton = view.findViewById(R.id.billing_info_process_button);

        billingInfoView = ((TextView) view.findViewById(R.id.payment_billing_info));
        // Read before updateBillingButton, which may switch the text to the error colour.
        defaultTextColor = billingInfoView.getTextColors().getDefaultColor();

        // Needs rootLayout, billingInfoView and processButton to be assigned first.
        updateBillingButton();

        billingInfoView.setOnClickListener(new DispatchClickListener(this, 0));

        ViewBindingsKt.resetDialogContentLayout(this);

        return rootLayout;
    }

    /**
     * Sets the dialog title. When the toolbar has a close icon, it is given the close image and
     * dispatches code 3 on click.
     */
    public final void setupDialogToolbar(View view, String title) {
        View toolbar = findToolbar(view);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);

        ImageView closeButton = (ImageView) toolbar.findViewById(R.id.dialog_close);
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.ic_close);
            closeButton.setOnClickListener(new DispatchClickListener(this, 3));
        }
    }

    /**
     * Needs billingInfo with a card number of at least four characters, otherwise substring
     * throws. Example: card type T and number 4111111111111111 give the first line T ***1111.
     * Holder, street, state with country, and zip follow on separate lines.
     */
    public String buildCreditCardSummary() {
        String number = billingInfo.values.get(R.id.payment_credit_card_number);
        String country = billingInfo.values.get(R.id.user_credit_card_country);
        // the stored country value may carry extra parts after ';', only the first one is shown
        return billingInfo.values.get(R.id.payment_credit_card_type) + " ***"
            + number.substring(number.length() - 4) + "\n"
            + billingInfo.values.get(R.id.payment_credit_card_holder) + "\n"
            + billingInfo.values.get(R.id.payment_credit_card_street) + "\n"
            + billingInfo.values.get(R.id.payment_credit_card_state) + " "
            + (!TextUtils.isEmpty(country) && country.contains(";") ? country.split(";")[0] : country) + "\n"
            + billingInfo.values.get(R.id.payment_credit_card_zip);
    }

    /**
     * Yearly, HalfYearly and Quarterly frequencies have their own fee labels; every other
     * frequency is labelled monthly.
     */
    public final String getPeriodFeeText(Context context, Bundle bundle) {
        switch (bundle.getFrequency()) {
            case Yearly:
                return context.getResources().getString(R.string.payment_yearly_fee);
            case HalfYearly:
                return context.getResources().getString(R.string.payment_half_yearly_fee);

            case Quarterly:
                return context.getResources().getString(R.string.payment_quarterly_fee);
            default:
                return context.getResources().getString(R.string.payment_monthly_fee);
        }
    }

    public final View findToolbar(View view) {
        return view.findViewById(R.id.toolbar);
    }

    /**
     * Fills the issue and price rows for the first purchase field that is set, in the order
     * subscription, bundle product, newspaper bundle, bundle, single issue. The last branch needs
     * issuesResponse to be non-null. trackEvent decides whether the matching
     * confirmation-displayed analytics event is sent.
     */
    public final void bindPriceDetails(View view, boolean trackEvent) {
        TextView issueLabelView = (TextView) view.findViewById(R.id.payment_issue_label),
            issueView = (TextView) view.findViewById(R.id.payment_issue),
            priceLabelView = (TextView) view.findViewById(R.id.payment_price_label),
            priceView = (TextView) view.findViewById(R.id.payment_price),
            totalPriceView = (TextView) view.findViewById(R.id.payment_total_price);

        if (subscription != null) {
            issueLabelView.setText(R.string.subscription_plan);
            priceLabelView.setText(R.string.payment_monthly_fee);
            issueView.setText(subscription.title);
            priceView.setText(subscription.price);
            totalPriceView.setText(subscription.price);

            if (trackEvent) {
                ServiceLocator.getInstance().analytics.trackPaymentConfirmationDisplayed(
                    AnalyticsEvents.PurchaseType.PremiumSubscription);
            }
        } else if (bundleProduct != null) {
            issueLabelView.setText(R.string.subscription_plan);
            BundleProduct.Period period = bundleProduct.period;
            // Day-based periods use the days plural and any other unit the monthly plural. The
            // count is both the plural quantity and the format argument, so a period of 7 days
            // selects the form for 7 and prints 7.
            int amountTemplateId = period.unit == BundleProduct.Period.Unit.Days
                ? R.plurals.payment_days_fee : R.plurals.payment_monthly_fee;
            priceLabelView.setText(getResources().getQuantityString(amountTemplateId, period.count, period.count));
            issueView.setText(bundleProduct.title);
            priceView.setText(bundleProduct.priceText);
            totalPriceView.setText(bundleProduct.priceText);
            if (trackEvent) {
                ServiceLocator.getInstance().analytics.trackPaymentConfirmationDisplayed(
                    AnalyticsEvents.PurchaseType.BundleSubscription);
            }
        } else if (newspaperBundle != null) {
            // This branch also needs bundle, whose flags and currency describe the newspaper
            // bundle's terms. A bundle prepaid by dates is shown like a single copy: only the
            // subtitle is set, and both labels keep their layout text.
            if (bundle.isPrepaidByDates()) {
                issueView.setText(newspaperBundle.subtitle);
                if (trackEvent) {
                    ServiceLocator.getInstance().analytics.trackPaymentConfirmationDisplayed(
                        AnalyticsEvents.PurchaseType.SingleCopy);
                }
            } else {
                issueLabelView.setText(R.string.subscription_plan);
                priceLabelView.setText(getPeriodFeeText(view.getContext(), bundle));
                issueView.setText(bundle.displayName);

                if (trackEvent) {
                    ServiceLocator.getInstance().analytics.trackPaymentConfirmationDisplayed(
                        AnalyticsEvents.PurchaseType.BundleSubscription);
                }
            }
            // The price comes from the newspaper bundle but is formatted in the bundle's currency.
            priceView.setText(newspaperBundle.formatPrice(bundle.getCurrency()));
            totalPriceView.setText(newspaperBundle.formatPrice(bundle.getCurrency()));
        } else if (bundle != null) {
            issueLabelView.setText(R.string.subscription_plan);
            priceLabelView.setText(getPeriodFeeText(view.getContext(), bundle));
            issueView.setText(bundle.displayName);

            priceView.setText(bundle.getFormattedPrice());
            totalPriceView.setText(bundle.getFormattedPrice());
            if (trackEvent) {
                ServiceLocator.getInstance().analytics.trackPaymentConfirmationDisplayed(
                    AnalyticsEvents.PurchaseType.BundleSubscription);
            }
        } else {
            // Single issue: the title, followed by the formatted issue date in parentheses.
            issueView.setText(issuesResponse.getTitle() + " ("
                + PaymentOptionsController.formatDate(issuesResponse.getIssueDate()) + ")");
            priceView.setText(issuesResponse.getPrice());
            totalPriceView.setText(issuesResponse.getPrice());
            if (trackEvent) {
                ServiceLocator.getInstance().analytics.trackPaymentConfirmationDisplayed(
                    AnalyticsEvents.PurchaseType.SingleCopy);
            }
        }
        ViewBindingsKt.resetDialogContentLayout(this);
    }

    /**
     * Billing counts as valid only when billingInfo exists and its card number is non-empty. Then
     * the card summary replaces the prompt, the toolbar confirm button is wired, and the process
     * button is enabled. Otherwise the prompt is shown in the error colour and the process button
     * is disabled.
     */
    public final void updateBillingButton() {
        boolean billingInfoValid = false;
        String textInfo = getString(R.string.enter_billing_info);
        if (billingInfo != null) {
            String cardNumber = billingInfo.values.get(R.id.payment_credit_card_number);
            if (!TextUtils.isEmpty(cardNumber)) {
                billingInfoValid = true;
            }
        }
        if (billingInfoValid) {
            textInfo = buildCreditCardSummary();
        }

        if (billingInfoValid) {
            // The toolbar is searched from rootLayout, so it belongs to whichever layout the frame
            // currently holds.
            TextView mConfirm = (TextView) findToolbar(rootLayout).findViewById(R.id.dialog_confirm);
            if (mConfirm != null) {
                mConfirm.setText(getString(R.string.btn_confirm).toUpperCase());
                mConfirm.setOnClickListener(new DispatchClickListener(this, 2));
            }
        }

        billingInfoView.setText(textInfo);
        // Clears the compound drawables before the chevron is re-tinted and set again as the right
        // drawable.
        billingInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Drawable chevron = androidx.core.graphics.drawable.DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_chevron_right_black_24dp));

        if (!billingInfoValid) {
            int errorColor = getResources().getColor(R.color.design_textinput_error_color);
            billingInfoView.setTextColor(errorColor);
            chevron.setTintList(ColorStateList.valueOf(errorColor));
        } else {
            billingInfoView.setTextColor(defaultTextColor);
            chevron.setTint(defaultTextColor);
            chevron.setTintList(ColorStateList.valueOf(defaultTextColor));
        }
        billingInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, chevron, null);
        // The listener is set on every call, but a disabled button delivers no clicks, so
        // processing starts only with valid billing info.
        processButton.setOnClickListener(new DispatchClickListener(this, 1));
        processButton.setEnabled(billingInfoValid);
        ViewBindingsKt.resetDialogContentLayout(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1000 is handled; -1 is Activity.RESULT_OK. Product
        // data is reloaded afterwards; the bundle product branch expects issuesResponse to be
        // non-null, and the single-issue reload is skipped without it.
        if (requestCode == 1000 && resultCode == -1) {
            // The billing screen returns the edited card details under billing_info; they replace
            // the current ones before the button is refreshed.
            billingInfo = (BillingInfoUiData) data.getParcelableExtra("billing_info");
            getView();
            updateBillingButton();

            // Each branch reloads the data of the item being bought, in the same priority order as
            // bindPriceDetails. Results arrive on the main thread, and the subscriptions are kept
            // in disposables.
            if (subscription != null) {
                disposables.add(subscriptionRepository.getSubscriptions(service, true)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SwitchConsumer(this, subscription),
                        functions.ErrorConsumers.ON_ERROR));
            } else if (bundleProduct != null) {
                disposables.add(issueRepository.fetchIssues(issuesResponse.getCid(), issuesResponse.getIssueDate(),
                    issuesResponse.issueInfo, issuesResponse.service, null, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProductResponseHandler(this, bundleProduct)));
            } else if (issuesResponse != null) {
                disposables.add(issueRepository.fetchIssues(issuesResponse.getCid(), issuesResponse.getIssueDate(),
                    issuesResponse.issueInfo, issuesResponse.service, null, true).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new IssuesResponseHandler(this)));
            }
            ViewBindingsKt.resetDialogContentLayout(this);
        }
    }

    /**
     * Subscriptions run a SubscriptionTask behind a progress dialog, and bundle-based items go
     * through submitPayment. A single issue is bought by opening it through an IssueOpener set to
     * skip its own confirmation.
     */
    public final void confirmPayment() {
        if (subscription != null) {
            showProgressDialog(null);
            SubscriptionTask task = new SubscriptionTask(subscription.id, null, service);
            // Both the background step and the result handler receive this controller; the result
            // is added to disposables, which onDestroy disposes.
            Disposable disposable = new rk.f_2(task)
                .t(Schedulers.io())
                .m(AndroidSchedulers.mainThread())
                .r(new BackgroundRunnable(this, subscription),
                    new ResultConsumer(this));
            disposables.add(disposable);
        } else if (bundleProduct != null) {
            int productId = bundleProduct.id;
            // the numeric part of the price text is the amount, the remaining text is the currency
            double amount = DateFormats.parseDouble(bundleProduct.priceText.replaceAll("[^\\d.]+", ""), 0.0);
            double parsedAmount = DateFormats.parseDouble(bundleProduct.priceText.replaceAll("[^\\d.]+", ""), 0.0);
            String amountText = bundleProduct.priceText.replaceAll("[^\\d.]+", "");
            // Example: price text 4.99 EUR strips to 4.99, so the amount is 4.99 and the currency
            // is EUR. If the digits are not contiguous in the text, as in EUR 1,234.50, which
            // strips to 1234.50, or the amount is not above zero, the currency is empty. The
            // product id goes in as the count and isSubscription as the promoted flag.
            submitPayment(productId, amount,
                !(parsedAmount <= 0.0) && bundleProduct.priceText.contains(amountText)
                    ? bundleProduct.priceText.replace(amountText, "").trim() : "",
                null, null, bundleProduct.isSubscription);
        } else if (newspaperBundle != null) {
            Date tillDate = null;
            // Only bundles prepaid by dates pass the newspaper bundle's issue date; all others
            // pass null.
            if (bundle.isPrepaidByDates()) {
                tillDate = newspaperBundle.issueDate;
            }
            submitPayment(bundle.getCount(), newspaperBundle.price,
                bundle.getCurrency(), newspaperBundle.catalogId, tillDate,
                bundle.isPromoted);
        } else if (bundle != null) {
            // A bare bundle has no catalog id or date.
            submitPayment(bundle.getCount(), bundle.getPrice(),
                bundle.getCurrency(), null, null, bundle.isPromoted);
        } else {
            // Needs the hosting activity to be a ReaderActivity.
            IssueOpener requester = ServiceLocator.getInstance().createIssueOpener((ReaderActivity) getActivity());
            requester.issueKey = issuesResponse.getCid();
            requester.issueDate = issuesResponse.getIssueDate();
            requester.service = service;
            requester.issueInfo = issuesResponse.issueInfo;
            requester.issueSource = issuesResponse.issueSource;
            requester.skipConfirmation = true;
            requester.openOptions = issuesResponse.openOptions;
            requester.fallbackListener = new PurchaseCallback(this);
            // Kept so onDestroy can dispose the opener if the controller is destroyed while it is
            // still working.
            issueOpener = requester;
            requester.open();
        }
    }

    /**
     * Runs a bundle purchase through a new BundlePurchaseManager that shares this controller's
     * disposables. The success handler gets the price, currency and promoted flag. Success and
     * failure both end in a PaymentCompletionHandler bound to this controller.
     */
    public final void submitPayment(int count, double price, String currency, String catalogId, Date issueDate,
                                    boolean promoted) {
        BundlePurchaseManager purchaseManager = new BundlePurchaseManager(service, this, disposables);
        PaymentCompletionHandler completionHandler = new PaymentCompletionHandler(this);
        // The progress dialog is shown through the manager's view before the purchase is
        // subscribed.
        purchaseManager.view.showProgressDialog(null);
        // the purchase runs on the io scheduler, its result is handled on the main thread
        BundlePurchaseTask purchaseTask = new BundlePurchaseTask<>(purchaseManager, count, catalogId, issueDate);
        Single single = new singles.CallableObservable<>(purchaseTask, 1).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        PurchaseSuccessHandler successHandler =
            new PurchaseSuccessHandler<>(purchaseManager, price, currency, promoted, completionHandler);
        PurchaseErrorHandler errorHandler = new PurchaseErrorHandler<>(purchaseManager, completionHandler);
        qk.g_2 observer = new qk.g_2<>(successHandler, errorHandler);
        single.subscribe(observer);
        purchaseManager.subscriptions.add(observer);
    }

    /**
     * Replaces the confirmation form with the receipt inside rootLayout, reusing the toolbar setup
     * and price rows. Needs billingInfo for the card summary and a non-null service.
     */
    public final void showReceipt() {
        View receiptContainer = LayoutInflater.from(rootLayout.getContext())
            .inflate(R.layout.payment_receipt, rootLayout, false);
        rootLayout.removeAllViews();
        rootLayout.addView(receiptContainer);
        receiptContainer.getLayoutParams().width = -1;
        receiptContainer.getLayoutParams().height = -1;

        setupDialogToolbar(receiptContainer, getString(R.string.payment_receipt));

        TextView userInfoView = (TextView) receiptContainer.findViewById(R.id.receipt_user_info);
        TextView billingInfoText = (TextView) receiptContainer.findViewById(R.id.receipt_billing_info);
        // The first line is the current date; the second is the user name with the email in
        // parentheses, which reads null when the service has no user info.
        userInfoView.setText(PaymentOptionsController.formatDate(Calendar.getInstance().getTime()) + "\n"
            + service.userName + "(" + (service.userInfo != null ? service.userInfo.email : null) + ")");
        billingInfoText.setText(buildCreditCardSummary());
        // false keeps the confirmation-displayed event from being sent a second time.
        bindPriceDetails(receiptContainer, false);
        // The receipt hides close and offers two done controls instead, dispatched with codes 4
        // and 5.
        receiptContainer.findViewById(R.id.dialog_close).setVisibility(View.GONE);

        View doneButton = receiptContainer.findViewById(R.id.dialog_toolbar_done);
        if (doneButton != null) {
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(new DispatchClickListener(this, 4));
        }

        receiptContainer.findViewById(R.id.receipt_done_button).setOnClickListener(new DispatchClickListener(this, 5));

        ViewBindingsKt.resetDialogContentLayout(this);
    }

    /**
     * The issue opener and the tracked subscriptions are disposed before the base controller's own
     * teardown runs.
     */
    @Override
    public void onDestroy() {
        IssueOpener opener = this.issueOpener;
        if (opener != null) {
            opener.dispose();
        }
        disposables.dispose();

        super.onDestroy();
    }
}
