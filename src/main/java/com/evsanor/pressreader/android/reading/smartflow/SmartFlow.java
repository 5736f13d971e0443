package com.evsanor.pressreader.android.reading.smartflow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import app.navigation3.ScreenNavigator;

/**
 * The smart flow reader: an issue's articles shown in a web view and driven through the page's
 * TextViewAPI script. The reader actions (app.reader.actions) run the page's requests and answer
 * through runScript.
 */
public class SmartFlow {

    /**
     * What a flow shows; view holders bind their items differently per mode.
     */
    public enum SmartFlowMode {
        None,
        SmartFlow,
        TopNews,
        Category,
        Bookmarks,
        Search,
        Profile,
        Similar
    }

    /**
     * The table of contents sent to the page once the issue is loaded: the pages as a JSON array
     * and the articles, which are sent in batches.
     */
    public static final class TocData {
        public JSONArray pages = new JSONArray();
        public final List<Object> articles = new ArrayList<>();
    }

    public Activity activity;
    public Service service;
    public MyLibraryItem issue;
    public WebView webView;
    /**
     * The view that receives the page's requests (an ArticleHtmlWebViewRoot).
     */
    public Object viewListener;
    /**
     * The view the flow is shown in (an ArticleHtmlWebViewRoot).
     */
    public android.view.View contentView;
    public final TocData tocData = new TocData();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable tooltipRunnable;
    public Runnable postLoadTask;
    /**
     * Set once the page has loaded its script.
     */
    public volatile boolean ready;
    public volatile boolean stopped;
    public volatile boolean dataLoaded;
    public volatile boolean translationSupported;

    public SmartFlow(Activity activity, Service service, MyLibraryItem issue, WebView webView) {
        this.activity = activity;
        this.service = service;
        this.issue = issue;
        this.webView = webView;
    }

    public boolean isReady() {
        return ready && !stopped;
    }

    /**
     * Runs the script in the page, on the main thread; nothing runs once the flow is stopped.
     */
    public void runScript(final String script) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    public void executeScript(String script) {
        runScript(script);
    }

    /**
     * Posts a JSON message to the page's window.
     */
    public void sendMessage(String message) {
        runScript("window.postMessage(" + message + ", '*');");
    }

    public void schedule(Runnable task, long delayMillis) {
        if (task != null) {
            handler.postDelayed(task, delayMillis);
        }
    }

    /**
     * The profiles as a JSON array literal for the page; an empty list gives [].
     */
    public String formatProfiles(List<?> profiles) {
        return profiles == null ? "[]" : new JSONArray(profiles).toString();
    }

    public Router getRouter() {
        return ScreenNavigator.getRouter(activity);
    }

    /**
     * What the page's callbacks run against: the flow that shows it.
     */
    public static final class SmartFlowHost {
        public final SmartFlow owner;

        public SmartFlowHost(SmartFlow owner) {
            this.owner = owner;
        }
    }
}
