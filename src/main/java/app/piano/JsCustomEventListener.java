/*
 * Single JavaScript-callable method that receives a custom event's data string from a web page.
 */
package app.piano;

import android.webkit.JavascriptInterface;

public interface JsCustomEventListener {
    @JavascriptInterface
    void customEvent(String eventData);
}
