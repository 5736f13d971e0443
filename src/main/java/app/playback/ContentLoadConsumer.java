/*
 * Reacts to a finished content load by storing the loaded presenter on the PlayerViewModel and
 * publishing its scope and a ready flag. It then wires three subscriptions to the presenter: cover
 * thumbnails, article events for the title, and state updates for metadata and errors. Each
 * subscription goes into the view model's CompositeDisposable, so it lives until onCleared clears
 * it. The child consumers keep a reference to this object only to reach the view model.
 */
package app.playback;

import app.issues2.ContentScope;
import app.radio2.IssueReaderPresenter;
import app.radio2.ReaderPresenter;
import core.controller.ContentLoadResult;
import app.articles.HomeFeedLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class ContentLoadConsumer<T> implements io.reactivex.functions.Consumer {
  public final PlayerViewModel viewModel;

  public ContentLoadConsumer(PlayerViewModel playerViewModel) {
    this.viewModel = playerViewModel;
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object o) {
    ContentLoadResult it = (ContentLoadResult) o;
    PlayerViewModel playerViewModel = this.viewModel;
    ReaderPresenter newContent = it.content;
    playerViewModel.currentContent = newContent;
    // Issue presenters map to ISSUE, HomeFeedLoader to HOME_FEED, and anything else, null
    // included, to SINGLE_ARTICLE.
    playerViewModel.viewMode.setValue(newContent instanceof IssueReaderPresenter ? ContentScope.ISSUE
        : (Object) newContent instanceof HomeFeedLoader ? ContentScope.HOME_FEED : ContentScope.SINGLE_ARTICLE);
    this.viewModel.contentReady.setValue(Boolean.TRUE);
    PlayerViewModel playerViewModel2 = this.viewModel;
    ReaderPresenter readerPresenter = playerViewModel2.currentContent;
    // Each null check re-reads currentContent, which was just set from the load result, so a
    // result with no content wires nothing.
    if (readerPresenter != null) {
      BitmapConsumer bitmapConsumer = new BitmapConsumer<>(this);
      io.reactivex.disposables.Disposable n3 = readerPresenter.thumbnailSubject.n(bitmapConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      playerViewModel2.disposables.add(n3);
    }
    PlayerViewModel playerViewModel3 = this.viewModel;
    ReaderPresenter readerPresenter2 = playerViewModel3.currentContent;
    if (readerPresenter2 != null) {
      // The title consumer gets the presenter captured here, so it keeps reading indexes from this
      // presenter even if currentContent later changes.
      io.reactivex.disposables.Disposable n2 = readerPresenter2.subscribe(new ContentTitleConsumer<>(readerPresenter2, this));
      playerViewModel3.disposables.add(n2);
    }
    PlayerViewModel playerViewModel4 = this.viewModel;
    ReaderPresenter readerPresenter3 = playerViewModel4.currentContent;
    if (readerPresenter3 != null) {
      ContentMetadataConsumer contentMetadataConsumer = new ContentMetadataConsumer<>(this);
      ContentErrorConsumer contentErrorConsumer = new ContentErrorConsumer<>(this);
      io.reactivex.disposables.Disposable n4 = readerPresenter3.stateSubject.l(AndroidSchedulers.mainThread()).n(contentMetadataConsumer, contentErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      playerViewModel4.disposables.add(n4);
    }
  }
}
