/*
 * Shows a provider's sign-in page in a WebView inside a dialog and turns the page's navigations
 * and bridge calls into AuthCallback calls. The constructor appends a returnUrl of
 * app:auth_finish, and AuthWebViewClient watches for that marker or app:close-webview to report
 * success or a mapped error. Page JavaScript reaches JsBridge, whose methods post BridgeAction,
 * OpenAppViewTask or ActionTask work to the dialog's handler. onCreate must run before any page
 * event or dismiss(), since it creates the progress dialog and the WebView they use.
 */
package externalauth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.holamx.ipad.stdviewer.R;

import app.di.AppContainer;

import app.access.NetworkUtils;

import app.article3.ErrorConsumer;
import app.article3.ResultConsumer;

import app.logging.AppLog;

import app.navigation.OpenAppViewTask;

import display.DensityUtils;

import actions.ActionClickListener;

import text.Strings;

import app.dialogs.ProgressDialogListener;

import com.evsanor.pressreader.android.core.net.DateFormats;

import app.urls.UrlParams;

import java.net.URLEncoder;
import java.util.Map;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public class ExternalAuthDialog extends Dialog
{
    public WebView webView;
    public final AuthCallback callback;
    public String url;
    public WebViewClient webViewClient;
    /**
     * Set when the page reports completion; AuthWebChromeClient reads it so that closing the
     * window afterward is not reported as a cancel.
     */
    public boolean authFinished;
    public ProgressDialog progressDialog;
    /**
     * dismiss() clears this so page events fired while the WebView unloads no longer show or hide
     * the progress dialog.
     */
    public boolean progressEnabled = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog.
     * JsBridge methods are called by the WebView off the main thread, so they post their work
     * through it.
     */
    public Handler handler = new Handler();
    /**
     * Optional hook: when a navigation URL contains watchedUrl, onUrlMatched runs before the auth
     * markers are checked. Both fields must be non-null for it to fire.
     */
    public String watchedUrl;
    public Runnable onUrlMatched;

    public class AuthWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            AppLog.debug("PDAuthorization", Strings.format("onPageFinished: ", url));
            // The spinner is hidden only while it is showing and progress is enabled. The decor
            // view, hidden in onCreate, is revealed here so the dialog is not seen before its
            // content loads.
            if (progressDialog.isShowing() && progressEnabled)
            {
                progressDialog.dismiss();
                if (getWindow() != null)
                {
                    getWindow().getDecorView().setVisibility(View.VISIBLE);
                }
                if(!DensityUtils.isTablet())
                {
                    // Stretch the dialog to the whole screen on phones
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    Window window = getWindow();
                    if (window != null)
                    {
                        // The current attributes are copied first so that only the width and
                        // height change.
                        params.copyFrom(window.getAttributes());
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(params);
                    }
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            AppLog.debug("PDAuthorization", Strings.format("onPageStarted: ", url));
            super.onPageStarted(view, url, favicon);
            if (progressEnabled)
            {
                progressDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            AppLog.debug("PDAuthorization", Strings.format("onReceivedError: ", failingUrl));
            super.onReceivedError(view, errorCode, description, failingUrl);
            // When the device is offline, or the WebView's description mentions
            // INTERNET_DISCONNECTED in any letter case, the connection message replaces the
            // description.
            if (!NetworkUtils.isConnectedNow() ||
                    (!TextUtils.isEmpty(description) && description.toLowerCase().contains("INTERNET_DISCONNECTED".toLowerCase())))
            {
                description = AppContainer.getInstance().appContext.getString(R.string.error_connection);
            }
            // Each error reported through this overload ends the flow: onError first, then
            // dismiss.
            callback.onError(description);
            dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            AppLog.debug("PDAuthorization", Strings.format("shouldOverrideUrlLoading: ", url));
            if (watchedUrl != null && onUrlMatched != null)
            {
                if (url.contains(watchedUrl))
                {
                    onUrlMatched.run();
                }
            }
            // These checks use contains, so a marker matches anywhere in the URL. Returning true
            // keeps the WebView from loading the app: URL itself.
            if (url.contains("app:close-webview"))
            {
                authFinished = true;
                // A close without a result is reported as success with a null Bundle.
                callback.onSuccess(null);
                dismiss();
                return true;
            }
            else if (url.contains("app:auth_finish"))
            {
                Map<String, String> urlParams = UrlParams.parse(url);
                // The presence of error_code decides the branch. For example,
                // app:auth_finish?error_code=4 reports the user-name-in-use message, while a code
                // such as 3, which has no case, gets the unexpected-error text.
                if (urlParams.containsKey("error_code"))
                    switch (DateFormats.parseInt(urlParams.get("error_code"), 500))
                    {
                        case 1:
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_access_token_expired));
                            break;

                        case 2://account is used for singin
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_account_is_used_for_singin));
                            break;

                        case 4:
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_user_name_in_use));
                            break;

                        case 5://access token from different account
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_access_token_from_diff_account));
                            break;

                        case 6:
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_linked_to_another_account));
                            break;

                        case 500://server error
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_externalauth_500));
                            break;

                        default://other error
                            callback.onError(AppContainer.getInstance().appContext.getString(R.string.error_unexpected_error));
                            break;

                    }
                else
                {
                    // Without error_code, each parsed parameter is copied into the Bundle as a
                    // string extra under its own key.
                    Bundle extras = new Bundle();
                    for (Map.Entry<String, String> param : urlParams.entrySet())
                    {
                        extras.putString(param.getKey(), param.getValue());
                    }
                    callback.onSuccess(extras);
                }
                // Both outcomes mark the flow finished before dismissing, so a later window close
                // does not report a cancel.
                authFinished = true;
                dismiss();
                return true;
            }
            // Any other URL loads normally in the WebView.
            return false;
        }
    }

    /**
     * Its annotated methods are reachable from page script as nativeAppBridge. They run off the
     * main thread, so any UI work is posted to the dialog's handler.
     */
    public class JsBridge
    {
        /**
         * A value the page stores and reads back through setAuthState and getAuthState; it lasts
         * only as long as this bridge.
         */
        public String authState = null;

        // Outer dialog, used by the runnables this bridge posts
        final ExternalAuthDialog dialog = ExternalAuthDialog.this;
        /** The dialog, under the name the result consumer reads it by. */
        public final ExternalAuthDialog outer = ExternalAuthDialog.this;

        @JavascriptInterface
        public void openAppView(String view) {
            openAppView(view, null);
        }

        @JavascriptInterface
        public void openUrlInExternalBrowser(final String url)
        {
            handler.post(new BridgeAction(JsBridge.this, url, 0));
        }

        @JavascriptInterface
        public void openAppView(final String path, final String parms)
        {
            handler.post(new OpenAppViewTask(JsBridge.this, parms, path));
        }

        @JavascriptInterface
        public String getAuthState()
        {
            return authState;
        }

        @JavascriptInterface
        public void setAuthState(String authState)
        {
            this.authState = authState;
        }

        @JavascriptInterface
        public Integer bridgeVer()
        {
            return 2;
        }

        @JavascriptInterface
        public String codeVer()
        {
            return String.valueOf(AppContainer.getInstance().generalInfo.versionCode);
        }

        @JavascriptInterface
        public void closeWindow()
        {
            closeWindow(null);
        }

        @JavascriptInterface
        public void closeWindow(final String authUrl)
        {
            // A non-empty URL is resolved as a deep link and the dialog is dismissed. A null or
            // empty URL, as in closeWindow() with no argument, only cancels the dialog.
            if (!TextUtils.isEmpty(authUrl))
            {
                handler.post(new BridgeAction(JsBridge.this, authUrl, 1));
            }
            else
            {
                handler.post(new ActionTask(ExternalAuthDialog.this));
            }

        }

        @SuppressLint("CheckResult")
        public final void handleAuthUrl(String authUrl)
        {
            // The deep link's result goes to a ResultConsumer built with this bridge, which
            // reaches the dialog through the bridge's dialog fields.
            AppContainer.getInstance().feedProvider.get().resolveDeepLink(Uri.parse(authUrl))
                    .b(new ConsumerSingleObserver<>(new ResultConsumer(this), ErrorConsumer.printStackTrace));
        }
    }

    public ExternalAuthDialog(Context context, String url, AuthCallback callback)
    {
        super(context, R.style.Theme_Pressreader_Light_Dialog_NoActionBar);
        this.url = url;
        this.callback = callback;
        webViewClient = new AuthWebViewClient();

        // Appends returnUrl=app%3Aauth_finish unless the URL already contains the marker, joining
        // with & when a query exists. For example, login?a=1 becomes
        // login?a=1&returnUrl=app%3Aauth_finish.
        if (!this.url.contains("app:auth_finish"))
        {
            this.url = this.url + (this.url.contains("?") ? "&" : "?") + "returnUrl=" + URLEncoder.encode("app:auth_finish");
        }
    }

    @Override
    public void dismiss()
    {
        // Progress is switched off first, so the about:blank load below does not reopen the
        // spinner through onPageStarted.
        progressEnabled = false;
        webView.stopLoading();
        webView.loadUrl("about:blank");
        try
        {
            // Session cookies are removed before closing; any failure here is ignored so
            // super.dismiss() still runs.
            CookieManager.getInstance().removeSessionCookie();
        }
        catch (Exception ignored){}
        super.dismiss();
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // Back moves through the WebView history first and closes the dialog only at the start
            // of that history. Any exception, such as webView not yet set, falls back to closing.
            if (webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                super.onBackPressed();
            }
        }
        catch (Exception e)
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before the WebView starts loading so that onPageStarted has a dialog to show.
        progressDialog = AppContainer.getInstance().getProfiles().createProgressDialog(getContext(), "", getContext().getString(R.string.dlg_processing), false, true, new ProgressDialogListener(this));
        if (getWindow() != null)
        {
            // The decor stays hidden until the first page finishes;
            // AuthWebViewClient.onPageFinished makes it visible.
            getWindow().getDecorView().setVisibility(View.GONE);
        }

        if (getWindow() != null)
        {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.pr_oauth_dialog, null);
        view.findViewById(R.id.dialog_close).setOnClickListener(new ActionClickListener(this));
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new AuthWebChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The page reaches JsBridge as window.nativeAppBridge.
        webView.addJavascriptInterface(new JsBridge(), "nativeAppBridge");
        webView.loadUrl(url);
        // The width fills the window and the height wraps the content, until onPageFinished
        // stretches the window on phones.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStop()
    {
        // The spinner is hidden when the dialog stops, so it does not outlive the screen.
        progressDialog.dismiss();
        super.onStop();
    }

    public interface AuthCallback
    {
        void onSuccess(Bundle result);

        void onFinished();

        void onCancel();

        void onError(String error);
    }
}
