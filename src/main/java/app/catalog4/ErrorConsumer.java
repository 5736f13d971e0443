/*
 * Rolls back an optimistic favorite toggle after the subscription request fails, then offers a
 * retry. setFavorite flips the newspaper's membership in the owner's selectedNewspapers before
 * calling the service, and it records the prior membership in wasSelected. accept restores that
 * membership, pulses newspaperChanges, recomputes the view state and publishes an ErrorEvent whose
 * retry action is a RetryRunnable over this consumer.
 */
package app.catalog4;

import app.access.ErrorAction;
import app.access.ErrorEvent;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.Newspaper;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    final PublicationsViewModel owner;
    final boolean favorite;
    final Newspaper newspaper;
    final boolean wasSelected;

    ErrorConsumer(PublicationsViewModel owner, boolean favorite, Newspaper newspaper, boolean wasSelected) {
        this.owner = owner;
        this.favorite = favorite;
        this.newspaper = newspaper;
        this.wasSelected = wasSelected;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // Nothing runs once the owner is cleared, so LiveData is never written after onCleared.
        if (!this.owner.cleared) {
            if (th != null) {
                th.printStackTrace();
            }
            Newspaper newspaper = this.newspaper;
            if (this.wasSelected) {
                this.owner.selectedNewspapers.add(newspaper);
            } else {
                this.owner.selectedNewspapers.remove(newspaper);
            }
            PublicationsViewModel publicationsViewModel = this.owner;
            Newspaper newspaper2 = this.newspaper;
            publicationsViewModel.newspaperChanges.setValue(newspaper2);
            publicationsViewModel.newspaperChanges.setValue(null);
            this.owner.updateViewState();
            PublicationsViewModel publicationsViewModel2 = this.owner;
            // Retry calls setFavorite again, which toggles from the restored state. If wasSelected
            // was false, it adds the newspaper again and repeats the same subscribe request.
            RetryRunnable retry = new RetryRunnable(this);
            ErrorEvent errorEvent = new ErrorEvent(publicationsViewModel2.getString2(R.string.error_dialog_title), publicationsViewModel2.getString2(R.string.error_contacting_server),
                    new ErrorAction(publicationsViewModel2.getString2(R.string.btn_retry), retry),
                    new ErrorAction(publicationsViewModel2.getString2(R.string.btn_cancel), null));
            publicationsViewModel2.errors.setValue(errorEvent);
            publicationsViewModel2.errors.setValue(null);
        }
    }

}
