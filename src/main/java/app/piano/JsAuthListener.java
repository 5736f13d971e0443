/*
 * Callbacks a web page's JavaScript can call, because @JavascriptInterface exposes them, for
 * cancel, login, registration and social login.
 */
package app.piano;

import android.webkit.JavascriptInterface;

public interface JsAuthListener {
    @JavascriptInterface
    void cancel();

    @JavascriptInterface
    void loginSuccess(String accessToken);

    @JavascriptInterface
    void registerSuccess(String accessToken);

    @JavascriptInterface
    void socialLogin(String provider);
}
