/*
 * Callback that checks the delivered Resource is non-null, then asks the owner view model to
 * reload publications. The resource's data is never read.
 */
package app.catalog4;

import app.access.Resource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshHandlerTwo extends Lambda implements Function1 {
    public final PublicationsViewModel owner;

    public RefreshHandlerTwo(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.owner = publicationsViewModel;
    }

    @Override
    public Object invoke(Object o) {
        // The cast and null check are the only uses of the argument.
        Intrinsics.checkNotNullParameter((Resource) o, "it");
        this.owner.loadPublications();
        return Unit.INSTANCE;
    }
}
