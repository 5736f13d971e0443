/*
 * Builds a new Bundle holding exactly one string entry under the given key.
 */
package billing3;

import android.os.Bundle;

public final class BundleUtils {

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
