// Stands in for Firebase Crashlytics' deferred proxy of the native component: it holds the component once it becomes available.
package app.crash;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeComponentProxy implements NativeComponent {
    /** The native component once it is available; null until then. */
    public final AtomicReference<NativeComponent> componentRef = new AtomicReference<>();

    @Override
    public boolean hasCrashDataForSession(String sessionId) {
        NativeComponent component = componentRef.get();
        return component != null && component.hasCrashDataForSession(sessionId);
    }
}
