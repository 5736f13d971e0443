/*
 * Applies each visibility flag to the details controller through showContent; a true flag also
 * makes its view model refresh, so the content reloads each time it is shown.
 */
package app.publications;

public final class VisibilityConsumer implements io.reactivex.functions.Consumer {
    public final PublicationDetailsController controller;

    public VisibilityConsumer(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public void accept(Object o) {
        // A null value would fail at unboxing, so the stream must emit only non-null flags.
        Boolean bool = (Boolean) o;
        PublicationDetailsController publicationDetailsController = this.controller;
        publicationDetailsController.showContent(bool);
        if (bool.booleanValue()) {
            PublicationDetailsController.viewModelOf(this.controller).refresh();
        }
    }
}
