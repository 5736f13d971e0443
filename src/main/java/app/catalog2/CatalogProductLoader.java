/*
 * Resolves a cid to the catalogue's Newspaper, or to a new Newspaper carrying only that cid when
 * the catalogue has none, so call() never returns null; subscription toggles by cid start from it.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.concurrent.Callable;

public final class CatalogProductLoader<V> implements Callable {
    public final SubscriptionManager owner;
    public final String cid;

    @Override
    public Object call() {
        Newspaper newspaper = owner.tracker.findNewspaper(cid);
        if (newspaper == null) {
            newspaper = new Newspaper();
            newspaper.cid = cid;
        }
        return newspaper;
    }

    public CatalogProductLoader(SubscriptionManager subscriptionManager, String cid) {
        this.owner = subscriptionManager;
        this.cid = cid;
    }
}
