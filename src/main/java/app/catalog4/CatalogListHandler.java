/*
 * Callback that receives a Resource and, when its data list is non-null, makes the owner view
 * model's selectedNewspapers match that list, refreshes the view state, then reloads publications.
 * Null data changes nothing.
 */
package app.catalog4;

import app.access.Resource;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogListHandler extends Lambda implements Function1 {
    public final PublicationsViewModel owner;

    public CatalogListHandler(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.owner = publicationsViewModel;
    }

    @Override
    public Object invoke(Object o) {
        Resource resource2 = (Resource) o;
        Intrinsics.checkNotNullParameter(resource2, "it");
        List list = (List) resource2.getData();
        if (list != null) {
            // Clearing before addAll makes the selection an exact copy of the delivered list, not
            // a merge with the previous one.
            this.owner.selectedNewspapers.clear();
            this.owner.selectedNewspapers.addAll(list);
            this.owner.updateViewState();
            this.owner.loadPublications();
        }
        return Unit.INSTANCE;
    }
}
