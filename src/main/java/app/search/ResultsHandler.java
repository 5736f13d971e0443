/*
 * Kotlin one-argument callback that forwards each Resource it receives to the details view model's
 * handleCatalogResult; a null resource fails the check and is never forwarded.
 */
package app.search;

import app.access.Resource;

public final class ResultsHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public ResultsHandler(PublicationDetailsViewModel publicationDetailsViewModel) {
        super(1);
        this.owner = publicationDetailsViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "it");
        this.owner.handleCatalogResult(resource);
        return kotlin.Unit.INSTANCE;
    }

    public final PublicationDetailsViewModel owner;
}
