/*
 * Opens a document for the script bridge by id and list index. Kind 0 hides the overlays and opens
 * an order screen with defaults. Any other kind opens the default screen with both values as
 * intent extras.
 */
package app.reader.actions;

import android.content.Intent;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;

public final class DocumentTask implements Runnable {
    public final int kind;
    public final SmartFlowView.JsInterface host;
    public final String documentId;
    public final String listIndex;

    public DocumentTask(SmartFlowView.JsInterface host, String str, String str2, int i) {
        this.kind = i;
        this.host = host;
        this.documentId = str;
        this.listIndex = str2;
    }

    @Override
    public final void run() {
        SmartFlowView.JsInterface bridge;
        Router router;
        switch (this.kind) {
            case 0:
                bridge = this.host;
                String dataValue = this.documentId;
                String listIndex = this.listIndex;
                bridge.outer.hideOverlays();
                // Here the router is looked up from the bridge's context, not taken from the
                // bridge as in the other branch; null and -1 fill the two remaining parameters.
                AppContainer.getInstance().getNavigator().openOrderWithDefaults(ScreenNavigator.getRouter(bridge.outer.getContext()), dataValue, null, listIndex, -1);
                return;
            default:
                bridge = this.host;
                dataValue = this.documentId;
                listIndex = this.listIndex;
                router = bridge.getRouter();
                // The id and the index travel as the string extras "document_id" and "list_index",
                // so the opened screen must read them under those keys.
                Intent extras = new Intent();
                extras.putExtra("document_id", dataValue);
                extras.putExtra("list_index", listIndex);
                AppContainer.getInstance().getNavigator().openDefaultWithIntent(router, extras);
                return;
        }
    }
}
