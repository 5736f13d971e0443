/*
 * Handles a page closing its window in the auth WebView. The dialog is always dismissed, and the
 * callback's onCancel fires only when auth has not finished and the WebView's URL is non-null and
 * outside the externalauth/processauthorization path.
 */
package externalauth;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AuthWebChromeClient extends WebChromeClient
{
    public final ExternalAuthDialog dialog;

    public AuthWebChromeClient(ExternalAuthDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onCloseWindow(WebView window)
    {
        super.onCloseWindow(window);
        dialog.dismiss();
        if (dialog.callback != null)
        {
            if (!dialog.authFinished && window.getUrl() != null && !window.getUrl().contains("externalauth/processauthorization"))
            {
                dialog.callback.onCancel();
            }
        }
    }
}
