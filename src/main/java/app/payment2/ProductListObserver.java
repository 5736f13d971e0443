/*
 * Reacts to each product list Resource for the payment fragment. A non-null but empty list means
 * nothing can be offered. In that case it shows an account status dialog whose buttons depend on
 * offline mode, sign-in state and build options, and it finishes the fragment at once with code 0.
 * Any other resource, including one whose data is still null, is handed to the options
 * RecyclerView adapter and to the loading status view.
 */
package app.payment2;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

import app.access.Resource;
import app.account3.AuthManagerLookup;
import app.account3.ServiceLookup;
import app.catalog6.CatalogViewModel;
import app.reader.ui.DiffListAdapter;
import app.ui2.BundleButtonBinder;
import app.ui2.PaymentOptionsAdapter;
import bindings.ViewBindingsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProductListObserver<T> implements androidx.lifecycle.Observer {
    public final PaymentFragment fragment;

    public ProductListObserver(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // A null resource is ignored.
        if (resource != null) {
            List data = (List) resource.getData();
            String message = null;
            // Null data goes to the else branch, so only a loaded, empty list triggers the dialog.
            if (data != null && data.isEmpty()) {
                PaymentFragment paymentFragment = this.fragment;
                String serviceName = paymentFragment.getString(R.string.smart_edition_name);
                // The current service's display name is used only when the string resource yields
                // null; with no current service, the name stays null.
                if (serviceName == null) {
                    Service service = ServiceLookup.currentService("ServiceLocator.getInstance()");
                    if (service != null) {
                        serviceName = service.getDisplayName();
                    } else {
                        serviceName = null;
                    }
                }
                String template = paymentFragment.getString(R.string.authorization_text);
                // Without a template, message stays null and setMessage receives null.
                if (template != null) {
                    message = com.facebook.b_2.a(new Object[]{serviceName}, 1, template, "java.lang.String.format(this, *args)");
                }
                Activity activity = paymentFragment.getActivity();
                Intrinsics.checkNotNull(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(paymentFragment.getString(R.string.account_status));
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setOnCancelListener(DismissOnCancelListener.INSTANCE);
                // Offline mode and registered users both get only a cancel button. Sign-in and
                // sign-up choices appear only when the current service is missing or unregistered.
                if (!AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").appMode.offlineMode) {
                    Service currentService = ServiceLookup.currentService("ServiceLocator.getInstance()");
                    if (currentService == null || !currentService.isRegisteredUser()) {
                        boolean signInEnabled = AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").sdkModeOptions.canAddAccount;
                        boolean signUpEnabled = !AuthManagerLookup.getAuthManager("ServiceLocator.getInstance()").oemBuildParams.hideRegister;
                        // Each enabled option adds its own button, and if neither is enabled a
                        // cancel button is used instead, so every path gives the dialog at least
                        // one button.
                        if (signInEnabled || signUpEnabled) {
                            if (signInEnabled) {
                                builder.setPositiveButton(R.string.sing_in, new SignInClickListener(this));
                            }
                            if (signUpEnabled) {
                                builder.setNegativeButton(R.string.sign_up, new PromoDialogClickListener(this));
                            }
                        } else {
                            builder.setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE);
                        }
                    } else {
                        builder.setNegativeButton(R.string.btn_cancel, OkClickListener.INSTANCE);
                    }
                } else {
                    builder.setNegativeButton(R.string.btn_cancel, OkClickListener.INSTANCE);
                }
                builder.create().show();
                // The fragment finishes right after show(), without waiting for a button press.
                paymentFragment.finish(0, null);
            } else {
                PaymentFragment paymentFragment = this.fragment;
                List items = (List) resource.getData();
                RecyclerView recyclerView = paymentFragment.optionsList;
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    // Reuse the current adapter when one is already attached
                    DiffListAdapter existingAdapter = (PaymentOptionsAdapter) (!(adapter instanceof PaymentOptionsAdapter) ? null : adapter);
                    // The adapter is built only once. Later resources just replace its items,
                    // keeping the binder and the selection read at first build.
                    if (existingAdapter == null) {
                        CatalogViewModel vm = paymentFragment.viewModel;
                        String selection = (String) vm.getSelection().getValue();
                        // A null selection becomes an empty string for the binder.
                        String selectionOrEmpty = selection == null ? "" : selection;
                        BundleButtonBinder binder = new BundleButtonBinder(selectionOrEmpty);
                        // The same PaymentCallbacks instance is stored both as the binder's
                        // listener and as its callbacks' click listener.
                        PaymentCallbacks clickListener = (PaymentCallbacks) (binder.listener = new PaymentCallbacks(paymentFragment));
                        binder.callbacks.clickListener = clickListener;
                        DiffListAdapter newAdapter = new PaymentOptionsAdapter(binder);
                        newAdapter.setItems(items);
                        recyclerView.setAdapter(newAdapter);
                    } else {
                        existingAdapter.setItems(items);
                    }
                }
                // This runs even when the list view is missing, passing bundle_empty_result as the
                // empty text.
                LoadingStatusView loadingStatusView = this.fragment.loadingStatusView;
                if (loadingStatusView != null) {
                    ViewBindingsKt.bindLoadingStatusWithEmptyText(resource, loadingStatusView, null, this.fragment.getString(R.string.bundle_empty_result));
                }
            }
        }
    }
}
