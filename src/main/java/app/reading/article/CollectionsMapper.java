/*
 * An RxJava BiFunction that stores its second argument as the popup's extras, sets the first
 * argument's "collections" array as the article list, and returns the first argument unchanged so
 * it continues down the chain. Both type values take the same path.
 */
package app.reading.article;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleMenuPopup;

public final class CollectionsMapper implements io.reactivex.functions.BiFunction {
    public final int type;
    public final ArticleMenuPopup owner;

    public CollectionsMapper(ArticleMenuPopup articleMenuPopup, int type) {
        this.type = type;
        this.owner = articleMenuPopup;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (type) {
            case 0: {
                JsonElement obj3 = (JsonElement) obj;
                this.owner.extras = (JsonElement) obj2;
                // The first argument must be a JSON object with a "collections" array; if the key
                // is absent, Gson's get returns null and the call fails with NullPointerException.
                this.owner.setArticleList(obj3.getAsJsonObject().get("collections").getAsJsonArray(),
                        this.owner.extras);
                return obj3;
            }
            default: {
                JsonElement obj3 = (JsonElement) obj;
                this.owner.extras = (JsonElement) obj2;
                this.owner.setArticleList(obj3.getAsJsonObject().get("collections").getAsJsonArray(),
                        this.owner.extras);
                return obj3;
            }
        }
    }
}
