package app.utils;

import android.app.Activity;

/**
 * Activity helpers.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The top of the activity's parent chain (an embedded activity's host), or the activity itself
     * when it has no parent; null stays null.
     */
    public static Activity getRootActivity(Activity activity) {
        Activity root = activity;
        while (root != null && root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }
}
