// Stands in for Firebase Crashlytics' native (NDK) crash component: the part that records native crashes.
package app.crash;

public interface NativeComponent {
}
