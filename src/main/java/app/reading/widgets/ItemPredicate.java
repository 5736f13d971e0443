/*
 * Reactive filter whose mode is picked by the constructor. Built with an Article, it keeps catalog
 * holders for that same article object. Built with a PaymentOptionsController, it keeps service
 * pairs that match the controller's issues service.
 */
package app.reading.widgets;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.article.Article;
import app.articledetail.PaymentOptionsController;

import io.reactivex.functions.Predicate;

import stateevents.CatalogHolder;
import stateevents.ServicePair;

public final class ItemPredicate implements Predicate {
    public final int kind;

    public final Object value;

    public ItemPredicate(PaymentOptionsController paymentOptionsController) {
        this.kind = 1;
        this.value = paymentOptionsController;
    }

    @Override // reactive.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                Article article = (Article) this.value;
                CatalogHolder catalogHolder = (CatalogHolder) obj;
                int i = ArticleToolsBlock.FLAG;
                // This is a reference comparison, not equals: a holder carrying an equal but
                // distinct Article object is rejected.
                return catalogHolder.catalog == article;
            default:
                PaymentOptionsController paymentOptionsController = (PaymentOptionsController) this.value;
                ServicePair servicePair = (ServicePair) obj;
                // A null service on the controller accepts every pair. Otherwise the names must
                // match exactly and case-sensitively, e.g. "x" passes only when the pair's first
                // service is also named "x".
                return paymentOptionsController.issuesResponse.service == null || servicePair.first.getName().equals(paymentOptionsController.issuesResponse.service.getName());
        }
    }

    public ItemPredicate(Article article) {
        this.kind = 0;
        this.value = article;
    }
}
