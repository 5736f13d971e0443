/*
 * Reactive consumer that updates an ArticleToolsBlock after a response arrives; the kind chosen at
 * construction decides how the value is read.
 */
package app.reading.widgets;

import com.google.gson.JsonElement;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import io.reactivex.functions.Consumer;

import stateevents.CatalogHolder;

public final class ArticleToolsCallback implements Consumer {
    public final int kind;

    public final ArticleToolsBlock block;

    @Override // reactive.Consumer
    public final void accept(Object response) {
        switch (this.kind) {
            // Kind 0 expects a JSON object and stores its "collections" array as the favourite ids
            // before redrawing. Gson's getAsJsonObject throws IllegalStateException for a
            // non-object, and getAsJsonArray gives null when the key is missing.
            case 0:
                ArticleToolsBlock articleToolsBlock = this.block;
                JsonElement jsonElement = (JsonElement) response;
                articleToolsBlock.collectionsHolder.setFavoriteIds(jsonElement.getAsJsonObject().getAsJsonArray("collections"));
                articleToolsBlock.refreshView();
                return;
            // Every other kind only redraws, but the cast still makes a value that is not a
            // CatalogHolder throw ClassCastException.
            default:
                ArticleToolsBlock articleToolsBlock2 = this.block;
                CatalogHolder catalogHolder = (CatalogHolder) response;
                int i = ArticleToolsBlock.FLAG;
                articleToolsBlock2.refreshView();
                return;
        }
    }
    public ArticleToolsCallback(ArticleToolsBlock articleToolsBlock, int i) {
        this.kind = i;
        this.block = articleToolsBlock;
    }
}
