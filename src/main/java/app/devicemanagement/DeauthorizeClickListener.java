/*
 * Row button listener that passes the bound device's activation number, client number and client
 * name, in that order, to the adapter's onDeviceAction callback. In this package that callback
 * opens the deauthorize confirmation dialog.
 */
package app.devicemanagement;

import android.view.View;

import account.device.AccountDevice2;

public final class DeauthorizeClickListener implements View.OnClickListener {
    public final DeviceAdapter.DeviceViewHolder holder;
    public final AccountDevice2 device;

    public DeauthorizeClickListener(DeviceAdapter.DeviceViewHolder holder, AccountDevice2 device) {
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(View it) {
        holder.adapter.onDeviceAction.invoke(device.activationNumber, device.clientNumber, device.clientName);
    }
}
