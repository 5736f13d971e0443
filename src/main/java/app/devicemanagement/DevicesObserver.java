/*
 * Reacts to each devices Resource: it hides the progress dialog, points the status view's retry
 * button at RetryClickListener, shows the loading, success or failure state, and hands the list to
 * the adapter.
 */
package app.devicemanagement;

import android.view.View;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.access.Resource;

import java.util.List;

import bindings.ViewBindingsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DevicesObserver<T> implements Observer {
    public final View rootView;
    public final DeviceManagementFragment fragment;

    @Override
    public void onChanged(Object o) {
        Resource data = (Resource) o;
        this.fragment.hideProgressDialog();
        LoadingStatusView statusView = rootView.findViewById(R.id.data_status_view);
        statusView.getButton().setOnClickListener(new RetryClickListener(this));
        Intrinsics.checkNotNullExpressionValue(data, "data");
        ViewBindingsKt.bindLoadingStatusNoMessage(data, statusView, null, 2);
        // When the resource carries no data, as with the loading and failure states posted in this
        // package, null is submitted and the list empties.
        this.fragment.adapter.submitList((List) data.getDataOrNull());
    }

    public DevicesObserver(View rootView, DeviceManagementFragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }
}
