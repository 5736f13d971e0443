// Stands in for Firebase Crashlytics' deferred proxy of the native component: it holds the component once it becomes available.
package app.crash;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy {
    /** The native component once it is available; null until then. */
    public final AtomicReference<NativeComponent> componentRef = new AtomicReference<>();
}
