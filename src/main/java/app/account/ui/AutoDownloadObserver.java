/*
 * Resyncs the checked state of each registered auto-download switch whenever the subscription item
 * list changes. Each switch is keyed by catalog id in the owner's switchViews map. The observer
 * looks for the first item with that cid and sets the switch from the view model's hasBundle
 * answer for the item, or leaves it unchecked when no item matches.
 */
package app.account.ui;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;

import app.access.Resource;
import app.subscription.SubscriptionItem;
import u5.Intrinsics;

public final class AutoDownloadObserver<T> implements androidx.lifecycle.Observer<Resource<java.util.List<SubscriptionItem>>> {

    public final CatalogFragment owner;

    public AutoDownloadObserver(CatalogFragment owner) {
        this.owner = owner;
    }


    @Override()
    public void onChanged(Resource<java.util.List<SubscriptionItem>> resource) {
        if (resource != null) {
            java.util.List<SubscriptionItem> data = resource.getData();
            if (data != null) {
                // Only switches already in the map are touched; SubscriptionListObserver refills
                // the map when it rebuilds the list, so this observer never adds switches.
                for (java.util.Map.Entry<java.lang.String, SettingsSwitchView> entry : this.owner.switchViews.entrySet()) {
                    java.util.Iterator itemIterator = data.iterator();
                    java.lang.Object obj = null;
                    while (itemIterator.hasNext()) {
                        java.lang.Object next = itemIterator.next();
                        if (Intrinsics.areEqual(((SubscriptionItem) next).cid, entry.getKey())) {
                            obj = next;
                            break;
                        }

                    }
                    java.lang.Object match = obj;
                    boolean has = false;
                    // Example: a switch keyed "abc" with no item of cid "abc" keeps has false, so
                    // the switch is set unchecked.
                    if (match != null) {
                        has = this.owner.getBillingViewModel().hasBundle(((SubscriptionItem) match).cid, ((SubscriptionItem) match).serviceName);
                    }
                    this.owner.setSwitchChecked(entry.getValue().getSwitch(), has);
                }
            }
        }
    }
}
