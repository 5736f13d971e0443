/*
 * Single object that can be given to a WebView as its JavaScript interface. Each auth call is
 * forwarded to one listener and each custom event to another, and both are held only through weak
 * references. When a listener has been garbage collected, the call is dropped without error. Both
 * listener types are served by this one object, so a page calling either interface reaches the
 * same bridge.
 */
package app.piano;

import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridge implements JsAuthListener, JsCustomEventListener {
    public JsBridge(JsAuthListener authListener, JsCustomEventListener eventListener) {
        // A weak reference does not keep the listener alive. If nothing else holds authListener,
        // the four auth calls below silently do nothing.
        this.authListener = new WeakReference(authListener);
        // The caller must keep eventListener reachable elsewhere, or custom events stop arriving.
        this.eventListener = new WeakReference(eventListener);
    }

    @Override
    @JavascriptInterface
    public void cancel() {
        // get() is read once into a local, so the listener cannot be collected between the null
        // check and the call.
        JsAuthListener listener = this.authListener.get();
        if (listener != null) {
            listener.cancel();
        }

    }

    @Override
    @JavascriptInterface
    public void loginSuccess(String accessToken) {
        JsAuthListener listener = this.authListener.get();
        if (listener != null) {
            listener.loginSuccess(accessToken);
        }

    }

    @Override
    @JavascriptInterface
    public void registerSuccess(String accessToken) {
        JsAuthListener listener = this.authListener.get();
        if (listener != null) {
            listener.registerSuccess(accessToken);
        }

    }

    @Override
    @JavascriptInterface
    public void socialLogin(String provider) {
        JsAuthListener listener = this.authListener.get();
        if (listener != null) {
            listener.socialLogin(provider);
        }

    }

    @Override
    @JavascriptInterface
    public void customEvent(String eventData) {
        // The only method here that rejects null. A null eventData throws before any listener is
        // reached, while the auth methods pass nulls through.
        Intrinsics.checkNotNullParameter(eventData, "eventData");
        JsCustomEventListener listener = this.eventListener.get();
        if (listener != null) {
            listener.customEvent(eventData);
        }

    }

    public final WeakReference<JsAuthListener> authListener;
    public final WeakReference<JsCustomEventListener> eventListener;
}
