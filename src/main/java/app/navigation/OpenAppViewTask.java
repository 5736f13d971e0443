package app.navigation;

import android.net.Uri;
import android.text.TextUtils;

import externalauth.ExternalAuthDialog;

/**
 * A page in the sign-in dialog asks to open one of the app's own views: the view's path and its
 * query are made an app link ("app:" as in the dialog's return address) and resolved like any
 * deep link, on the main thread.
 */
public final class OpenAppViewTask implements Runnable {
    public final ExternalAuthDialog.JsBridge bridge;
    public final String params;
    public final String path;

    public OpenAppViewTask(ExternalAuthDialog.JsBridge bridge, String params, String path) {
        this.bridge = bridge;
        this.params = params;
        this.path = path;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("app").authority("").path(path);
        if (!TextUtils.isEmpty(params)) {
            link.encodedQuery(params);
        }
        bridge.handleAuthUrl(link.build().toString());
    }
}
