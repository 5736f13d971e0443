/*
 * Turns a click on a settings switch into a billing view model login call for one newspaper and
 * its service.
 */
package app.account.ui;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.Objects;

import billing.BillingViewModel;

public final class ToggleSwitchListener implements android.view.View.OnClickListener {
    public final SettingsSwitchView switchView;
    public final CatalogFragment fragment;
    public final Newspaper item;
    public final Service service;

    public ToggleSwitchListener(SettingsSwitchView switchView, CatalogFragment fragment, Newspaper item, Service service) {
        this.switchView = switchView;
        this.fragment = fragment;
        this.item = item;
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        BillingViewModel viewModel = fragment.getViewModel();
        String cid = item.cid;
        Service service = this.service;
        // The flag sent is the opposite of the switch's checked state read during the click, so a
        // checked switch sends false and an unchecked one sends true. The switch itself is not
        // changed here.
        boolean enabled = !switchView.getSwitch().isChecked();
        Objects.requireNonNull(viewModel);

        viewModel.login(cid, service, enabled);
    }
}
