/*
 * Handles an error from the content state stream: it flags the failure on the view model and still
 * publishes the current content's section list as the playlist, or null when no content is set.
 */
package app.playback;

import app.radio2.ReaderPresenter;

public final class ContentErrorConsumer<T> implements io.reactivex.functions.Consumer {
  public final ContentLoadConsumer parent;

  public ContentErrorConsumer(ContentLoadConsumer contentLoadConsumer) {
    this.parent = contentLoadConsumer;
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object o) {
    Throwable it = (Throwable) o;
    this.parent.viewModel.failed.setValue(Boolean.TRUE);
    ReaderPresenter currentContent = this.parent.viewModel.currentContent;
    this.parent.viewModel.playlist.setValue(currentContent != null ? currentContent.getSections() : null);
  }
}
