/*
 * Refreshes the grid cell for each non-null publication it observes. It calls the owning
 * fragment's refresh twice, once with the flag false and once with it true. Null values are
 * ignored.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

public final class PublicationObserver<T> implements androidx.lifecycle.Observer {
    public final OemOnboardingFragment owner;

    public PublicationObserver(OemOnboardingFragment oemOnboardingFragment) {
        this.owner = oemOnboardingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Newspaper newspaper = (Newspaper) obj;
        if (newspaper != null) {
            OemOnboardingFragment.refreshPublicationCell(this.owner, newspaper, false);
            OemOnboardingFragment.refreshPublicationCell(this.owner, newspaper, true);
        }
    }
}
