/*
 * Event carrying a purchased NamedItem, which may be null. equals compares the items through
 * d1_2.h. The hash is the item's own hashCode, or 0 when it is null.
 */
package stateevents;

import app.catalog.sync.NamedItem;

import u5.d1_2;

public final class BundlePurchasedEvent {
    public final NamedItem bundle;

    public BundlePurchasedEvent(NamedItem namedItem) {
        this.bundle = namedItem;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof BundlePurchasedEvent) {
            BundlePurchasedEvent bundlePurchasedEvent = (BundlePurchasedEvent)object;
            if (d1_2.h(this.bundle, bundlePurchasedEvent.bundle)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        NamedItem namedItem = this.bundle;
        // A null bundle hashes to 0, so all null-bundle events share one bucket.
        int n = namedItem != null ? namedItem.hashCode() : 0;
        return n;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = android.support.v4.media.StringBuilders.create("BundlePurchased(status=");
        stringBuilder.append(this.bundle);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
