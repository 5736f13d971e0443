/*
 * Answers a web page's file-input request by opening a system chooser for openable images, then
 * hands the picked result back to the page. onShowFileChooser stores the page's callback and
 * starts the chooser. The hosting activity must forward its onActivityResult here so that the
 * callback is answered and cleared.
 */
package app.reader.actions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {
    /**
     * Holds at most one pending request. onShowFileChooser sets it, and it is cleared once
     * answered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public final Activity activity;

    public FileChooserClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A request that is still pending is answered with null first, so the earlier page
        // callback is not left waiting.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        CharSequence title = fileChooserParams.getTitle();
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        if (!(this.activity == null || this.activity.isFinishing())) {
            try {
                // The result comes back through onActivityResult with request code 1985.
                this.activity.startActivityForResult(Intent.createChooser(intent, title), 1985);
            } catch (Throwable unused) {
            }
        }
        // Returns true even when the activity is missing or finishing, or when starting the
        // chooser throws; in those cases the page keeps waiting on the stored callback.
        return true;
    }

    @SuppressLint({"NewApi"})
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 1985) {
            // -1 is Activity.RESULT_OK. Any other result code answers the page with null and
            // clears the callback.
            if (i2 == -1) {
                if (!(intent == null || this.filePathCallback == null)) {
                    try {
                        this.filePathCallback.onReceiveValue(FileChooserParams.parseResult(i2, intent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        this.filePathCallback = null;
                    }
                }
            } else if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
        }
    }
}
