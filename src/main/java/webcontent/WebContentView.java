package webcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view for web content shown inside the app. The page's script reaches the app through the
 * bridge registered under "nativeAppBridge"; intents the bridge resolves are started from this
 * view's context.
 */
public class WebContentView extends WebView {
    public final JsBridge bridge = new JsBridge();

    public WebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, "nativeAppBridge");
    }

    /**
     * Object the page's script calls; outer is the view it belongs to.
     */
    public class JsBridge {
        public final WebContentView outer = WebContentView.this;
    }
}
