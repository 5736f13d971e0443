package bundles;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Date;
import java.util.List;

import app.bundles.UserBundleProduct;

/**
 * Answers whether the user's bundles open an article of the given channels (catalogue ids).
 */
public final class AccessChecks {

    private AccessChecks() {
    }

    /**
     * True when one of the bundles covers one of the channel ids. Trial bundles count only when
     * includeTrials is set; expired bundles never count.
     */
    public static boolean hasBundleAccess(List<Bundle> bundles, List<String> channelIds, boolean includeTrials) {
        if (bundles == null || channelIds == null) {
            return false;
        }
        for (Bundle bundle : bundles) {
            if (bundle == null || (bundle.isTrial() && !includeTrials) || isExpired(bundle)) {
                continue;
            }
            if (coversAny(bundle.getCids(), channelIds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the user holds a product whose titles include one of the channel ids and a trial
     * bundle covers that channel. Expired trials count only when includeExpired is set.
     */
    public static boolean hasTrialAccess(List<UserBundleProduct> products, List<String> channelIds, boolean includeExpired, List<Bundle> bundles) {
        if (products == null || channelIds == null || bundles == null) {
            return false;
        }
        for (UserBundleProduct product : products) {
            if (product == null || product.bundleItems == null) {
                continue;
            }
            for (Newspaper newspaper : product.bundleItems) {
                if (newspaper == null || !channelIds.contains(newspaper.cid)) {
                    continue;
                }
                for (Bundle bundle : bundles) {
                    if (bundle != null && bundle.isTrial() && (includeExpired || !isExpired(bundle))
                            && bundle.getCids().contains(newspaper.cid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isExpired(Bundle bundle) {
        Date expiry = bundle.getExpiryDate();
        return expiry != null && expiry.before(new Date());
    }

    private static boolean coversAny(List<String> cids, List<String> channelIds) {
        if (cids == null) {
            return false;
        }
        for (String cid : channelIds) {
            if (cids.contains(cid)) {
                return true;
            }
        }
        return false;
    }
}
