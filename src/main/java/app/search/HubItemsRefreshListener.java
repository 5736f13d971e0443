/*
 * One-argument function that checks the Resource is non-null, discards it, calls buildHubItems on
 * its owner and returns Unit.
 */
package app.search;

import app.access.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HubItemsRefreshListener extends Lambda implements Function1 {
    public final PublicationsHubViewModel owner;

    public HubItemsRefreshListener(PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object result) {
        Intrinsics.checkNotNullParameter((Resource) result, "it");
        this.owner.buildHubItems();
        return Unit.INSTANCE;
    }
}
