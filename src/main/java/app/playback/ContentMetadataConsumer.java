/*
 * Handles each state update from the current content: the ArticleListener value becomes the view
 * model's metadata, and the content's section list, or null when no content is set, is republished
 * as the playlist.
 */
package app.playback;

import app.issues2.ArticleListener;
import app.radio2.ReaderPresenter;

public final class ContentMetadataConsumer<T> implements io.reactivex.functions.Consumer {
  public final ContentLoadConsumer parent;

  public ContentMetadataConsumer(ContentLoadConsumer contentLoadConsumer) {
    this.parent = contentLoadConsumer;
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object o) {
    ArticleListener articleListener = (ArticleListener) o;
    this.parent.viewModel.metadata.setValue(articleListener);
    ReaderPresenter currentContent = this.parent.viewModel.currentContent;
    this.parent.viewModel.playlist.setValue(currentContent != null ? currentContent.getSections() : null);
  }
}
