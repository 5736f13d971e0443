/*
 * A no-argument callback that, on each invocation, wraps its article in a new CatalogHolder, hands
 * it to EventBus.INSTANCE.relay.b and returns null.
 */
package app.reading.article;

import app.article.Article;
import app.rx.EventBus;
import stateevents.CatalogHolder;

public final class ArticleEventSupplier implements kotlin.jvm.functions.Function0 {
    public final Article owner;

    public ArticleEventSupplier(Article article) {
        this.owner = article;
    }

    @Override
    public final Object invoke() {
        EventBus bus = EventBus.INSTANCE;
        CatalogHolder event = new CatalogHolder(this.owner);
        bus.relay.b(event);
        return null;
    }
}
