/*
 * Stops mailto and web links from loading inside the reader's web view. A mail link goes straight
 * to a send-to intent. A web link first shows a yes/no dialog naming the link, and only a yes
 * opens it through a view intent.
 */
package app.reader.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.holamx.ipad.stdviewer.R;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public class LinkOpenWebViewClient extends WebViewClient {

    public final SmartFlow reader;

    public LinkOpenWebViewClient(SmartFlow smartFlow) {
        super();
        this.reader = smartFlow;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Both handled cases return true, so the web view does not load the URL itself; other
        // strings fall through to the default handling.
        if (str.startsWith("mailto:")) {
            this.reader.activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(str)));
            return true;
        } else if (str.startsWith("http") && this.reader.activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.reader.activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.app_name);
            String string = this.reader.activity.getString(R.string.navigate_external_link, new Object[]{str});
            builder.setMessage(string);
            builder.setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // A failed start, such as when no app can view the link, is caught and
                    // printed, so the dialog closes and nothing else happens.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(str));
                        LinkOpenWebViewClient.this.reader.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.show();
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }
}
