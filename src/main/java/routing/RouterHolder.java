package routing;

import com.bluelinelabs.conductor.Router;

import java.lang.ref.WeakReference;

/**
 * Keeps the main activity's dialog router, without holding the activity alive.
 */
public final class RouterHolder {
    public static WeakReference<Router> dialogRouter = new WeakReference<>(null);

    private RouterHolder() {
    }

    public static void attach(Router router) {
        dialogRouter = new WeakReference<>(router);
    }
}
