/*
 * Maps each PlaybackStateCompat from the service onto the view model's paused, playing and
 * buffering LiveData and its playing flag, and pauses or resumes the reading tracker to match.
 */
package app.playback;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

import java.util.Objects;

import feature.FeatureFlags;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStateObserver<T> implements Observer {
  public final PlayerViewModel viewModel;

  public PlaybackStateObserver(PlayerViewModel playerViewModel) {
    this.viewModel = playerViewModel;
  }

  @Override // androidx.lifecycle.Observer
  public void onChanged(Object o) {
    PlaybackStateCompat playbackState = (PlaybackStateCompat) o;
    PlayerViewModel playerViewModel = this.viewModel;
    Intrinsics.checkNotNullExpressionValue(playbackState, "state");
    Objects.requireNonNull(playerViewModel);
    Intrinsics.checkNotNullParameter(playbackState, "state");
    // The numbers are PlaybackStateCompat codes: 0 none, 2 paused, 3 playing, 6 buffering; any
    // other state, such as stopped, changes nothing.
    int state = playbackState.getState();
    if (state != 0) {
      if (state != 6) {
        if (state == 2) {
          // Paused and playing each set exactly one of the three flags true and clear the other
          // two, so observers see them as mutually exclusive.
          playerViewModel.paused.setValue(Boolean.TRUE);
          playerViewModel.playingState.setValue(Boolean.FALSE);
          playerViewModel.buffering.setValue(Boolean.FALSE);
          // This plain field is what togglePlayPause reads to choose between pause and play.
          playerViewModel.playing = false;
          playerViewModel.readingMapHelper.pause();
        } else if (state == 3) {
          playerViewModel.playingState.setValue(Boolean.TRUE);
          playerViewModel.paused.setValue(Boolean.FALSE);
          playerViewModel.buffering.setValue(Boolean.FALSE);
          playerViewModel.playing = true;
          FeatureFlags featureFlags = FeatureFlags.INSTANCE;
          if (FeatureFlags.getFlag("radio") != null) {
            throw null;
          }
          playerViewModel.readingMapHelper.resume();
        }
      } else {
        FeatureFlags featureFlags2 = FeatureFlags.INSTANCE;
        if (FeatureFlags.getFlag("radio") != null) {
          throw null;
        }
        // Buffering only raises the buffering flag; paused and playing keep their previous values.
        playerViewModel.buffering.setValue(Boolean.TRUE);
      }
    } else {
      FeatureFlags featureFlags3 = FeatureFlags.INSTANCE;
      if (FeatureFlags.getFlag("radio") != null) {
        throw null;
      }
    }
  }
}
