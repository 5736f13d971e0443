/*
 * Shows the account's devices in a RecyclerView, one row per AccountDevice2 with its name, a
 * last-active line and a deauthorize button. Lists arrive through submitList and are diffed with
 * DIFF_CALLBACK. Each bind attaches a DeauthorizeClickListener that reports the row's device to
 * the onDeviceAction callback given at construction. The row for the current device shows a fixed
 * label and hides the button.
 */
package app.devicemanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.holamx.ipad.stdviewer.R;

import account.device.AccountDevice2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class DeviceAdapter extends ListAdapter {
    /**
     * Both checks use whole-object equality, so a device that no longer compares equal is treated
     * as a different item, removed and inserted, rather than updated in place.
     */
    public static final DiffUtil.ItemCallback
            DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object o, Object o1) {
            AccountDevice2 oldItem = (AccountDevice2) o;
            AccountDevice2 newItem = (AccountDevice2) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }


        @Override
        public boolean areContentsTheSame(Object o, Object o1) {
            AccountDevice2 oldItem = (AccountDevice2) o;
            AccountDevice2 newItem = (AccountDevice2) o1;
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };
   public final Function3<String, String, String, Unit> onDeviceAction;

   /**
    * Formats last-active dates as a two-digit month, a two-digit day and a four-digit year,
    * separated by dots; Locale.US keeps that layout fixed whatever the device locale.
    */
   public final SimpleDateFormat dateFormat;

    /**
     * @param onDeviceAction (activationNumber, clientNumber, clientName)
     */
    public DeviceAdapter(Function3<? super String, ? super String, ? super String, Unit> onDeviceAction) {
        super(DIFF_CALLBACK);
        // The cast narrows the wildcard types; the callback is invoked with three strings.
        this.onDeviceAction = (Function3<String, String, String, Unit>) onDeviceAction;
        dateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.US);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        AccountDevice2 device = (AccountDevice2)item;
        Intrinsics.checkNotNullParameter(device, "device");
        // The current device cannot be deauthorized from this list, so its button is hidden and
        // its last-active line is replaced with the this-device label.
        if (device.isCurrentDevice) {
            holder.deauthorizeButton.setVisibility(View.GONE);
            TextView lastActiveView = holder.lastActiveView;
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            lastActiveView.setText(itemView.getContext().getString(R.string.device_management_this_device));
        } else {
            // Visibility is set in both branches because holders are recycled; a holder last bound
            // to the current device would otherwise keep its button hidden.
            holder.deauthorizeButton.setVisibility(View.VISIBLE);
            TextView lastActiveView = holder.lastActiveView;
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            String string = itemView.getContext().getString(R.string.device_management_date);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getStri…g.device_management_date)");
            // The device_management_date string is a format with one argument, which is filled
            // with the formatted lastActiveAt.
            String s = String.format(string, Arrays.copyOf(new Object[]{holder.adapter.dateFormat.format(device.lastActiveAt)}, 1));
            Intrinsics.checkNotNullExpressionValue(s, "java.lang.String.format(format, *args)");
            lastActiveView.setText(s);
        }
        holder.nameView.setText(device.clientName);
        // A new listener is set on every bind so that a recycled holder reports the device it now
        // shows, not the one it showed before.
        holder.deauthorizeButton.setOnClickListener(new DeauthorizeClickListener(holder, device));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_management_view_holder, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(\n   …rent, false\n            )");
        return new DeviceViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row and keeps the owning adapter, so
     * listeners can reach its callback and date format.
     */
    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final TextView lastActiveView;
        public final View deauthorizeButton;
        public final TextView nameView;
        public final DeviceAdapter adapter;

        public DeviceViewHolder(View view) {
            super(view);
            adapter = DeviceAdapter.this;
            View findViewById = view.findViewById(R.id.last_active);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.last_active)");
            lastActiveView = (TextView)findViewById;
            View findViewById2 = view.findViewById(R.id.deauthorize);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.deauthorize)");
            deauthorizeButton = findViewById2;
            View findViewById3 = view.findViewById(R.id.name);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.name)");
            nameView = (TextView)findViewById3;
        }
    }
}
