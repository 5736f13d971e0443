/*
 * Runs a JavaScript bridge request on the dialog's handler. Action 0 opens data as a URL through
 * an ACTION_VIEW intent, and any other action resolves data as an auth deep link and then
 * dismisses the dialog.
 */
package externalauth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class BridgeAction implements Runnable
    {
        public final int action;
        public final ExternalAuthDialog.JsBridge bridge;
        public final String data;

        public BridgeAction(ExternalAuthDialog.JsBridge bridge, String data, int action) {
            this.action = action;
            this.bridge = bridge;
            this.data = data;
        }

        @Override
        public void run() {
            switch (action) {
                case 0:
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data));
                        bridge.dialog.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {}
                    break;
                default:
                    bridge.handleAuthUrl(data);
                    bridge.dialog.dismiss();
            }
        };
    }
