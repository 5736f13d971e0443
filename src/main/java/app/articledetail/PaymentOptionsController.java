/*
 * Lets the user buy access to one issue inside a dialog: a single issue, bundles, Play billing
 * products or subscriptions, or, when the purchase-options resource flag is off, only find-access
 * and sign-in rows. onCreateView pulls repositories and the billing wrapper from the app
 * component, reads issuesResponse from the arguments and starts loadProductOptions, whose combined
 * result is handed to a PaymentResultConsumer; refreshProducts then builds the rows. Choosing a
 * row opens another screen with one of the request codes, and onActivityResult routes each OK
 * result to purchase, service selection or issue opening. issuesResponse is set in onCreateView
 * and many later methods dereference it, so they rely on that order. onDestroyView ends the
 * billing connection, the trial presenter and everything registered in disposables.
 */
package app.articledetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;

import app.access.FilterPredicate;
import app.access.MyLibraryManager;
import app.account2.DialogClickListener;
import app.article3.MultiTask;
import app.article3.ReaderActivity;
import app.article3.ResultConsumer;
import app.article3.SwitchConsumer;
import app.catalog2.SubscriptionApi;
import app.catalog2.UserInfoFactory;
import app.click.ClickActionListener;
import app.di.AppComponent;
import app.di.AppContainer;
import app.di.ComponentHolder;
import app.di.ContextProvider;
import app.dialog.DialogUtils;
import display.DensityUtils;
import app.rx.EventBus;
import app.issues3.IssueOpener;
import app.issues3.MyLibraryNavigator;
import app.issues3.PurchaseCallback;
import app.issues4.AccountInfoRepository;
import app.issues4.IssueRepository;
import app.issues4.SubscriptionRepository;
import app.links.LinkMovements;
import app.logging.AppLog;
import app.navigation3.ScreenNavigator;
import app.fensator.TrialPresenter;
import app.provider.ModuleProvider;
import app.reading.widgets.ItemPredicate;
import com.evsanor.pressreader.android.core.net.DateFormats;
import billing2.BillingWrapper;
import registration.RegistrationField;
import stateevents.NoDataEvent;
import stateevents.ServicePair;

import com.android.billingclient.api.Purchase;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.view.URLSpanNoUnderline;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Payment options controller
 */
public class PaymentOptionsController extends BaseController implements PointCallback, ControllerChangeHandler.ControllerChangeListener {

    /**
     * Log tag for the debug lines in onActivityResult and orderAndOpenNewspaper.
     */
    private static final String PAYMENT_TAG = "Payment";

    /**
     * Extra key read from the results of both REQUEST_SELECT_SUBSCRIPTION and
     * REQUEST_MANAGE_SUBSCRIPTIONS.
     */
    private static final String PARAM_SELECTED_SUBSCRIPTION = "selected_subscription";
    
    /**
     * Request codes passed to the navigator and matched again in onActivityResult; each branch
     * there depends on these values staying distinct.
     */
    private static final int REQUEST_PURCHASE = 2000;
    private static final int REQUEST_SELECT_SUBSCRIPTION = 2001;
    private static final int REQUEST_SELECT_SERVICE = 2002;
    private static final int REQUEST_MANAGE_SUBSCRIPTIONS = 2003;
    private static final int REQUEST_LOGIN = 2004;

    /**
     * Argument key for issuesResponse; requireServiceSetup also puts the current response under it
     * when it opens authorization.
     */
    private static final String PARAM_ISSUE_RESPONSE = "get_issues_result";
    private static final String PARAM_RETURN_TO_PAYMENT = "return_to_payment";

    /**
     * purchaseMode starts at NONE_MODE and is set to SUBSCRIPTION_MODE whenever a subscription
     * comes back from either subscription list path.
     */
    private static final int NONE_MODE = 0;
    private static final int SUBSCRIPTION_MODE = 2;

    public int purchaseMode = NONE_MODE;

    /**
     * Fixed US locale, so month abbreviations stay English whatever the device language; shared by
     * every instance through formatDate.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Its subscriptions list is what showPurchaseOptions passes to the subscription list screen;
     * it is marked nullable.
     */
    @Nullable
    public ProductOptions productOptions;
    /**
     * productsItemsView is the outer container toggled against the progress bar; productsView sits
     * inside it and is cleared and refilled by refreshProducts.
     */
    public ViewGroup productsView;
    public ViewGroup productsItemsView;
    /**
     * Created anew in each onCreateView and disconnected in onDestroyView.
     */
    public BillingWrapper purchaseManager;
    public TextView titleView;
    public BillingInfoUiData billingInfo;
    public GetIssuesResponse issuesResponse;
    public Toolbar toolbar;
    public ProgressBar progressBar;

    /**
     * Comes from the result extras and may be null; startSubscriptionPurchase treats null like a
     * subscription without a trial.
     */
    public Subscription selectedSubscription;

    /**
     * The types differ from the field names: serviceStore supplies cached subscriptions and
     * productRepository supplies the data from loadCcData in loadProductOptions.
     */
    public IssueRepository billingFlow;
    public SubscriptionRepository serviceStore;
    public AccountInfoRepository productRepository;
    /**
     * Read by openBundlePurchase.
     */
    public BundleProduct selectedBundle;
    /**
     * Created lazily in orderAndOpenNewspaper, reused on later calls and disposed in
     * onDestroyView.
     */
    public IssueOpener orderHandler;
    /**
     * Present only while a trial subscription flow runs; startSubscriptionPurchase replaces it and
     * onDestroyView clears it.
     */
    public TrialPresenter loadingDialog;

    /**
     * Each event listener and load started here is added to this container, and onDestroyView
     * calls d() on it once.
     */
    public lk.a_2 disposables = new lk.a_2();

    public PaymentOptionsController(Bundle args) {
        super(args);
    }

    /**
     * Used for the date shown under the single-issue row.
     */
    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // Dependencies are fetched before the layout branch so both layouts have the repositories
        // and billing wrapper.
        AppComponent appComponent = (AppComponent) ComponentHolder.component;
        this.purchaseManager = ModuleProvider.createBillingWrapper(appComponent.billingModule, ContextProvider.provideContext(appComponent.parentComponent));
        billingFlow = appComponent.getIssueRepository();
        serviceStore = appComponent.articleStoreProvider.get();
        productRepository = appComponent.shareProvider.get();
        // The purchase listener is set before startConnection below, so updates from the billing
        // wrapper reach a PurchaseHandler bound to this controller.
        this.purchaseManager.purchaseUpdateListener = new PurchaseHandler(this);
        View view;

        // A resource flag picks between the full product layout and the no-payment layout with
        // only find-access and sign-in rows.
        if (getResources().getBoolean(R.bool.enable_purchase_options)) {

            // Throws at once if the purchases object is missing, before any view is built.
            Objects.requireNonNull(AppContainer.getInstance().getPurchases());
            view = inflater.inflate(R.layout.payment_options, container, false);

            setupToolbar(view, getString(R.string.select_product));

            titleView = (TextView) view.findViewById(R.id.product_title);

            productsItemsView = (ViewGroup) view.findViewById(R.id.products_items_view);
            productsView = (ViewGroup) productsItemsView.findViewById(R.id.products_view);
            ViewGroup parentProductView = (ViewGroup) view.findViewById(R.id.products_parent_view);
            progressBar = (ProgressBar) view.findViewById(R.id.products_loading_view);

            // The arguments must carry the issue response; later calls dereference
            // issuesResponse.service without a check.
            issuesResponse = getArgs().getParcelable(PARAM_ISSUE_RESPONSE);
            // The list stays hidden behind the spinner until the options arrive; showProducts
            // swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            productsItemsView.setVisibility(View.GONE);

            // The options load combines subscriptions, account data and SKU details; its observer
            // is kept in disposables so it is ended with the view.
            final jk.v_2<ProductOptions> observable = loadProductOptions(issuesResponse.service).q(kk.a_2.a());

            qk.g_2<ProductOptions> productOptionsObserver = new qk.g_2<>(new PaymentResultConsumer(this, 2), ok.a_2.e);
            observable.b(productOptionsObserver);
            disposables.b(productOptionsObserver);

            // The billing connection opens only when in-app purchases are enabled, the same
            // setting loadProductOptions checks before querying SKU details.
            if (AppContainer.getInstance().getSettings().inAppPurchases.enabled) {
                purchaseManager.startConnection();
            }

        } else {

            // No-payment branch: nothing is loaded, but issuesResponse is still read because
            // needsSignIn looks up its service.
            view = inflater.inflate(R.layout.payment_options_nopayment, container, false);
            setupToolbar(view, getString(R.string.premium_content));

            productsItemsView = (ViewGroup) view.findViewById(R.id.products_items_view);
            productsView = (ViewGroup) productsItemsView.findViewById(R.id.products_view);
            ViewGroup parentProductView = (ViewGroup) view.findViewById(R.id.products_view);

            issuesResponse = getArgs().getParcelable(PARAM_ISSUE_RESPONSE);

            View findAccessLayout = view.findViewById(R.id.product_find_access);
            ProductViewHolder findAccessHolder = new ProductViewHolder(findAccessLayout);
            findAccessHolder.logoView.setVisibility(View.VISIBLE);
            findAccessHolder.descriptionView.setVisibility(View.VISIBLE);
            findAccessHolder.titleView.setText(R.string.nearby_gifts);
            findAccessHolder.descriptionView.setText(R.string.nearby_gifts_description);
            findAccessHolder.logoView.setImageResource(R.drawable.i_hotspot);
            findAccessHolder.logoView.setColorFilter(AppContainer.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green));
            // The find-access row gets PaymentClickListener index 1 and the sign-in row below gets
            // index 2.
            findAccessHolder.itemView.setOnClickListener(new PaymentClickListener(this, 1));

            // The find-access row shows only when hotspots are enabled in settings.
            findAccessLayout.setVisibility(AppContainer.getInstance().getSettings().hotspots.enabled ? View.VISIBLE : View.GONE);

            View signInLayout = view.findViewById(R.id.product_sign_in);
            ProductViewHolder signInHolder = new ProductViewHolder(signInLayout);
            signInHolder.logoView.setVisibility(View.VISIBLE);
            signInHolder.descriptionView.setVisibility(View.VISIBLE);
            signInHolder.titleView.setText(R.string.sing_in);
            signInHolder.descriptionView.setText(R.string.sing_in_description);
            signInHolder.logoView.setImageResource(R.drawable.ic_user);
            signInHolder.logoView.setColorFilter(AppContainer.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green));
            signInHolder.itemView.setOnClickListener(new PaymentClickListener(this, 2));

            // Example: no stored service for this issue's service name, or a stored device
            // account, makes the sign-in row visible; a registered, non-device account hides it.
            boolean isNeedLogin = needsSignIn();
            signInLayout.setVisibility(isNeedLogin ? View.VISIBLE : View.GONE);
        }

        // Registered in both branches, so the NoDataEvent listener is active whatever the layout.
        disposables.b(EventBus.EventBusInstance.listen(NoDataEvent.class).l(new PaymentResultConsumer(this, 0)));
            
        // Called after the content is built; refreshProducts calls it again after it rebuilds the
        // rows.
        DialogUtils.resetDialogContentLayout(this);

        return view;
    }

    /**
     * On tablets the listener added in onAttach is removed here, so dialog router changes are only
     * handled while this view is attached.
     */
    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        if (DensityUtils.isTablet()) {
            Router dialogRouter = getDialogRouter();
            dialogRouter.removeChangeListener(this);
        }
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (DensityUtils.isTablet()) {
            Router dialogRouter = getDialogRouter();
            dialogRouter.addChangeListener(this);
        }
    }

    /**
     * Hides the dialog content when another screen is pushed over this one and shows it again when
     * the screen above is popped; the check on getCurrentController limits this to changes whose
     * parent controller currently shows this one.
     */
    @Override
    public void onChangeCompleted(@Nullable Controller to, @Nullable Controller from,
                  boolean isPushPessage, @NonNull ViewGroup container,
                  @NonNull ControllerChangeHandler handler) {

        if (isAttached()) {

            if (isPushPessage) {

                if (from instanceof BaseController && ((BaseController) from).getCurrentController() == this) {
                    setDialogVisibility(false);
                }

            } else if (to instanceof BaseController && ((BaseController) to).getCurrentController() == this) {
                setDialogVisibility(true);
            }
        }
    }

    /**
     * Required by the listener interface; only completed changes matter here.
     */
    @Override
    public void onChangeStarted(@Nullable Controller to, @Nullable Controller from,
                  boolean isPushPessage, @NonNull ViewGroup container,
                  @NonNull ControllerChangeHandler handler) {

    }

    /**
     * Stores the toolbar because onPointChanged adds its height to the dialog size; the close icon
     * is optional in the layout, hence the null check.
     */
    public final void setupToolbar(View root, String title) {
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);

        TextView titleView = (TextView) root.findViewById(R.id.dialog_title);
        titleView.setText(title);

        ImageView closeView = (ImageView) toolbar.findViewById(R.id.dialog_close);
        if (closeView != null) {
            closeView.setImageResource(R.drawable.ic_close);
            closeView.setOnClickListener(new PaymentClickListener(this, 0));
        }
    }

    /**
     * Only RESULT_OK results are acted on; any other code or result is just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.debug(PAYMENT_TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode
                + ", data=" + (data != null ? data.getExtras() : "null"));

        // Subscription picked while a registered service was already present: go straight to the
        // purchase step.
        if (requestCode == REQUEST_SELECT_SUBSCRIPTION && resultCode == Activity.RESULT_OK) {

            selectedSubscription = data.getParcelableExtra(PARAM_SELECTED_SUBSCRIPTION);
            purchaseMode = SUBSCRIPTION_MODE;

            startSubscriptionPurchase();

        } else if (requestCode == REQUEST_PURCHASE && resultCode == Activity.RESULT_OK) {

            openIssueAfterPurchase();
            finish(Activity.RESULT_OK, null);

        } else if (requestCode == REQUEST_SELECT_SERVICE && resultCode == Activity.RESULT_OK) {

            // Authorization may return a newly created service; it replaces the issue's service
            // before products reload for it.
            if (data != null && data.getParcelableExtra("extra_created_service") != null) {
                Service service = data.getParcelableExtra("extra_created_service");
                issuesResponse.service = service;
                loadProducts(service);

            } else {

                // Without a returned service the session services decide: exactly one loads
                // directly, otherwise the user picks from a dialog.
                List<Service> services = AppContainer.getInstance().getSessionStore().getServices();

                if (services.size() == 1) {

                    loadProducts(services.get(0));

                } else {

                    // Names are filled in list order so the tapped position in the dialog matches
                    // the same index in services given to DialogClickListener.
                    String[] entries = new String[services.size()];
                    int i = 0;
                    for (Service service : services) {
                        entries[i] = service.getDisplayName();
                        i++;
                    }

                    ContextThemeWrapper themedContext = new ContextThemeWrapper(
                            getActivity(),
                            R.style.Theme_Pressreader_Info_Dialog_Alert);

                    AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
                    builder.setTitle(R.string.authorization_select_service).setItems(entries, new DialogClickListener(PaymentOptionsController.this, services));
                    builder.create().show();
                }
            }

        } else if (requestCode == REQUEST_MANAGE_SUBSCRIPTIONS && resultCode == Activity.RESULT_OK) {

            // Manage path: the subscription was picked without a registered service, so
            // requireServiceSetup checks again and may open authorization first.
            selectedSubscription = data.getParcelableExtra(PARAM_SELECTED_SUBSCRIPTION);
            purchaseMode = SUBSCRIPTION_MODE;

            requireServiceSetup();

        } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {

            // After login the session's current service becomes the issue's service, the sign-in
            // row is hidden and ordering runs with no Play purchase.
            Service selectedService = AppContainer.getInstance().getSessionStore().getCurrentService();
            issuesResponse.service = selectedService;
            View root = productsView;
            root.findViewById(R.id.product_sign_in).setVisibility(View.GONE);
            orderAndOpenNewspaper(null);

        }
    }

    /**
     * Returns true when a registered service already exists; otherwise opens authorization with
     * REQUEST_SELECT_SERVICE, starts listening for ServicePair events that pass ItemPredicate, and
     * returns false so the caller knows the flow is still pending.
     */
    public boolean requireServiceSetup() {
        if (hasActiveService()) {
            return true;
        }

        Bundle args = new Bundle();
        args.putBoolean(PARAM_RETURN_TO_PAYMENT, true);
        args.putParcelable(PARAM_ISSUE_RESPONSE, issuesResponse);

        final ScreenNavigator logger = AppContainer.getInstance().getLogger();
        logger.openAuthorization(getDialogRouter(), args, REQUEST_SELECT_SERVICE);

        disposables.b(EventBus.EventBusInstance.listen(ServicePair.class).f(new ItemPredicate(this)).l(new PaymentResultConsumer(this, 1)));

        return false;
    }

    /**
     * Prefers the session's service with the same name as the issue's service and falls back to
     * the issue's own service when the session has none, then reports whether it belongs to a
     * registered user.
     */
    public final boolean hasActiveService() {
        Service activeService = AppContainer.getInstance().getSessionStore().getService(issuesResponse.service.getName());
        if (activeService == null) {
            activeService = issuesResponse.service;
        }
        return activeService.isRegisteredUser();
    }

    /**
     * True when the session has no service of this name or has only a device account for it.
     */
    public final boolean needsSignIn() {
        Service deviceService = AppContainer.getInstance().getSessionStore().getService(issuesResponse.service.getName());
        return deviceService == null || deviceService.isDeviceAccount();
    }

    /**
     * Shows the spinner, then requests the subscription status for the given service and hands the
     * result to a SwitchConsumer bound to the same service.
     */
    public final void loadProducts(final Service service) {

        progressBar.setVisibility(View.VISIBLE);
        productsItemsView.setVisibility(View.GONE);

        jk.m_2 single = SubscriptionApi.subscriptionStatusSingle(service);

        jk.u_2 scheduler = kk.a_2.a();
        lk.b_2 disposable = new tk.e_2<>(single, scheduler).b(new SwitchConsumer(this, service));
        disposables.b(disposable);
    }

    /**
     * Rebuilds every product row: fixed single-issue row, bundle rows, Play rows, subscription
     * rows, then the fixed compare, find-access, footer and sign-in parts. It reads getView(), so
     * it must run while the view exists.
     */
    public void refreshProducts(ProductOptions productOptions) {
        View root = getView();
        titleView.setText(issuesResponse.getTitle());

        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        productsView.removeAllViews();

        addPayAsYouGoOption(root);

        List<BundleProduct> products = issuesResponse.bundles;
        if (products != null && products.size() > 0) {
            for (BundleProduct product : products) {
                ProductViewHolder productHolder = new ProductViewHolder(LayoutInflater.from(productsView.getContext()).inflate(R.layout.payment_product_info, productsView, false));

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productHolder.rootView.getLayoutParams();
                // The margin scales with density: at density 2.0 the top margin is 10 * 2.0 = 20
                // pixels.
                params.setMargins(0, (int) (10 * DensityUtils.density), 0, 0);

                productHolder.titleView.setText(product.title);

                productHolder.priceView.setText(product.priceText);
                productHolder.priceView.setVisibility(View.VISIBLE);

                // Only auto-renewable bundles get the auto-renew note; others leave the
                // description as the layout has it.
                if (product.isAutoRenewable) {
                    productHolder.descriptionView.setText(R.string.auto_renewed);
                    productHolder.descriptionView.setVisibility(View.VISIBLE);
                }

                // Each row gets its own listener carrying the bundle it shows.
                final ClickActionListener clickListener = new ClickActionListener(this, product);
                productHolder.itemView.setOnClickListener(clickListener);
                productsView.addView(productHolder.rootView);
            }
        }
        addIapProducts();
        addSubscriptionProducts(productOptions, root);


        // Despite its local name, this holder binds the compare view and gets listener index 3;
        // the find-access row below gets index 4.
        ProductViewHolder payAsYouGoHolder = new ProductViewHolder(root.findViewById(R.id.product_compare_pans));
        payAsYouGoHolder.titleView.setText(R.string.product_compare);
        payAsYouGoHolder.itemView.setOnClickListener(new PaymentClickListener(this, 3));

        ProductViewHolder findAccessHolder = new ProductViewHolder(root.findViewById(R.id.product_find_access));
        findAccessHolder.logoView.setVisibility(View.VISIBLE);
        findAccessHolder.titleView.setText(R.string.product_find_access);
        findAccessHolder.logoView.setImageResource(R.drawable.i_hotspot);
        findAccessHolder.logoView.setColorFilter(AppContainer.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green));
        findAccessHolder.itemView.setOnClickListener(new PaymentClickListener(this, 4));

        TextView footerView = (TextView) root.findViewById(R.id.product_footer);
        // The footer string is HTML; its link underlines are removed and LinkMovementMethod makes
        // the links tappable.
        Spannable footerText = (Spannable) Html.fromHtml(AppContainer.getInstance().appContext.getString(R.string.product_footer));
        URLSpanNoUnderline.removeUnderlines(footerText);
        footerView.setText(footerText);
        footerView.setMovementMethod(LinkMovementMethod.getInstance());
        footerView.setLinkTextColor(AppContainer.getInstance().appContext.getResources().getColorStateList(R.color.pressreader_main_green));

        View hotSpotLayout = root.findViewById(R.id.product_find_access_layout);
        hotSpotLayout.setVisibility(AppContainer.getInstance().getSettings().hotspots.enabled ? View.VISIBLE : View.GONE);

        setupSignInPrompt(root);

        DialogUtils.resetDialogContentLayout(PaymentOptionsController.this);
    }

    /**
     * Adds one row per Play product after the bundles: the fixed buy-with-Play title, the product
     * title as description, its price and the logo. A null or empty list adds nothing.
     */
    public void addIapProducts() {
        List<IapProduct> iapProducts = issuesResponse.iapProducts;
        if (iapProducts != null && iapProducts.size() > 0) {
            for (IapProduct product : iapProducts) {
                ProductViewHolder productHolder = new ProductViewHolder(LayoutInflater.from(productsView.getContext()).inflate(R.layout.payment_product_info, productsView, false));

                int margin = (int) (10 * DensityUtils.density);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) productHolder.rootView.getLayoutParams();
                params.setMargins(0, margin, 0, 0);

                productHolder.titleView.setText(R.string.product_buy_with_play);
                productHolder.descriptionView.setText(product.title);
                productHolder.priceView.setText(product.priceText);
                productHolder.descriptionView.setVisibility(View.VISIBLE);
                productHolder.logoView.setVisibility(View.VISIBLE);
                productHolder.priceView.setVisibility(View.VISIBLE);

                final ClickActionListener clickListener = new ClickActionListener(this, product);
                productHolder.itemView.setOnClickListener(clickListener);
                productsView.addView(productHolder.rootView);
            }
        }
    }

    /**
     * Fills the featured container, if the layout has one, with one row per visible subscription.
     * Rows with trial info show two formatted promo lines and a subscribe button instead of the
     * price; the button and the row share one listener.
     */
    public final void addSubscriptionProducts(ProductOptions productOptions, View root) {
        ViewGroup promoContainer = (ViewGroup) root.findViewById(R.id.featured_products);

        if (promoContainer != null) {
            if (productOptions.visibleSubscriptions == null) {
                promoContainer.setVisibility(View.GONE);

            } else {
                promoContainer.removeAllViews();

                for (Subscription subscription : productOptions.visibleSubscriptions) {

                    // Inflated against productsView only for its layout context; the row is added
                    // to promoContainer with explicit params below.
                    View itemView = LayoutInflater.from(productsView.getContext()).inflate(R.layout.payment_product_info, productsView, false);

                    final ClickActionListener clickListener = new ClickActionListener(this, subscription);

                    ProductViewHolder productHolder = new ProductViewHolder(itemView);
                    productHolder.titleView.setText(subscription.title);
                    productHolder.descriptionView.setText(R.string.product_unlimited_issues);
                    productHolder.priceView.setText(subscription.price);
                    productHolder.descriptionView.setVisibility(View.VISIBLE);
                    productHolder.priceView.setVisibility(View.VISIBLE);

                    if (subscription.trialInfo != null) {
                        Resources resources = itemView.getResources();

                        String promo = resources.getString(R.string.pressreader_7day_trial_2018_list_description);
                        // formatDescription fills the resource text with this subscription's own
                        // details.
                        String result = subscription.formatDescription(promo);

                        TextView promoDescription = (TextView) itemView.findViewById(R.id.promo_description);
                        promoDescription.setText(result);
                        promoDescription.setVisibility(View.VISIBLE);

                        promo = resources.getString(R.string.pressreader_7day_trial_2018_list_description_date_price);
                        result = subscription.formatDescription(promo);

                        TextView promoDatePriceDescription = (TextView) itemView.findViewById(R.id.promo_description_date_price);
                        promoDatePriceDescription.setText(result);
                        promoDatePriceDescription.setVisibility(View.VISIBLE);

                        productHolder.priceView.setVisibility(View.GONE);

                        View promoSubscribe = (View) itemView.findViewById(R.id.promo_subscribe);
                        promoSubscribe.setVisibility(View.VISIBLE);
                        promoSubscribe.setOnClickListener(clickListener);
                    }

                    productHolder.rootView.setOnClickListener(clickListener);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 10 dp gap below each subscription row, converted to pixels.
                    params.bottomMargin = DensityUtils.dpToPx(10);

                    promoContainer.addView(itemView, params);
                }
            }
        }
    }

    /**
     * Shows the sign-in container only when needsSignIn holds, and routes taps on the HTML link to
     * a PaymentPromptCallback instead of opening it directly.
     */
    public void setupSignInPrompt(View root) {

        boolean isNeedSignIn = needsSignIn();
        root.findViewById(R.id.product_sign_in_container).setVisibility(isNeedSignIn ? View.VISIBLE : View.GONE);

        TextView signInView = (TextView) root.findViewById(R.id.product_sign_in);
        Spannable footerText = (Spannable) Html.fromHtml(AppContainer.getInstance().appContext.getString(R.string.sign_in_now));
        URLSpanNoUnderline.removeUnderlines(footerText);
        signInView.setText(footerText);
        signInView.setMovementMethod(LinkMovements.create(new PaymentPromptCallback(this)));
        signInView.setLinkTextColor(AppContainer.getInstance().appContext.getResources().getColorStateList(R.color.pressreader_main_green));
    }

    /**
     * Binds the fixed single-issue row to the issue's date and price, with PaymentClickListener
     * index 5.
     */
    public final void addPayAsYouGoOption(View root) {
        ProductViewHolder payAsYouGoHolder = new ProductViewHolder(root.findViewById(R.id.product_pay_as_you_go));
        payAsYouGoHolder.titleView.setText(R.string.product_single_issue);
        payAsYouGoHolder.descriptionView.setText(formatDate(issuesResponse.getIssueDate()));
        payAsYouGoHolder.priceView.setText(issuesResponse.getPrice());
        payAsYouGoHolder.priceView.setVisibility(View.VISIBLE);
        payAsYouGoHolder.descriptionView.setVisibility(View.VISIBLE);
        payAsYouGoHolder.itemView.setOnClickListener(new PaymentClickListener(this, 5));
    }

    /**
     * Posts a library update for this issue's service and key first; the issue is opened only when
     * openAfterPurchase is set, and the host activity must be a ReaderActivity for the cast.
     */
    public final void openIssueAfterPurchase() {
        EventBus eventBus = EventBus.EventBusInstance;
        eventBus.subject.b(new MyLibraryManager.LibraryUpdateEvent(issuesResponse.service, issuesResponse.getIssueKey(), true));

        if (issuesResponse.openAfterPurchase) {
            MyLibraryNavigator.openByKey((ReaderActivity) getActivity(), issuesResponse.getIssueKey(), issuesResponse.getIssueDate());
        }
    }

    /**
     * Copies the issue's key, date, service, origin and tracking data into the opener on every
     * call, so a reused opener always carries the current service. item is null on the login path
     * and a Play purchase otherwise.
     */
    public final void orderAndOpenNewspaper(Purchase item) {

        AppLog.debug(PAYMENT_TAG, "orderAndOpenNewspaper item=" + item);

        if (orderHandler == null) {
            orderHandler = AppContainer.getInstance().createPresenter((ReaderActivity) getActivity());
        }
        IssueOpener opener = orderHandler;
        opener.issueKey = issuesResponse.getIssueKey();
        opener.issueDate = issuesResponse.getIssueDate();
        opener.service = issuesResponse.service;
        opener.purchase = item;
        opener.origin = issuesResponse.origin;
        opener.openAfterPurchase = issuesResponse.openAfterPurchase;
        opener.fromPayment = true;
        opener.trackingInfo = issuesResponse.trackingInfo;
        opener.fallbackListener = new PurchaseCallback(this);
        opener.open();
    }

    /**
     * INVISIBLE keeps the dialog content's space in the layout while hiding it; nothing happens
     * unless the parent is a DialogWrapperController.
     */
    public final void setDialogVisibility(boolean visible) {
        Controller container = getParentController();
        if (container instanceof DialogWrapperController) {

            View childView = ((DialogWrapperController) container).dialogContent;
            childView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Sizes the dialog. While loading, the height is 96 dp per Play product, e.g. two products at
     * density 2.0 give 2 * 192 = 384 pixels, or half the display when there are none; once loaded
     * it is the first child's height plus the toolbar plus 20 dp. The width comes from a fixed
     * dimension.
     */
    @Override
    public void onPointChanged(int displayHeight, Point point) {
        View root = getView();
        if (root != null) {
            if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                int requiredHeight = issuesResponse.iapProducts.size() * DensityUtils.dpToPx(96);
                point.y = requiredHeight == 0 ? displayHeight / 2 : requiredHeight;
            } else {
                int childHeight = productsItemsView.getChildAt(0).getHeight();
                point.y = childHeight + toolbar.getHeight() + DensityUtils.dpToPx(20);
            }
            point.x = root.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    /**
     * Ends the trial presenter's registrations, the billing connection, this controller's
     * registrations and the opener, in that order.
     */
    @Override
    public void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        if (loadingDialog != null) {
            loadingDialog.disposables.d();
            loadingDialog = null;
        }

        purchaseManager.endConnection();
        disposables.d();
        if (orderHandler != null) {
            orderHandler.dispose();
        }
    }

    /**
     * Opens the purchase screen for the chosen bundle; its OK result under REQUEST_PURCHASE leads
     * to openIssueAfterPurchase.
     */
    public final void openBundlePurchase() {
        ScreenNavigator logger = AppContainer.getInstance().getLogger();
        Router dialogRouter = getDialogRouter();
        Bundle args = new Bundle();
        args.putParcelable("selected_bundle_product", selectedBundle);
        args.putParcelable("get_issues_response", issuesResponse);
        args.putParcelable("billing_info", billingInfo);
        logger.pushServiceSubscription(dialogRouter, args, REQUEST_PURCHASE);
    }

    /**
     * Without trial info the subscription purchase screen opens directly; with a trial a new
     * TrialPresenter is started, after ending the registrations of any previous one so only one
     * runs.
     */
    public final void startSubscriptionPurchase() {
        if (selectedSubscription == null || selectedSubscription.trialInfo == null) {

            ScreenNavigator logger = AppContainer.getInstance().getLogger();
            logger.openSubscriptionPurchase(getDialogRouter(), selectedSubscription, billingInfo, issuesResponse.service, false, REQUEST_PURCHASE);

        } else {

            if (loadingDialog != null) {
                loadingDialog.disposables.d();
                loadingDialog = null;
            }

            loadingDialog = new TrialPresenter(getActivity());
            loadingDialog.onTrialSuccess = new MultiTask(this);
            loadingDialog.resume();
        }
    }

    /**
     * Same purchase screen as openBundlePurchase but without a selected bundle.
     */
    public final void openPaymentDialog() {
        ScreenNavigator logger = AppContainer.getInstance().getLogger();
        Router dialogRouter = getDialogRouter();
        Bundle args = new Bundle();
        args.putParcelable("get_issues_response", issuesResponse);
        args.putParcelable("billing_info", billingInfo);
        logger.pushServiceSubscription(dialogRouter, args, REQUEST_PURCHASE);
    }

    /**
     * The request code chosen here decides the later path: with a registered service the result
     * goes straight to purchase, without one it goes through requireServiceSetup. The cast needs
     * subscriptions to be an ArrayList.
     */
    public final void showPurchaseOptions() {
        Router dialogRouter = getDialogRouter();
        if (dialogRouter != null) {

            ScreenNavigator logger = AppContainer.getInstance().getLogger();
            logger.openSubscriptionList(dialogRouter, issuesResponse.service, (ArrayList<Subscription>) productOptions.subscriptions, issuesResponse.subscriptionContext, hasActiveService() ? REQUEST_SELECT_SUBSCRIPTION : REQUEST_MANAGE_SUBSCRIPTIONS);
        }
    }

    /**
     * Combines cached subscriptions, account data and SKU details for the issue's Play product ids
     * through UserInfoFactory; with in-app purchases disabled an empty map is supplied in place of
     * the SKU query.
     */
    public final jk.v_2<ProductOptions> loadProductOptions(Service service) {

        jk.v_2 subscriptionsSingle = DateFormats.wrap(serviceStore.getCachedSubscriptions(service, true));

        jk.v_2 infoSingle = productRepository.loadCcData(service, true, true);

        List<String> iapIds = issuesResponse.getIapProductIds();

        return jk.v_2.B(subscriptionsSingle, infoSingle,
                AppContainer.getInstance().getSettings().inAppPurchases.enabled ? purchaseManager.querySkuDetails(iapIds) : jk.v_2.o(Collections.emptyMap()),
                new UserInfoFactory(this));
    }

    /**
     * Reverses the loading state set in onCreateView and loadProducts.
     */
    public final void showProducts() {
        progressBar.setVisibility(View.GONE);
        productsItemsView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the logo, title, price and description views by fixed ids in any product layout; it
     * is used outside a RecyclerView as a plain view holder.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView titleView;
        public TextView priceView;
        public TextView descriptionView;
        public View rootView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            titleView = (TextView) itemView.findViewById(R.id.product_title);
            descriptionView = (TextView) itemView.findViewById(R.id.product_description);
            priceView = (TextView) itemView.findViewById(R.id.product_price);
            logoView = (ImageView) itemView.findViewById(R.id.product_logo);
        }
    }

    /**
     * Inner class, so it reads the outer issuesResponse and disposables. For PressDisplay services
     * the list is filtered by FilterPredicate.subscriptionFilter and handed to a ResultConsumer;
     * otherwise one visible subscription is picked: the first inactive one, or the first overall
     * if all are active. Example: [active A, inactive B, inactive C] gives [B]; [active A, active
     * B] gives [A]; an empty list gives none.
     */
    public class ProductOptions {
        public List<Subscription> visibleSubscriptions = new ArrayList<>();
        public List<Subscription> subscriptions;

        @Nullable
        public SparseArray<RegistrationField> iapInfo;

        public ProductOptions(List<Subscription> subscriptions, SparseArray<RegistrationField> iapInfo) {
            this.subscriptions = subscriptions;
            this.iapInfo = iapInfo;

            if (issuesResponse.service.isPressDisplay()) {
                disposables.b(new vk.l_2<>(jk.p_2.i(subscriptions), FilterPredicate.subscriptionFilter)
                        .n(new ResultConsumer(this), ok.a_2.e, ok.a_2.c, ok.a_2.d));

            } else {

                if (subscriptions.size() < 1) {
                    return;
                }

                for (Subscription subscription : subscriptions) {
                    if (!subscription.isActive()) {
                        visibleSubscriptions.add(subscription);
                        return;
                    }
                }

                visibleSubscriptions.add(subscriptions.get(0));
            }
        }
    }

    /**
     * Keeps the trial presenter now shown; null once its dialog has ended.
     */
    public final void setDialog(TrialPresenter dialog) {
        // Unlike startSubscriptionPurchase, this does not end the registrations of the presenter
        // it replaces.
        loadingDialog = dialog;
    }
}
