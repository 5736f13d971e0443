/*
 * Holds one subscription selection; BundleFilterHandler matches bundles by its bundleId string.
 */
package app.catalog.sync;

public class BundleSelection {
    public long lastUsed;
    public String bundleId;
    public boolean selected;

    public BundleSelection(String bundleId, boolean selected) {
        this.bundleId = bundleId;
        this.selected = selected;
    }
}
