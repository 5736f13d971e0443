/*
 * Rx consumer that ignores its value and asks the details controller's view model to refresh on
 * every emission.
 */
package app.publications;

public final class RefreshConsumer implements io.reactivex.functions.Consumer {
    public final PublicationDetailsController controller;

    public RefreshConsumer(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public void accept(Object o) {
        PublicationDetailsController.viewModelOf(this.controller).refresh();
    }
}
