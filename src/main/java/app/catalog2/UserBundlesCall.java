/*
 * Fetches the user's active bundles through a SAX-parsed service request and returns them as a
 * list. Listeners are wired before execute: each user-bundle element goes to EditorController with
 * the result list and a shared holder, and each nested item goes to BundleItemListener, which adds
 * it to the holder's current product.
 */
package app.catalog2;

import android.sax.Element;

import bundles.UserBundleHolder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserBundlesCall<V> implements Callable {
    public final Service service;

    @Override
    public Object call() throws Exception {
        ArrayList bundles = new ArrayList<>();
        ServiceRequest request = new ServiceRequest("get-active-user-bundles", false, false);
        UserBundleHolder holder = new UserBundleHolder<>();
        // Starts empty, so item elements that arrive before any bundle product is set are dropped
        // by BundleItemListener.
        holder.product = null;
        Element bundleElement = request.responseElement
                .getChild("user-bundles")
                .getChild("user-bundle");
        bundleElement.setStartElementListener(new EditorController(bundles, holder));
        Element itemElement = bundleElement.getChild("bundle-items").getChild("item");
        itemElement.setStartElementListener(new BundleItemListener(this, holder));
        request.execute(service);
        return bundles;
    }

    public UserBundlesCall(Service service) {
        this.service = service;
    }
}
