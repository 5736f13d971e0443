/*
 * Observer that copies each new string value into the tag of the bundle-button binder on the
 * fragment's options list.
 */
package app.payment2;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.BundleButtonBinder;
import app.ui2.PaymentOptionsAdapter;

import checks.NullChecks;

public final class QueryObserver <T> implements Observer {
    public final PaymentFragment fragment;

    public QueryObserver(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        String str = (String) obj;
        PaymentOptionsAdapter paymentOptionsAdapter;
        RecyclerView.Adapter adapter2;
        RecyclerView recyclerView = this.fragment.optionsList;
        // Nothing happens if the list or its adapter is missing, if the adapter is not a
        // PaymentOptionsAdapter, or if the adapter has no listener.
        if (recyclerView == null || (adapter2 = recyclerView.getAdapter()) == null) {
            paymentOptionsAdapter = null;
        } else {
            paymentOptionsAdapter = (PaymentOptionsAdapter) (!(adapter2 instanceof PaymentOptionsAdapter) ? null : adapter2);
        }
        if (paymentOptionsAdapter != null) {
            BundleButtonBinder bundleBtnBinder = paymentOptionsAdapter.listener;
            if (bundleBtnBinder != null) {
                // A null value fails these checks instead of being stored.
                NullChecks.checkExpression(str, "it");
                NullChecks.checkParameter(str, "<set-?>");
                bundleBtnBinder.tag = str;
            }
        }
    }
}
