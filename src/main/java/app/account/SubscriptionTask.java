/*
 * Runs one of four deferred actions, chosen by constructor, with the arguments kept in owner,
 * first and second. Mode 0 asks the AuthManager for an activation request. Mode 1 either
 * invalidates a library item's article index or replaces a selection's articles. Mode 2 sends a
 * "change-user-subscription" request, checks its status text and then posts a
 * ServiceSelectedEvent. Mode 3 posts page-set events on the EventBus depending on the index set
 * and the selection, and always ends with PageSetUpdated.
 */
package app.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.sax.Element;

import app.access.Holder;
import app.di.AppContainer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.rx.EventBus;

import io.reactivex.functions.Action;

import selection.ArticleSelection;

import page.collections.PageCollections;
import page.collections.PageSetChecker;
import page.collections.PageSetHolder;
import page.collections.PageSetUpdated;

import selection.SelectionUpdater;

import stateevents.ServiceSelectedEvent;

import java.util.Objects;
import java.util.Set;

public final class SubscriptionTask implements Action {
    /**
     * Set only by the constructors, to 0 through 3; the default branch handles mode 3.
     */
    public final int mode;
    public final Object owner;
    public final Object first;
    public final Object second;

    @Override
    public final void run()
        throws Exception {
        switch (mode) {
            case 0: {
                AuthController instance = (AuthController) this.owner;
                String serviceName = (String) this.first;
                String email = (String) this.second;

                // first and second are passed after the device id, and any result of
                // requestActivation is discarded.
                instance.authorization.requestActivation(instance.url, instance.prefs.deviceId, serviceName, email);
                return;
            }
            case 1: {
                MyLibraryItem item = (MyLibraryItem) this.owner;
                ArticleSelection selection = (ArticleSelection) this.first;
                Set categories = (Set) second;

                // A non-null item only has its article index invalidated; with no item, the
                // selection's articles are replaced by the given set, so the selection must then
                // be non-null.
                if (item != null) {
                    item.articleIndex.invalidate();
                } else {
                    selection.selectedArticles.clear();
                    selection.selectedArticles.addAll(categories);
                }
                return;
            }
            case 2: {
                String productId = (String) this.first;
                String promoCode = (String) second;
                Service service = (Service) owner;

                ServiceRequest request = new ServiceRequest("change-user-subscription", false, false);

                Bundle params = new Bundle();
                // not-for-free is always sent as "1"; product id and promo code are added only
                // when non-null.
                params.putString("not-for-free", "1");
                if (productId != null) {
                    params.putString("subscription-product-id", productId);
                }

                if (promoCode != null) {
                    params.putString("promocode", promoCode);
                }

                // The advertising id, vendor id and force flag are sent only for services where
                // isPressDisplay() is true.
                if (service.isPressDisplay()) {
                    params.putString("advertising-id", AppContainer.getInstance().generalInfo.advertisingId);
                    params.putString("vendor-id", AppContainer.getInstance().generalInfo.vendorId);
                    SharedPreferences sharedPreferencesBranchAnalytics = AppContainer.getInstance().context
                            .getSharedPreferences("BranchAnalytics", 0);
                    // A pending forced id update is sent once, then cleared
                    if (sharedPreferencesBranchAnalytics.getBoolean("ForceUpdatingIds", false)) {
                        params.putString("force-update-ids", "1");
                        // The flag is cleared before the request is sent, so a request that then
                        // fails does not send force-update-ids again.
                        sharedPreferencesBranchAnalytics.edit().putBoolean("ForceUpdatingIds", false).apply();
                    }
                }

                request.setExtraParams(params);

                Holder<String> result = new Holder<String>();
                Element status = request.responseElement.getChild("status");
                // The status text is captured into result while the response is parsed inside
                // performRequest.
                status.setEndTextElementListener(new ValueTextListener(result, 23));
                request.performRequest(service, null, 30000);
                // A missing status throws a generic exception, and a status not starting with OK,
                // compared after upper-casing, throws with the status itself as the message; "ok:
                // done" passes, while "FAILED" throws "FAILED".
                if (result.value == null) {
                    throw new Exception("Unable to change subscription");
                }
                if (!((String) result.value).toUpperCase().startsWith("OK")) {
                    throw new Exception((String) result.value);
                }
                // The event is posted only after a successful status.
                EventBus.instance.events.post(new ServiceSelectedEvent(service));
                return;
            }
            default: {
                SelectionUpdater updater = (SelectionUpdater) this.owner;
                Set indexSet = (Set) first;
                Set collectionIds = (Set) second;
                Objects.requireNonNull(updater);

                // With a non-empty index set, a selection that lacks the updater's issue key posts
                // PageSetChecker, and one that has it posts PageCollections with the collection
                // ids; a null selection posts neither. A null or empty index set posts
                // PageSetHolder, even when the selection is null.
                if (indexSet != null && !indexSet.isEmpty()) {
                    ArticleSelection current = updater.selection;
                    if (current != null && !current.containsIssue(updater.issueKey)) {
                        EventBus.instance.events.post(new PageSetChecker(updater.selection));
                    } else {
                        ArticleSelection curSelection = updater.selection;
                        if (curSelection != null) {
                            EventBus.instance.events.post(new PageCollections(curSelection, collectionIds));
                        }
                    }
                } else {
                    EventBus.instance.events.post(new PageSetHolder(updater.selection));
                }
                // Posted after every branch, so listeners see PageSetUpdated whichever event came
                // before it.
                EventBus.instance.events.post(new PageSetUpdated());
                return;
            }
        }
    }

    /**
     * Mode 1; item may be null, and then the selection and set are used instead.
     */
    public SubscriptionTask(MyLibraryItem item, ArticleSelection selection, Set categories) {
        mode = 1;
        owner = item;
        first = selection;
        second = categories;
    }

    public SubscriptionTask(AuthController instance, String serviceName, String email) {
        mode = 0;
        owner = instance;
        first = serviceName;
        second = email;
    }

    /**
     * Mode 2 keeps the service in owner, with product id and promo code in first and second.
     */
    public SubscriptionTask(String productId, String promoCode, Service service) {
        mode = 2;
        first = productId;
        second = promoCode;
        owner = service;
    }

    /**
     * Mode 3; indexSet decides between PageSetHolder and the issue check in run().
     */
    public SubscriptionTask(SelectionUpdater updater, Set indexSet, Set collectionIds) {
        mode = 3;
        owner = updater;
        first = indexSet;
        second = collectionIds;
    }
}
