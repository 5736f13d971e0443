/*
 * Handles a tap on the font-increase control: raises the stored text scale by one step unless it
 * is already at 3, posts a TextStyler.Companion event on the bus when it does, then moves the
 * shared seek bar to match the stored scale.
 */
package app.home;

import android.view.View;
import android.widget.SeekBar;

import app.device.AppPreferences;
import app.di.AppContainer;
import app.rx.EventBus;
import kotlin.jvm.internal.Intrinsics;
import app.locator.SettingsLookup;
import app.article3.PreferenceUtils;
import app.reading.widgets.TextStyler;

public final class FontIncreaseClickListener implements View.OnClickListener
{
    public final SeekBar seekBar;
    
    public FontIncreaseClickListener(final SeekBar seekBar) {
        this.seekBar = seekBar;
    }
    
    @Override
    public final void onClick(final View view) {
        final AppPreferences preferences = SettingsLookup.getUserSettings("ServiceLocator.getInstance()", "userSettings");
        final int textViewScale = preferences.getTextViewScale();
        // The ceiling is 3; at 3 nothing is written and no event is posted, but the seek bar below
        // is still resynced.
        if (textViewScale < 3) {
            PreferenceUtils.putInt(preferences.defaultPrefs, "text_view_scale_native", textViewScale + 1);
            EventBus.INSTANCE.bus.post(new TextStyler.Companion());
        }
        final SeekBar seeker = this.seekBar;
        Intrinsics.checkNotNullExpressionValue(seeker, "seeker");
        final SeekBar seeker2 = this.seekBar;
        Intrinsics.checkNotNullExpressionValue(seeker2, "seeker");
        // Progress is middle plus scale; with a max of 6 the middle is (6 + 1) / 2 = 3, so a scale
        // of 2 raised to 3 puts the bar at 6.
        final int n = (seeker2.getMax() + 1) / 2;
        final AppContainer instance = AppContainer.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        final AppPreferences preferences2 = instance.getPreferences();
        Intrinsics.checkNotNullExpressionValue(preferences2, "ServiceLocator.getInstance().userSettings");
        seeker.setProgress(n + preferences2.getTextViewScale());
    }
}
