/*
 * Receives each cover bitmap emitted by the current content's thumbnail stream and publishes it
 * through the player view model's coverImage LiveData, which it reaches via the owning
 * ContentLoadConsumer.
 */
package app.playback;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

public final class BitmapConsumer<T> implements io.reactivex.functions.Consumer {
  public final ContentLoadConsumer viewModel;

  public BitmapConsumer(ContentLoadConsumer contentLoadConsumer) {
    this.viewModel = contentLoadConsumer;
  }

  @Override // io.reactivex.functions.Consumer
  public void accept(Object o) {
    Bitmap it = (Bitmap) o;
    MutableLiveData q = this.viewModel.viewModel.coverImage;
    q.setValue(it);
  }
}
