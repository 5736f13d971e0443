/*
 * Builds and fills the account details screen for one Service, found in the session store by the
 * long "service_id" argument. onCreateView resolves the service, inflates the layout and wires
 * clicks through ActionClickListener codes. It then calls refreshContent to draw what the fields
 * already hold, and loadAccountData to start the subscription, card, product and social-account
 * requests. Those requests return on the main thread through consumers that hold this controller.
 * The subscription, products, socialAccounts and socialAccountsById fields are null until
 * assigned, and the show methods draw a progress spinner while their data is missing. Every
 * request is kept in one CompositeDisposable, which is cleared when the view is destroyed.
 * setUserInfo, from AccountCallback, rebuilds the profile rows and the consent switches.
 */
package app.account2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.access.NetworkUtils;
import app.access.SubscriptionState;
import app.account3.EmailConsentController;
import app.articledetail.BaseController;
import app.avatar.AvatarUploadPresenter;
import app.bundles.UserBundleProduct;
import app.catalog2.SubscriptionApi;
import app.catalog2.UserBundlesCall;
import app.di2.AppComponent;
import app.di2.AppComponent2;
import app.di.AppContainer;
import app.device.AppSettings;
import app.issues4.AccountInfoRepository;
import app.presenter.AccountPresenter;
import app.fensator.TrialPresenter;
import kk.AndroidSchedulers;
import singles.CallableObservable;
import observers.CallbackObserver;
import lk.CompositeDisposable;
import io.reactivex.Single;
import fl.Schedulers;
import app.task.ServiceLocator;
import app.userinfo.GetUserInfoCall;
import androidx.core.content.ContextCompat;
import u5.Intrinsics;
import display.DensityUtils;
import app.view.AccountCallback;
import app.article3.ErrorConsumer;
import app.article3.SwitchConsumer;
import analytics3.ArticleMapper;
import analytics3.ParsingMapper;
import app.more.MoreView;
import app.unlink.UnlinkListener;
import postInterests.CollectionClickListener;

import com.bluelinelabs.conductor.Controller;
import com.bumptech.glide.Glide;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.registration.RegistrationConstants;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.view.model.UserInfo;

import externalauth.ExternalAuthInfo;
import externalauth.ExternalSystem;
import externalauth.ExternalSystemRegistry;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import registration.RegistrationField;

public class AccountDetailsController extends BaseController implements
        MoreView, AccountCallback, EmailConsentController.DismissListener {

    /**
     * Glide loads the remote photo into this view in loadAvatar, and getAvatarView returns it.
     */
    public ImageView avatar;
    /**
     * Assigned in onCreateView. Most methods below use it without a null check, so they may only
     * run after onCreateView has found a non-null service.
     */
    public Service service;
    public AccountPresenter accountPresenter;
    /**
     * Taken from the app component in onCreateView. Its card-data request is zipped with the
     * subscription request in loadAccountData.
     */
    public AccountInfoRepository profilePresenter;
    public SettingsActionView signOutAction;

    public Toolbar toolbar;
    /**
     * Holds at most one TrialPresenter. Its disposables are disposed before it is replaced in
     * onActivityResult and when the view is destroyed.
     */
    public TrialPresenter paymentDialog;
    /**
     * The external systems to list. While this or socialAccountsById is null, showSocialAccounts
     * draws a spinner instead of rows.
     */
    public Collection<ExternalSystem> socialAccounts;
    /**
     * Maps an external system id to the account linked with it. A system with no entry is drawn
     * with an empty description.
     */
    public Map<String, ExternalAuthInfo> socialAccountsById;

    /**
     * Every request started in loadAccountData and loadUserInfo is added here, so one clear in
     * onDestroyView disposes all of them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public List<UserBundleProduct> products;

    /**
     * Passed to RegistrationConstants.getFields when the payment dialog is opened for a
     * subscription that has no product.
     */
    @Nullable
    public SparseArray<RegistrationField> paymentCards;
    /**
     * Copies the offers consent flag from the last setUserInfo call. The switch wiring reads it
     * through CheckBoxClickListener code 1.
     */
    public boolean offersSubscribed = false;
    /**
     * Copies the news digest consent flag from the last setUserInfo call, alongside
     * CheckBoxClickListener code 0.
     */
    public boolean newsDigestSubscribed = false;

    /**
     * Gets each OK activity result first. When it returns true, the result is treated as handled.
     */
    public AvatarUploadPresenter socialLinker;

    /**
     * The parent controller may implement this. isSubscriptionEditable chooses between the avatar
     * container and the plain info header, and it decides the name row's divider in setUserInfo.
     */
    public interface AccountDetailsListener {
        void onServiceSelected(Service service);
        void onServiceRemoved(Service host);
        void onAccountUpdated();
        boolean isSubscriptionEditable();
    }

    public AccountDetailsController(Bundle args) {
        super(args);
    }

    /**
     * When null and the service is enabled, showSubscriptionAndProducts draws a spinner in the
     * subscription block.
     */
    public SubscriptionState subscription;

    /**
     * Null until onCreateView runs, so refreshContent returns early before then.
     */
    public View rootView;

    @Override
    public void showProgress() {
        // Appends a spinner to the info container. hideProgress does nothing. The spinner goes
        // away because setUserInfo and loadAccountData remove every child after the first.
        LayoutInflater.from(getActivity()).inflate(R.layout.simple_progress, (ViewGroup) rootView.findViewById(R.id.info_container), true);
    }

    @Override
    public void selectHomeFeedSection() {

    }


    @Override
    public void hideProgress() {

    }

    /**
     * Inflated with attachToRoot false and then added by hand, so the inflated row itself is
     * returned and callers can set a click listener or padding on it. A null or empty value hides
     * the description text.
     */
    public final View addAccountLine(ViewGroup container, String name, String value) {
        View accountLine = LayoutInflater.from(getActivity()).inflate(R.layout.account_line, container, false);
        ((TextView) accountLine.findViewById(R.id.label)).setText(name);
        View description = accountLine.findViewById(R.id.description_text);
        ((TextView)description).setText(value);
        description.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        container.addView(accountLine);
        return accountLine;
    }

    /**
     * Adds a name/value row with the service's display name. It is returned so callers can hide
     * its divider.
     */
    public final SettingsPropertyView addServiceNameRow(ViewGroup container) {
        SettingsPropertyView property = new SettingsPropertyView(container.getContext());
        property.getName().setText(getString(R.string.account_service_name));
        property.getValue().setText(service.getDisplayName());
        container.addView(property);
        return property;
    }

    /**
     * Has three states: data not loaded yet shows a spinner, an empty system list hides the whole
     * social section, and otherwise there is one row per system. The container is emptied first,
     * so repeated calls do not duplicate rows.
     */
    public final void showSocialAccounts(View parent) {
        ViewGroup container = (ViewGroup) parent.findViewById(R.id.social_accounts_container);
        container.removeAllViews();
        if (socialAccounts == null || socialAccountsById == null) {
            LayoutInflater.from(getActivity()).inflate(R.layout.simple_progress, container, true);
        } else if (socialAccounts.isEmpty()) {
            setSocialAccountsVisible(false);
        } else {
            for (ExternalSystem system : socialAccounts) {
                final ExternalAuthInfo externalAccount;
                if (socialAccountsById != null) {
                    externalAccount = socialAccountsById.get(system.getId());
                } else {
                    externalAccount = null;
                }
                String name = externalAccount != null ? externalAccount.displayName : null;
                View accountLine = addAccountLine(container, system.getTitle(), name);
                // Each row gets the settings block's horizontal padding, while its own top and
                // bottom padding is kept.
                int padding = container.getContext().getResources().getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding);
                accountLine.setPadding(padding, accountLine.getPaddingTop(), padding, accountLine.getPaddingBottom());
                OvalButton socialIcon = (OvalButton) accountLine.findViewById(com.facebook.core.R.id.icon);
                socialIcon.setVisibility(View.VISIBLE);
                // The icon is only decoration. Clicks are handled by the row's
                // CollectionClickListener, which receives the linked account (possibly null) and
                // the system.
                socialIcon.setEnabled(false);
                socialIcon.setImageResource(system.getIconRes());
                socialIcon.setColor(getResources().getColor(system.getColorRes()));
                socialIcon.setBorderColor(getResources().getColor(system.getBorderColorRes()));
                accountLine.setOnClickListener(new CollectionClickListener(this, externalAccount, system));
            }
        }
    }

    /**
     * Checks the connection at call time, so the result can differ between calls. Device accounts,
     * disabled services and a null service are never editable.
     */
    public final boolean canEditAccount() {
        boolean connected = NetworkUtils.isConnectedNow();
        return service != null && !service.isDeviceAccount() &&
                connected && service.enabled;
    }

    /**
     * Needs the feature flag to be on and a trial-eligible, online service.
     */
    public final boolean isSocialLinkable() {
        return AppContainer.getInstance().getSettings().featureFlags.enabled &&
                service.trialEligible && !service.offline;
    }


    /**
     * The subscription and product blocks are hidden whenever the app-mode setting is enabled.
     */
    public final boolean shouldShowSubscriptions() {
        return !AppContainer.getInstance().getSettings().appMode.enabled;
    }

    /**
     * Draws only from fields that are already held, without starting any request. It does nothing
     * while the controller is finishing, before the view exists, or without a service.
     */
    public final synchronized void refreshContent() {
        if (isFinishing() || rootView == null) {
            return;
        }
        if (service == null) return;
        loadAvatar(service);
        if (shouldShowSubscriptions()) {
            showSubscriptionAndProducts();
        }
        // The social section is shown only for a non-device account that passes isSocialLinkable.
        // In every other case it is hidden.
        if (isSocialLinkable() && service.trialEligible &&
                !service.isDeviceAccount() && !service.offline) {
            showSocialAccounts(rootView);
        } else {
            setSocialAccountsVisible(false);
        }
    }

    /**
     * Starts the network loads when online. When offline, it hides the social section, hides the
     * subscription holder and disables the payment row. In both cases it then adjusts the info
     * block according to canEditAccount.
     */
    public final void loadAccountData() {
        if (NetworkUtils.isConnectedNow()) {
            if (shouldShowSubscriptions()) {
                CallbackObserver subscriptionObserver = new CallbackObserver<>(new ControllerActionConsumer(this, 0),
                        ErrorHandlerConsumer.HANDLER_0);
                // zip waits for both the subscription and the card-data requests. If either fails,
                // the error goes to HANDLER_0 and the success consumer is not called.
                Single.zip(SubscriptionApi.loadSubscription(service),
                        profilePresenter.loadCcData(service, true, true), ResultCombiner.ENTRY_COMBINER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriptionObserver);
                disposables.add(subscriptionObserver);

                // Success goes to ControllerActionConsumer code 1. Errors are only logged through
                // ErrorConsumer.logAccountDetails.
                CallbackObserver productsObserver = new CallbackObserver<>(new ControllerActionConsumer(this, 1),
                        ErrorConsumer.logAccountDetails);
                // The user bundles call runs on the IO scheduler. Its result is handled on the
                // main thread.
                new CallableObservable<>(new UserBundlesCall<>(service), 1).subscribeOn(Schedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(productsObserver);
                disposables.add(productsObserver);
            }

            if (isSocialLinkable()) {

                // The list of systems depends on the app mode: sign-in systems when app mode is
                // enabled, and account-management systems otherwise.
                ExternalSystemRegistry externalAccounts = AppContainer.getInstance()
                        .getExternalSystemRegistry();
                final Single<Map<String, ExternalSystem>> providers;
                if (AppContainer.getInstance().getSettings().appMode.enabled) {
                    providers = externalAccounts.getSignInSystems();
                } else {
                    providers = externalAccounts.getManageAccountSystems();
                }
                // Success goes to consumer code 2 and failure to code 3, both with this
                // controller.
                CallbackObserver socialObserver = new CallbackObserver<>(new ControllerActionConsumer(this, 2),
                        new ControllerActionConsumer(this, 3));
                // Pairs the available systems with the server's "profile/ExternalSystems" answer,
                // parsed by PARSE_PROVIDERS. MAP_COMBINER joins the two.
                Single.zip(providers, new ApiRequest(service, "profile/ExternalSystems")
                        .prepare()
                        .parseWith(ArticleMapper.PARSE_PROVIDERS), MapListCombiner.MAP_COMBINER)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(socialObserver);
                disposables.add(socialObserver);
            }
        } else {
            setSocialAccountsVisible(false);
            rootView.findViewById(R.id.subcription_container_holder).setVisibility(View.GONE);
            rootView.findViewById(R.id.payment_container).setEnabled(false);
        }

        if (canEditAccount()) {
            accountPresenter.setEditable(false);
        } else {
            // In the non-editable case, the info block is cut back to its first child and shows
            // only the service name row, with its divider hidden.
            ViewGroup container = rootView.findViewById(R.id.info_container);
            while (container.getChildCount() > 1) {
                container.removeViewAt(1);
            }
            addServiceNameRow(container).getDivider().setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored in the args bundle, where isHideToolbar and updateToolbarVisibility read
     * it.
     */
    public void setHideToolbar(boolean hide) {
        getArgs().putBoolean("hideToolbar", hide);
        updateToolbarVisibility();
    }


    /**
     * Needs rootView, so it must not be called before onCreateView.
     */
    public final void setSocialAccountsVisible(boolean visible) {
        int value = visible ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.social_accounts_header).setVisibility(value);
        rootView.findViewById(R.id.social_accounts_container).setVisibility(value);
    }

    /**
     * The user info call runs on IO. A result goes to SwitchConsumer together with userName, and
     * an error goes to consumer code 6.
     */
    public final void loadUserInfo(String userName) {
        disposables.add(new CallableObservable<>(new GetUserInfoCall(service, 1), 1)
                .subscribeOn(Schedulers.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwitchConsumer(this, userName),
                        new ControllerActionConsumer(this, 6)));
    }


    /**
     * Each container keeps its first child and loses the rest, so the block can be redrawn
     * repeatedly without duplicates. It has three cases: a known subscription, a disabled service
     * without one, and otherwise a loading spinner.
     */
    public final void showSubscriptionAndProducts() {
        ViewGroup container = rootView.findViewById(R.id.subcription_container);
        while (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }

        if (subscription != null ) {
            if (service.isRegisteredUser()) {
                // For a registered user, the payment holder is hidden when the subscription is
                // paid externally. The subscription block becomes clickable as action 7.
                rootView.findViewById(R.id.payment_container_holder).setVisibility(subscription.externalPayment != null ? View.GONE : View.VISIBLE);
                container.setOnClickListener(new ActionClickListener(this, 7));
            }

            // Here the subscription title is the row label and the resource string is its
            // description. The date and credit rows below follow the same order.
            addAccountLine(container, subscription.title, getString(R.string.name));

            // A subscription that never expires shows no expiry row, even when it has a date.
            if (subscription.expirationDate != null && !subscription.neverExpires) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.date_format_2), Locale.getDefault());
                addAccountLine(container, dateFormat.format(subscription.expirationDate),
                        getString(R.string.expiration_date));
            }

            final AppSettings settings = AppContainer.getInstance().getSettings();

            // Credits are shown only for credit-based plans and only below the catalog limit. For
            // example, with a limit of 10, a balance of 3 shows "3", while a balance of 10 shows
            // nothing.
            if (subscription.creditBased && subscription.credits < settings.catalogSettings.creditLimit) {
                addAccountLine(container, String.valueOf(subscription.credits),
                        getString(R.string.remaining_credits));
            }

            ViewGroup productsHolder = rootView.findViewById(R.id.products_container_holder);
            // The product list is drawn only when it is non-null and non-empty. Otherwise its
            // holder is hidden.
            if (products != null && !products.isEmpty()) {
                productsHolder.setVisibility(View.VISIBLE);
                container = rootView.findViewById(R.id.products_container);
                while (container.getChildCount() > 1) {
                    container.removeViewAt(1);
                }

                for (UserBundleProduct product : products) {
                    View accountLine = LayoutInflater.from(getActivity())
                            .inflate(R.layout.account_product_line, container, false);
                    ((TextView) accountLine.findViewById(R.id.product_name))
                            .setText(product.bundleProduct.title);
                    // Without a renew date only the product description is shown. With one, the
                    // text is the description, a bar, the auto-renew label and the date as day,
                    // full month name and year.
                    if (product.renewDate == null) {
                        ((TextView) accountLine.findViewById(R.id.product_description))
                                .setText(product.bundleProduct.description);
                    } else {
                        ((TextView) accountLine.findViewById(R.id.product_description))
                                .setText(String.format("%s | %s %s ", product.bundleProduct.description,
                                        getString(R.string.auto_renewed), new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(product.renewDate)));
                    }
                    // Each product row forwards its click with the product to ClickActionListener.
                    accountLine.setOnClickListener(new app.click.ClickActionListener(this, product));
                    container.addView(accountLine);
                }
            } else {
                productsHolder.setVisibility(View.GONE);
            }
        } else if (!service.enabled) {
            // A disabled device account gets a row for resetting activation (action 8). Any other
            // disabled service gets a row with its user name (action 9).
            if (service.isDeviceAccount()) {
                addAccountLine(container, getString(R.string.error_access_account),  getString(R.string.error_please_reset_activation))
                        .setOnClickListener(new ActionClickListener(this, 8));
            } else {
                addAccountLine(container, service.userName, getString(R.string.account_name))
                        .setOnClickListener(new ActionClickListener(this, 9));
            }
        } else {
            LayoutInflater.from(getActivity()).inflate(R.layout.simple_progress, container, true);
        }
    }

    /**
     * When title is non-null, the menu first adds the account id as item 2. The unlink item always
     * uses Menu.FIRST. UnlinkListener gets the system and title to act on the chosen item.
     */
    public final void showSocialAccountMenu(View view, final ExternalSystem system, String accountId, final String title) {
        PopupMenu menu = new PopupMenu(getActivity(), view);
        if (title != null) {
            menu.getMenu().add(Menu.NONE, 2,
                    Menu.NONE, accountId);
        }
        menu.getMenu().add(Menu.NONE, Menu.FIRST,
                Menu.NONE, R.string.unlink);
        menu.show();
        menu.setOnMenuItemClickListener(new UnlinkListener(this, system, title));
    }

    @Override
    public ImageView getAvatarView() {
        return avatar;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void refresh() {
    }

    /**
     * Uses the preferred name when it is set, otherwise the display name, and overrides either one
     * for device accounts. It returns null when there is no service.
     */
    @Override
    public String getTitle() {
        String name = null;
        if (service != null) {
            if (!TextUtils.isEmpty(service.preferredName)) {
                name = service.preferredName;
            } else {
                name = service.getDisplayName();
            }

            if (service.isDeviceAccount()) {
                name = getString(R.string.unregistered);
            }
        }

        return  name;
    }

    /**
     * The service domain is the image URL base, and a square size is appended. "?" starts the
     * query, unless the domain already contains one, in which case "&" is used. For example,
     * "host/p" becomes "host/p?width=N&height=N", where N is 160 dp in pixels. Nothing is loaded
     * when the domain is empty.
     */
    public void loadAvatar(Service service) {
        if (!TextUtils.isEmpty(service.domain)) {
            String avatarUrl = String.format("%1$s" + (service.domain.contains("?") ? "&" : "?") + "width=%2$s&height=%2$s",
                    service.domain, DensityUtils.dpToPx(160));
            Glide.with(avatar).load(avatarUrl)
                    .placeholder(R.drawable.user_photo).into(avatar);
        }
    }

    /**
     * The toolbar is null before onCreateView, so a flag set earlier takes effect when
     * onCreateView calls this.
     */
    public final void updateToolbarVisibility() {
        if (toolbar != null) {
            toolbar.setVisibility(getArgs().getBoolean("hideToolbar", false) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Results that are not OK are ignored, and socialLinker gets the first chance at the rest.
     * Request 2001 carries a chosen Subscription. If that subscription has a product, a fresh
     * TrialPresenter replaces the old one. Otherwise the payment dialog opens with request 2000,
     * and its OK result reloads all account data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (socialLinker.handleActivityResult(requestCode, data)) {
            return;
        }
        if (requestCode == 2001) {
            Subscription subscription = (Subscription) data.getParcelableExtra("selected_subscription");
            if (subscription != null && subscription.product != null) {
                if (paymentDialog != null) {
                    paymentDialog.disposables.dispose();
                    paymentDialog = null;
                }
                TrialPresenter dialog = new TrialPresenter(getActivity());
                dialog.onTrialError = new DeferredAction(this, 0);
                dialog.resume();
                paymentDialog = dialog;
            } else {
                getPageController().openDialog(getDialogRouter(), subscription,
                        RegistrationConstants.getFields(paymentCards),  service,
                        false, 2000);
            }
        } else if (requestCode == 2000) {
            loadAccountData();
        } else if (requestCode == 20002) {
            if (canEditAccount()) {
                accountPresenter.setEditable(true);
            }
        }
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                                @Nullable Bundle savedViewState) {

        // The component is set once at startup; reading it earlier fails like an unset lateinit property.
        AppComponent component = AppComponent.Companion.component;
        // Without this check, the provider lookup below would fail with a less clear null
        // dereference.
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        profilePresenter = ((AppComponent2) component).accountInfoRepositoryProvider.get();

        rootView = inflater.inflate(R.layout.account_details, container, false);
        // A missing argument reads as 0 from the Bundle, which the session store may not resolve
        // to a service.
        service = AppContainer.getInstance().getSessionStore()
                .getService(getArgs().getLong("service_id"));
        // Without a service, an empty view is returned and nothing is wired or loaded. rootView
        // still holds the inflated layout.
        if (service == null) {
            return new View(getActivity(), null);
        }

        // Setup Toolbar
        toolbar = rootView.findViewById(R.id.toolbar);
        // ActionClickListener dispatches on its code: 0 for navigation, and 1 to 9 for the other
        // actions set in this class.
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));
        updateToolbarVisibility();

        socialLinker = new AvatarUploadPresenter(this, profilePresenter, service, getActivity());
        accountPresenter = new AccountPresenter(service, this);

        // Extras are shown only when a parent AccountDetailsListener reports that the subscription
        // is editable. Any other parent leaves them hidden.
        boolean showExtras = false;
        Controller parentController = getParentController();
        if (parentController instanceof AccountDetailsListener) {
            showExtras = ((AccountDetailsListener) parentController).isSubscriptionEditable();
        }

        View avatarsView = rootView.findViewById(R.id.avatar_container);
        avatarsView.setVisibility(showExtras ? View.VISIBLE : View.GONE);

        View header = rootView.findViewById(R.id.info_header);
        if (header != null) {
            header.setVisibility(showExtras ? View.GONE : View.VISIBLE);
        }

        // Avatar
        avatar = (ImageView) rootView.findViewById(R.id.avatar);


        signOutAction = rootView.findViewById(R.id.sign_out_action_view);
        signOutAction.getName().setText(getString(service != null && service.isDeviceAccount() ? R.string.reset_activation : R.string.sign_out));
        signOutAction.getName().setTextColor(ContextCompat.getColor(rootView.getContext(),  R.color.settings_action_red));

        // The avatar click, photo button and password block need a registered account and a live
        // connection.
        if (service == null || service.isDeviceAccount() || !NetworkUtils.isConnectedNow()) {
            rootView.findViewById(R.id.btn_take_photo).setVisibility(View.GONE);
            rootView.findViewById(R.id.password_block).setVisibility(View.GONE);
        } else {
            avatar.setOnClickListener(new ActionClickListener(this, 1));
            rootView.findViewById(R.id.btn_take_photo).setOnClickListener(new ActionClickListener(this, 2));
        }

        rootView.findViewById(R.id.sign_out_block).setOnClickListener(new ActionClickListener(this, 3));

        int visibility = View.VISIBLE;
        // An OEM build parameter can hide this block, but its action view is wired in either case.
        if (AppContainer.getInstance().getSettings().oemBuildParams.hideIxnoTor) {
            visibility = View.GONE;
        }
        rootView.findViewById(R.id.ixnotor_block).setVisibility(visibility);
        rootView.findViewById(R.id.ixnotor_action_view).setOnClickListener(new ActionClickListener(this, 4));

        rootView.findViewById(R.id.device_management_action_view).setOnClickListener(new ActionClickListener(this, 5));

        // The offline block appears only for an offline service that has opted out or that the
        // clips store reports as reachable. The switch is checked when the user has not opted out.
        if (service.offline && (service.optedOut || AppContainer.getInstance().getClips().isReachable(service))) {
            rootView.findViewById(R.id.offline_block).setVisibility(View.VISIBLE);

            SettingsCheckBoxView rowView = rootView.findViewById(R.id.offline_row);
            SwitchCompat checkBox = rowView.getCheckBox();
            checkBox.setChecked(!service.optedOut);
            rowView.setOnClickListener(new app.click.ClickActionListener(this, checkBox));
        }

        // All three subscription-related holders follow shouldShowSubscriptions. Device accounts
        // also lose the payment holder.
        visibility = shouldShowSubscriptions() ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.subcription_container_holder).setVisibility(visibility);

        rootView.findViewById(R.id.products_container_holder).setVisibility(visibility);
        rootView.findViewById(R.id.payment_container_holder).setVisibility(visibility);
        if (shouldShowSubscriptions()) {
            if (service.isDeviceAccount()) {
                rootView.findViewById(R.id.payment_container_holder).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.payment_container).setOnClickListener(new ActionClickListener(this, 6));
            }
        }

        // First the screen is drawn from the data already held, with spinners where data is null,
        // and then the requests are started.
        refreshContent();

        loadAccountData();

        return rootView;
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable usable, so a recreated view can add
     * new requests to the same instance.
     */
    @Override
    public void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        disposables.clear();
        if (paymentDialog != null) {
            paymentDialog.disposables.dispose();
            paymentDialog = null;
        }
        if (accountPresenter != null) {
            accountPresenter.detach();
        }
    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        // The presenter is detached here as well as in onDestroyView, so detach may run twice for
        // one view.
        if (accountPresenter != null) {
            accountPresenter.detach();
        }
    }


    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Updates that arrive while detached are dropped, so the view is not rebuilt when it is
        // not shown.
        if (!isAttached()) return;
        ViewGroup parent = rootView.findViewById(R.id.info_container);
        while (parent.getChildCount() > 1) {
            parent.removeViewAt(1);
        }

        if (shouldShowSubscriptions()) {
            addServiceNameRow(parent);
        }

        if (!TextUtils.isEmpty(userInfo.getFullName())) {
            SettingsPropertyView propertyView = new SettingsPropertyView(parent.getContext());
            propertyView.getName().setText(getString(R.string.name));
            propertyView.getValue().setText(userInfo.getFullName());
            Controller parentController = getParentController();
            // If the service name row was added first, the name row's divider is visible. If the
            // name row is the second child, the divider is visible only when the parent is an
            // AccountDetailsListener whose isSubscriptionEditable returns true.
            propertyView.getDivider().setVisibility(parent.getChildCount() != 1 ? View.VISIBLE
                    : !(parentController instanceof AccountDetailsListener)
                    || !((AccountDetailsListener) parentController).isSubscriptionEditable() ? View.GONE : View.VISIBLE);
            parent.addView(propertyView);
        }

        SettingsPropertyView nickNameView = new SettingsPropertyView(parent.getContext());
        nickNameView.getName().setText(getString(R.string.nickname));
        nickNameView.getValue().setText(userInfo.nickname);
        parent.addView(nickNameView);

        SettingsPropertyView emailView = new SettingsPropertyView(parent.getContext());
        emailView.getName().setText(getString(R.string.email_address));
        emailView.getValue().setText(userInfo.email);
        parent.addView(emailView);

        SettingsActionView editProfileView = new SettingsActionView(parent.getContext());
        editProfileView.getName().setText(getString(R.string.settings_profile_edit));
        editProfileView.setOnClickListener(new UserInfoClickListener(this, userInfo, 0));
        parent.addView(editProfileView);

        // The password action gets the same user info, with code 1, as the edit-profile row does
        // with code 0.
        rootView.findViewById(R.id.password_action_view).setOnClickListener(new UserInfoClickListener(this, userInfo, 1));

        View requestRootView = rootView.findViewById(R.id.email_consent_header);
        SettingsCheckBoxView newsConsentCheckboxView = rootView.findViewById(R.id.news_digest_switch);
        SettingsCheckBoxView offerConsentCheckboxView = rootView.findViewById(R.id.offers_and_promotions_switch);

        // The consent header and both switches are hidden when the app-mode setting is enabled.
        boolean requestTextVisible = !AppContainer.getInstance().getSettings().appMode.enabled;
        int requestTextVisibility = requestTextVisible ? View.VISIBLE : View.GONE;

        requestRootView.setVisibility(requestTextVisibility);
        newsConsentCheckboxView.setVisibility(requestTextVisibility);
        offerConsentCheckboxView.setVisibility(requestTextVisibility);

        String text = getResources().getString(R.string.news_digest_description);
        newsConsentCheckboxView.getDescription().setText(text);
        newsConsentCheckboxView.getDescription().setVisibility(View.VISIBLE);

        // The offers description is a format string filled with the app name.
        text = String.format(getResources().getString(R.string.offers_and_promotions_description),
                getResources().getString(R.string.app_name));
        offerConsentCheckboxView.getDescription().setText(text);
        offerConsentCheckboxView.getDescription().setVisibility(View.VISIBLE);

        newsDigestSubscribed = userInfo.newsConsent;
        // The stored flag and the switch state are set together, so both start from the loaded
        // profile.
        newsConsentCheckboxView.getCheckBox().setChecked(userInfo.newsConsent);
        newsConsentCheckboxView.setOnClickListener(new CheckBoxClickListener(this,  newsConsentCheckboxView, 0));

        offersSubscribed = userInfo.offersConsent;
        offerConsentCheckboxView.getCheckBox().setChecked(userInfo.offersConsent);
        offerConsentCheckboxView.setOnClickListener(new CheckBoxClickListener(this,  offerConsentCheckboxView, 1));
    }

    public boolean isHideToolbar() {
        // Defaults to false, so the toolbar shows unless setHideToolbar(true) was called.
        return getArgs().getBoolean("hideToolbar", false);
    }

    /**
     * The profile could not be loaded: a short toast says the server could not be reached.
     */
    @Override
    public void showError() {
        // getActivity is null when the controller is not attached to an activity, and in that case
        // no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.error_contacting_server, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The email consent screen closed: the profile is loaded again so the consent switches show
     * what was chosen there.
     */
    @Override
    public void onDismissed() {
        if (accountPresenter != null) {
            accountPresenter.loadUserInfo();
        }
    }
}
