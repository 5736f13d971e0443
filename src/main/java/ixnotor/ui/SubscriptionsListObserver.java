/*
 * Pushes each subscription-list Resource into the LoginController screen. It updates the loading
 * status view, using emptyMessage as the empty-state text, and hands the data list to the list's
 * PreferenceAdapter.
 */
package ixnotor.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kl.s_2;

import app.access.Resource;

import app.reader.ui.DiffListAdapter;

import bindings.ViewBindingsKt;

import ui.preference.PreferenceAdapter;

public final class SubscriptionsListObserver<T> implements Observer {
    public final LoginController fragment;
    public final String emptyMessage;

    public SubscriptionsListObserver(LoginController loginController, String str) {
        fragment = loginController;
        emptyMessage = str;
    }

    @Override
    public void onChanged(Object t) {
        Resource resource = (Resource) t;
        if (resource != null) {
            // A null resource leaves the status view unchanged; statusView itself may be null
            // after the view is destroyed.
            ViewBindingsKt.bindLoadingStatusWithEmptyText(resource, fragment.statusView, null, emptyMessage);
        }
        LoginController loginController = fragment;
        // Both a null resource and a resource with null data lead to the fallback below.
        List data = resource != null ? (List) resource.getData() : null;
        if (data == null) {
            // s_2.a replaces the missing data, so setItems is not handed a null list.
            data = s_2.a;
        }
        RecyclerView list = loginController.list;
        RecyclerView.Adapter adapter;
        if (list != null) {
            adapter = list.getAdapter();
        } else {
            adapter = null;
        }
        // The list is updated only when a RecyclerView exists and its adapter is a
        // PreferenceAdapter; otherwise the data is dropped.
        DiffListAdapter preferenceAdapter = adapter instanceof PreferenceAdapter ? (PreferenceAdapter) adapter : null;
        if (preferenceAdapter != null) {
            preferenceAdapter.setItems(data);
        }
    }
}
