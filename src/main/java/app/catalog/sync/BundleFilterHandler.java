/*
 * Consumes the merged features-and-bundles resource for one service and publishes to
 * filteredBundlesSubject the bundles named in the subscription state's selections. It publishes an
 * empty list instead when the merge isn't a success, the state can't subscribe, or either part is
 * missing.
 */
package app.catalog.sync;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.access.Resource;
import app.access.SubscriptionState;
import app.content.AppUtilsKt;

public final class BundleFilterHandler<T> implements Consumer {
    public final BundleCatalogLoader owner;
    public final Service service;

    public BundleFilterHandler(BundleCatalogLoader owner, Service service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public void accept(Object o) {
        Resource it = (Resource) o;
        Object filtered = CollectionsKt.emptyList();
        // The merged data is a Pair, with the SubscriptionState first and the bundle list second;
        // null data leaves both null.
        Pair data = (Pair) it.getData();
        SubscriptionState state = data != null ? (SubscriptionState) data.getFirst() : null;
        Pair bundleData = (Pair) it.getData();
        List bundles = bundleData != null ? (List) bundleData.getSecond() : null;
        if (AppUtilsKt.isSuccess(it) && state != null && state.canSubscribe() && bundles != null) {
            // Keep only the bundles that have a matching selection in the subscription state
            List matching = new ArrayList<>();
            filtered = matching;
            for (Object item : bundles) {
                Bundle bundle = (Bundle) item;
                boolean selected = false;
                for (Object entry : state.subscriptions) {
                    // Ids are compared as strings, so a bundle with id 42 matches a selection
                    // whose bundleId is "42".
                    if (Objects.equals(((BundleSelection) entry).bundleId, String.valueOf(bundle.getBundleId()))) {
                        selected = true;
                        break;
                    }
                }
                if (selected) {
                    matching.add(item);
                }
            }
        }

        // Publishes only while the owner still points at this handler's service, so a chain left
        // from an earlier service writes nothing.
        if (Intrinsics.areEqual(this.owner.service, this.service)) {
            this.owner.filteredBundlesSubject.onNext(it.map(filtered));
        }
    }
}
