/*
 * Applies each non-null resource it observes to the owning fragment under the PublicationsSearch
 * tab. Unlike the Publications observer, it does not update view visibility first. Null values are
 * ignored.
 */
package app.catalog3;

import app.access.Resource;

import app.catalog4.CatalogViewModel;

public final class PublicationsSearchObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public PublicationsSearchObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if (resource != null) {
            OemOnboardingFragment.applyPublications(this.owner, resource, CatalogViewModel.CatalogTab.PublicationsSearch);
        }
    }
}
