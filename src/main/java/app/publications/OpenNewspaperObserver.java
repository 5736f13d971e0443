/*
 * Opens the reader for the details view model's publication when an open-newspaper event arrives,
 * passing only its cid in a new NewspaperInfo.
 */
package app.publications;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class OpenNewspaperObserver implements Observer<Boolean> {
    public final PublicationDetailsController controller;

    public OpenNewspaperObserver(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public void onChanged(Boolean value) {
        if (value != null) {
            // Consumes the event first, so a re-delivered value cannot reopen the reader. When
            // canOpen is false, the event is still dropped.
            PublicationDetailsController.requireViewModel(this.controller).getOpenNewspaperLive().setValue(null);
            if (PublicationDetailsController.requireViewModel(this.controller).canOpen()) {
                NewspaperInfo info = new NewspaperInfo();
                info.cid = PublicationDetailsController.requireViewModel(this.controller).getCid();
                this.controller.openPublicationReader(info, false, true, true);
            }
        }
    }
}
