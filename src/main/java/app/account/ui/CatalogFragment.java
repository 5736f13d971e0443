/*
 * Builds the subscriptions screen's view tree in code: a toolbar over a scrolling column that
 * holds a hidden sign-in block, a loading status, the subscription list container and a hidden
 * credit card block. The billing view model is created on the first view and kept in the
 * controller's view model store. On each attach, six LiveData streams of that model are bound to
 * the observer classes, which receive this controller, and then the session's current service is
 * handed to the model. The helper methods build and format single rows for those observers, and
 * onDestroyView drops the per-view state.
 */
package app.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.articledetail.BaseController;
import app.device.AppSettings;
import app.di.AppContainer;
import billing.BillingViewModel;
import views.ToolbarUtils;
import app.image.AppUtils;

/**
 * The account's subscriptions screen: the user's plan, the bundles and trials of the current
 * service (each with its dates, auto-download switch and cancel action), the credit card, and a
 * sign-in block when the service is not active. The rows come from BillingViewModel through the
 * observers beside this class.
 */
public final class CatalogFragment extends BaseController {

    /** True in master-detail layout, where the host shows the toolbar. */
    public boolean hideToolbar;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while no view exists.
     */
    public Toolbar toolbar;
    /**
     * Null until the first onCreateView, so the accessors below and onAttach depend on a view
     * having been created.
     */
    public BillingViewModel viewModel;
    /** The auto-download switches by publication cid. */
    public final Map<String, SettingsSwitchView> switchViews = new LinkedHashMap<>();

    public CatalogFragment(Bundle args) {
        super(args);
    }

    /**
     * Returns the same model as getBillingViewModel.
     */
    public BillingViewModel getViewModel() {
        return viewModel;
    }

    public BillingViewModel getBillingViewModel() {
        return viewModel;
    }

    /**
     * The model's serviceLocator field is handed out as the app settings.
     */
    public AppSettings getAppSettings() {
        return viewModel.serviceLocator;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        final Context context = container.getContext();
        // The check keeps one model across view re-creations; ViewModelProvider on this
        // controller's store also returns an instance already stored there instead of calling the
        // factory again.
        if (viewModel == null) {
            final Context appContext = context.getApplicationContext();
            // The factory gives the model the application context, not the view's, together with
            // the account info provider from the app container.
            viewModel = new ViewModelProvider(getViewModelStore(), new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new BillingViewModel(appContext, AppContainer.getInstance().accountInfoProvider.get());
                }
            }).get(BillingViewModel.class);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The page lies over the More list: it paints its own ground.
        root.setBackgroundColor(AppUtils.resolveAttributeColor(context, android.R.attr.windowBackground));
        toolbar = new Toolbar(context);
        toolbar.setId(R.id.toolbar);
        toolbar.setTitle(R.string.subscription_plan_header);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // With hideToolbar true, the toolbar is still built and added but hidden.
        ToolbarUtils.setVisible(toolbar, !hideToolbar);
        root.addView(toolbar);

        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        // Zero height with weight 1 makes the scroll area fill whatever height the toolbar leaves.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        SettingsBlockView signInBlock = new SettingsBlockView(context);
        signInBlock.setId(R.id.sign_in_block);
        SettingsActionView signInAction = new SettingsActionView(context);
        signInAction.setId(R.id.sign_in_action_view);
        signInAction.getName().setText(R.string.sign_in);
        signInBlock.addView(signInAction);
        // Hidden at first, like the card block; the sign-in action has an id but no click listener
        // here.
        signInBlock.setVisibility(View.GONE);
        content.addView(signInBlock);

        LoadingStatusView dataStatus = new LoadingStatusView(context);
        dataStatus.setId(R.id.data_status_view);
        content.addView(dataStatus);

        LinearLayout dataContainer = new LinearLayout(context);
        dataContainer.setId(R.id.data_container);
        dataContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout list = new LinearLayout(context);
        list.setId(R.id.subscription_list_layout);
        list.setOrientation(LinearLayout.VERTICAL);
        dataContainer.addView(list);
        content.addView(dataContainer);

        SettingsBlockView cardBlock = new SettingsBlockView(context);
        cardBlock.setId(R.id.credit_card_layout);
        LoadingStatusView cardStatus = new LoadingStatusView(context);
        cardStatus.setId(R.id.credit_card_status_view);
        cardBlock.addView(cardStatus);
        SettingsPropertyView cardInfo = new SettingsPropertyView(context);
        cardInfo.setId(R.id.credit_card_info);
        cardBlock.addView(cardInfo);
        cardBlock.setVisibility(View.GONE);
        content.addView(cardBlock);
        return root;
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        BillingViewModel vm = viewModel;
        // Each observer gets this controller and is bound to the view's lifecycle, so it stops
        // receiving values when the view goes.
        vm.isSubscribed.observe(getViewLifecycleOwner(), new SignInObserver<>(this));
        vm.loading.observe(getViewLifecycleOwner(), new ProgressObserver<>(this));
        vm.errorDialog.observe(getViewLifecycleOwner(), new DialogEventObserver<>(this));
        vm.billingInfo.observe(getViewLifecycleOwner(), new CreditCardObserver<>(this));
        vm.compositeState.observe(getViewLifecycleOwner(), new SubscriptionListObserver<>(this));
        vm.bundleItems.observe(getViewLifecycleOwner(), new AutoDownloadObserver<>(this));
        // The observers are registered first, then the model is given the service the session
        // holds now.
        vm.attachService(AppContainer.getInstance().getSessionStore().getCurrentService());
    }

    /** Spaces a block from the one above it. */
    public void addBlock(SettingsBlockView block) {
        // Only the layout params change; adding the block to a parent is left to the caller.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sixteen density-independent pixels turned into pixels, for example 32 at density 2.0,
        // rounded for fractional densities.
        params.topMargin = Math.round(16 * block.getResources().getDisplayMetrics().density);
        block.setLayoutParams(params);
    }

    /** A block's header row: the title with the subtitle under it. */
    public View createSettingsRow(String title, String subtitle, Context context) {
        SettingsPropertyView row = new SettingsPropertyView(context);
        row.getName().setText(title);
        row.getValue().setText(subtitle);
        return row;
    }

    /** The renewal (active) or expiry date row. */
    public View createDateView(Date date, boolean active, Context context) {
        SettingsPropertyView row = new SettingsPropertyView(context);
        row.getName().setText(active ? R.string.auto_renewed : R.string.expiration_date);
        // The long date style follows the device's default locale.
        row.getValue().setText(DateFormat.getDateInstance(DateFormat.LONG).format(date));
        return row;
    }

    /** What the plan's subtitle says: renewing, or not active (a gift does not renew). */
    public String formatSubtitle(boolean isGift, boolean active) {
        if (!active) {
            return getStringNotNull(R.string.dlg_inactive_subscription);
        }
        // An active gift gets an empty subtitle; any inactive plan gets the inactive text, whether
        // or not it is a gift.
        return isGift ? "" : getStringNotNull(R.string.auto_renewed);
    }

    /** The text with its first letter in upper case for the current language. */
    public String localize(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        Locale locale = Locale.getDefault();
        // Only the first char is upper-cased, for example "monthly" becomes "Monthly"; the rest is
        // kept as given.
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1);
    }

    public void setSwitchChecked(SwitchCompat aSwitch, boolean checked) {
        // Repeated pushes of the same state leave the switch untouched.
        if (aSwitch.isChecked() != checked) {
            aSwitch.setChecked(checked);
        }
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        // The switches belong to the view being destroyed; emptying the map keeps them from
        // outliving it. The view model stays for the next view.
        switchViews.clear();
        toolbar = null;
        super.onDestroyView(view);
    }
}
