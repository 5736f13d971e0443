/*
 * Acts on a parameter map from the page's script, with the branch chosen by kind. Kind 0 switches
 * the article view between publications and main. Kind 1 opens the default screen with an optional
 * search text. The default kind opens search with the map's filter.
 */
package app.reader.actions;

import android.content.Intent;

import java.util.Map;

import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import com.evsanor.pressreader.android.reading.smartflow.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

public final class MapActionTask implements Runnable {
    public final int kind;
    public final SmartFlow reader;
    public final Map params;

    public MapActionTask(SmartFlow reader, Map map, int i) {
        this.kind = i;
        this.reader = reader;
        this.params = map;
    }

    @Override
    public final void run() {
        SmartFlow smartFlow;
        switch (this.kind) {
            case 0:
                smartFlow = this.reader;
                Map map = this.params;
                // The cast requires the reader's view listener to be an article web-view root.
                // Nothing happens when that view has no callbacks set.
                ArticleHtmlWebViewRoot articleHtmlWebViewRoot = (ArticleHtmlWebViewRoot) smartFlow.viewListener;
                // Only a subview of exactly "publications" shows publications; any other value, or
                // none, shows the main view.
                boolean equals = "publications".equals(map.get("subview"));
                ArticleHtmlWebViewRoot.Callbacks callbacks = articleHtmlWebViewRoot.callbacks;
                if (callbacks != null) {
                    if (equals) {
                        callbacks.showPublications();
                    } else {
                        callbacks.showMain();
                    }
                }
                return;
            case 1:
                smartFlow = this.reader;
                Map map2 = this.params;
                Intent intent = new Intent();
                // The extra is added when the key exists, even if its value is null. Without the
                // key, the intent carries no search text.
                if (map2.containsKey("filter")) {
                    intent.putExtra("search_text", (String) map2.get("filter"));
                }
                AppContainer.getInstance().getNavigator().openDefaultWithIntent(smartFlow.getRouter(), intent);
                return;
            case 2:
                smartFlow = this.reader;
                Map map3 = this.params;
                ScreenNavigator navigator = AppContainer.getInstance().getNavigator();
                String str = (String) map3.get("trendTextFilter");
                navigator.getOpinionTrendsIntent();
                throw null;
            default:
                smartFlow = this.reader;
                Map map4 = this.params;
                AppContainer.getInstance().getNavigator().openSearch(smartFlow.getRouter(), (String) map4.get("filter"));
                return;
        }
    }
}
