/*
 * Turns each bundle item element of a user-bundles response into a Newspaper carrying the caller's
 * service id and the element's name and cid, and appends it to the bundle product held in a holder
 * shared with the enclosing bundle listener.
 */
package app.catalog2;

import android.sax.StartElementListener;

import bundles.UserBundleHolder;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import app.bundles.UserBundleProduct;

import java.util.List;

import org.xml.sax.Attributes;

public final class BundleItemListener implements StartElementListener {
    public final UserBundlesCall caller;
    public final UserBundleHolder holder;

    @Override
    public final void start(Attributes attributes) {
        // The product is read on each call rather than captured once, so an item follows whatever
        // the holder holds when its element starts; with no product or no item list, the item is
        // dropped.
        UserBundleProduct userBundleProduct = (UserBundleProduct) holder.product;
        if (userBundleProduct != null) {
            List<Newspaper> bundleItems = userBundleProduct.bundleItems;
            if (bundleItems != null) {
                Newspaper newspaper = new Newspaper();
                newspaper.serviceId = caller.service.serviceId;
                newspaper.name = attributes.getValue("publication-name");
                newspaper.cid = attributes.getValue("publication-cid");
                bundleItems.add(newspaper);
            }
        }
    }

    public BundleItemListener(UserBundlesCall caller, UserBundleHolder holder) {
        this.caller = caller;
        this.holder = holder;
    }
}
