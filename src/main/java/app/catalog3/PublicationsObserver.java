/*
 * Applies each non-null publication-list resource it observes to the owning fragment under the
 * Publications tab. It first updates the fragment's view visibility, then applies the list. Null
 * values change nothing.
 */
package app.catalog3;

import app.access.Resource;

import app.catalog4.CatalogViewModel;

public final class PublicationsObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public PublicationsObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if (resource != null) {
            this.owner.updateViewVisibility();
            OemOnboardingFragment.applyPublications(this.owner, resource, CatalogViewModel.CatalogTab.Publications);
        }
    }
}
