// Stands in for Firebase Crashlytics' native (NDK) crash component: the part that records native crashes.
package app.crash;

public interface NativeComponent {
    /** Whether a native crash was recorded for the session. */
    boolean hasCrashDataForSession(String sessionId);
}
