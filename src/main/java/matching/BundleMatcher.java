package matching;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.List;

import app.bundles.UserBundleProduct;

/**
 * Whether some bundle or held product covers a publication, given the publication's catalog ids
 * (its own and its parent's).
 */
public final class BundleMatcher {
    /** The catalog id of a bundle that covers every title. */
    public static final String ALL = "all";

    private BundleMatcher() {
    }

    /**
     * True when a bundle lists one of the cids; with acceptAll, a bundle for all titles counts too.
     */
    public static boolean hasBundleFor(List<Bundle> bundles, List<String> cids, boolean acceptAll) {
        if (bundles == null || cids == null) {
            return false;
        }
        for (Bundle bundle : bundles) {
            for (String cid : bundle.getCids()) {
                if (cids.contains(cid) || (acceptAll && ALL.equals(cid))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when a product the user holds covers one of the cids. Until the bundles have loaded a
     * product is not enough to decide, so the answer is false.
     */
    public static boolean hasProductFor(List<?> products, List<String> cids, boolean acceptAll, boolean bundlesLoaded) {
        if (products == null || cids == null || !bundlesLoaded) {
            return false;
        }
        for (Object product : products) {
            if (!(product instanceof UserBundleProduct)) {
                continue;
            }
            List<Newspaper> items = ((UserBundleProduct) product).bundleItems;
            if (items == null) {
                continue;
            }
            for (Newspaper item : items) {
                if (cids.contains(item.cid) || (acceptAll && ALL.equals(item.cid))) {
                    return true;
                }
            }
        }
        return false;
    }
}
