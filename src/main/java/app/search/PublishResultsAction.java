/*
 * Kotlin no-argument callback that marks the owning details view model's issues as loaded and
 * posts the consumer's stored items as a Success resource.
 */
package app.search;

import app.access.Resource;

public final class PublishResultsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public PublishResultsAction(SupplementsConsumer supplementsConsumer) {
        super(0);
        this.parent = supplementsConsumer;
    }

    @Override
    public Object invoke() {
        // owner and items are read through the parent on each call, so any change to the
        // consumer's references after construction is seen here.
        this.parent.owner.issuesLoaded.set(true);
        SupplementsConsumer supplementsConsumer = this.parent;
        supplementsConsumer.owner.issuesState.postValue(new Resource.Success(supplementsConsumer.items, false, 2));
        return kotlin.Unit.INSTANCE;
    }

    public final SupplementsConsumer parent;
}
