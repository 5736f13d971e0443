/*
 * Publishes each progress value and derives the remaining time, which it writes to seekPosition.
 */
package app.playback;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressObserver<T> implements Observer {
  public final PlayerViewModel viewModel;

  public ProgressObserver(PlayerViewModel playerViewModel) {
    this.viewModel = playerViewModel;
  }

  @Override // androidx.lifecycle.Observer
  public void onChanged(Object o) {
    Integer num = (Integer) o;
    PlayerViewModel playerViewModel = this.viewModel;
    Intrinsics.checkNotNullExpressionValue(num, "progress");
    int progress = num;
    playerViewModel.progress.setValue(progress);
    // Remaining is durationSeconds minus progress, floored at 0: with a duration of 120, progress
    // 45 gives 75 and progress 130 gives 0; an unknown duration of 0 gives 0.
    if (playerViewModel.durationSeconds != 0) {
      playerViewModel.seekPosition.setValue(Integer.valueOf(Math.max(0, playerViewModel.durationSeconds - progress)));
    } else {
      playerViewModel.seekPosition.setValue(0);
    }
  }
}
