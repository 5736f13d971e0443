// Stands in for Play Core's listener of a failed asset pack sync: logs the failure.
package packs;

import com.google.android.play.core.assetpacks.b_2;

public final class PackFailureListener {
    public static final PackFailureListener INSTANCE = new PackFailureListener();

    private PackFailureListener() {
    }

    public void onFailure(Exception failure) {
        b_2.c.c("Could not sync asset packs: %s", failure);
    }
}
