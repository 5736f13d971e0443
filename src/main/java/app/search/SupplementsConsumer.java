/*
 * Rx consumer that takes a pair of lists and posts the first as hub items and the second as
 * related items on the details view model. It then passes loadThen a PublishResultsAction that
 * later publishes this consumer's stored items.
 */
package app.search;

import java.util.List;

public final class SupplementsConsumer<T> implements io.reactivex.functions.Consumer {
    public SupplementsConsumer(PublicationDetailsViewModel publicationDetailsViewModel, List list) {
        this.owner = publicationDetailsViewModel;
        this.items = list;
    }

    @Override
    public void accept(Object obj) {
        kotlin.Pair pair = (kotlin.Pair) obj;
        List hubItems = (List) pair.getFirst();
        List relatedItems = (List) pair.getSecond();
        this.owner.hubItems.postValue(hubItems);
        this.owner.relatedItems.postValue(relatedItems);
        this.owner.loadThen(new PublishResultsAction(this));
    }

    public final List items;
    public final PublicationDetailsViewModel owner;
}
