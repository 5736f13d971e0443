/*
 * Fetches the bundle catalogue for one service and returns the bundles whose status is 1, each
 * flagged offline unless its product id appears in some bundle group. Listeners are registered on
 * the response's element paths before the request runs, so they are in place when performRequest
 * delivers the response. The holder links each bundle to its nested cid items.
 */
package app.catalog2;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BundlesLoader<V> implements Callable {
    public final Service service;

    @Override
    public Object call() throws Exception {
        Service service = this.service;
        ObjectRef holder = new ObjectRef<>();
        holder.element = null;
        LongRef counter = new LongRef();
        counter.element = 0L;
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        ServiceRequest serviceRequest = new ServiceRequest("get-bundles", false, false);
        Element child = serviceRequest.responseElement.getChild("bundles").getChild("bundle");
        Element child2 = serviceRequest.responseElement.getChild("bundle-groups").getChild("bundle-group");
        child.setStartElementListener(new BundleAttributesParser(holder, service, counter, arrayList));
        child.getChild("cids").getChild("item").setStartElementListener(new NewspaperBundleInfoParser(holder));
        child2.setStartElementListener(new BundleIdsParser(arrayList2));
        // Runs synchronously on the calling thread with a 30000 ms timeout argument.
        serviceRequest.performRequest(service, null, 30000);
        // Bundles listed in a bundle group are marked as not offline
        for (Bundle bundle : (ArrayList<Bundle>) arrayList) {
            // Example: group ids ["7"] mark a bundle whose count is "7" as online and one whose
            // count is "9" as offline.
            bundle.setOffline(!arrayList2.contains(bundle.count));
        }
        return arrayList;
    }

    public BundlesLoader(Service service) {
        this.service = service;
    }
}
