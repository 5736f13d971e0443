// Stands in for Play Core's listener of a finished asset pack sync: records the synced packs in the storage log.
package packs;

import com.google.android.play.core.assetpacks.b_2;

public final class PackSuccessListener {
    public final b_2 storage;

    public PackSuccessListener(b_2 storage) {
        this.storage = storage;
    }

    public void onSuccess(Object result) {
        b_2.c.c("Synced asset packs: %s", result);
    }
}
