/*
 * Kotlin no-argument callback that marks the details view model's issues as loaded and posts the
 * list it was built with as a Success resource.
 */
package app.search;

import app.access.Resource;

import java.util.List;

public final class ShowResultsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public ShowResultsAction(PublicationDetailsViewModel publicationDetailsViewModel, List list) {
        super(0);
        this.owner = publicationDetailsViewModel;
        this.items = list;
    }

    @Override
    public Object invoke() {
        this.owner.issuesLoaded.set(true);
        // postValue delivers the value on the main thread later, so this callback may run on any
        // thread.
        this.owner.issuesState.postValue(new Resource.Success(this.items, false, 2));
        return kotlin.Unit.INSTANCE;
    }

    public final List items;
    public final PublicationDetailsViewModel owner;
}
