/*
 * Passes a parameter map from the page's script bridge to the reader's context module. Kind 0
 * reports a bookmark change, and any other kind opens an opinion found by its web name.
 */
package app.reader.actions;

import java.util.Map;

import app.context.ContextModule;
import opinions.Opinion;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowView;

public final class BookmarkTask implements Runnable {
    public final int kind;
    public final SmartFlowView.JsInterface host;
    public final Map params;

    public BookmarkTask(SmartFlowView.JsInterface host, Map map, int i) {
        this.kind = i;
        this.host = host;
        this.params = map;
    }

    @Override
    public final void run() {
        SmartFlowView.JsInterface bridge;
        Map map;
        switch (this.kind) {
            case 0:
                bridge = this.host;
                map = this.params;
                // The bookmark id is passed only when the action is exactly "added". Any other
                // action, including a missing one, passes null for the same article id.
                bridge.outer.contextModule.onBookmarkChanged((String) map.get("artid"), "added".equals(map.get("action")) ? (String) map.get("bookmarkId") : null);
                return;
            default:
                bridge = this.host;
                map = this.params;
                ContextModule contextModule = bridge.outer.contextModule;
                String webName = (String) map.get("webName");
                Opinion opinion = new Opinion();
                opinion.webName = webName;
                contextModule.open(opinion);
                return;
        }
    }
}
