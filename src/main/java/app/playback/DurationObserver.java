/*
 * Mirrors the service's duration into the view model, converted to whole seconds, which
 * ProgressObserver later uses to compute the remaining time.
 */
package app.playback;

import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DurationObserver<T> implements Observer {
  public final PlayerViewModel viewModel;

  public DurationObserver(PlayerViewModel playerViewModel) {
    this.viewModel = playerViewModel;
  }

  @Override // androidx.lifecycle.Observer
  public void onChanged(Object o) {
    Integer num = (Integer) o;
    PlayerViewModel playerViewModel = this.viewModel;
    Intrinsics.checkNotNullExpressionValue(num, "duration");
    int durationMillis = num;
    Objects.requireNonNull(playerViewModel);
    // Integer division truncates, so 90500 becomes 90; a null value has already failed the check
    // above.
    playerViewModel.durationSeconds = durationMillis / 1000;
    playerViewModel.duration.setValue(playerViewModel.durationSeconds);
  }
}
