/*
 * Advances the playback speed one step per click through the cycle 50, 100, 150, 200 and back to
 * 50. It then saves the new value, publishes it to the view model and applies it to the media
 * session.
 */
package app.radio4;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import java.util.Objects;

import app.access.ServiceAccess;
import feature.FeatureFlags;
import app.task.ServiceLocator;
import prefs.Preferences;
import app.device.AppPreferences;
import kotlin.jvm.internal.Intrinsics;
import app.playback.PlayerViewModel;

public final class PlaybackRateClickListener implements View.OnClickListener {
    public final RadioViewController controller;

    public PlaybackRateClickListener(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerViewModel viewModel = RadioViewController.getViewModel(this.controller);
        Objects.requireNonNull(viewModel);
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        if (FeatureFlags.get("radio") != null) {
            throw null;
        }
        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        AppPreferences settings = locator.getUserSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "ServiceLocator.getInstance().userSettings");
        // The current rate is read from user settings. 50 gives 100, 150 gives 200, 200 gives 50,
        // and any other value, including 100, gives 150.
        int rate = settings.getPlaybackRate();
        int i = 200;
        if (rate != 50) {
            if (rate != 150) {
                if (rate != 200) {
                    i = 150;
                } else {
                    i = 50;
                }
            }
        } else {
            i = 100;
        }
        // The new value is saved under the playback_rate_v2 key before the live data and the
        // session are updated.
        Preferences.putInt(ServiceAccess.getUserSettings("ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings").defaultPrefs,
                "playback_rate_v2", i);
        // Observers of this live data see the new step. The transport controls, if connected,
        // receive the same value as the speed.
        viewModel.playbackSpeedData.setValue(i);
        MediaControllerCompat.TransportControls controls = viewModel.getTransportControls();
        if (controls != null) {
            controls.setPlaybackSpeed(i);
        }
    }
}
