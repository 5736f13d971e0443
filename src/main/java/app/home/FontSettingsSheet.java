/*
 * Defines the font-size menu panel, whose binder wires a seek bar and two step buttons to the
 * stored text scale; the scale ranges from -3 to 3 and maps onto the bar as middle plus scale.
 * Dragging the bar and tapping either button change the scale by at most one step, and each
 * in-range step writes text_view_scale_native and posts a TextStyler.Companion event. After each
 * step attempt the bar is snapped back to the stored value, so bar and preference stay in step.
 */
package app.home;

import android.view.View;
import android.widget.SeekBar;

import com.holamx.ipad.stdviewer.R;

import app.access.ServiceAccess;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.rx.EventBus;
import kotlin.jvm.internal.Intrinsics;
import app.locator.SettingsLookup;
import app.menu.MenuPanelItem;
import app.article3.PreferenceUtils;
import app.reading.widgets.TextStyler;

public final class FontSettingsSheet extends MenuPanelItem {

    /**
     * Captured once when the sheet is built; the drag handler compares against this object while
     * its writes go through SettingsLookup, and it is read again when the bar is resynced.
     */
    public final AppPreferences userSettings = ServiceAccess.getPreferences("ServiceLocator.getInstance()");

    public FontSettingsSheet() {
        this.menuId = 0;
        this.layoutId = R.layout.native_smartflow_fontsetting;
        this.viewBinder = new ViewBinder() {
            @Override
            public final void bind(final View root) {
                // This one bar instance is shared with both button listeners, so every path
                // resyncs the same view.
                final SeekBar fontSeekBar = (SeekBar) root.findViewById(R.id.am_font_current);
                fontSeekBar.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                        // Only user drags are handled; the setProgress calls in this class report
                        // fromUser as false, so the snap-back below does not re-enter this branch.
                        if (b) {
                            // The bar's middle position stands for scale 0; the scale is kept within -3..3
                            final SeekBar seeker = fontSeekBar;
                            Intrinsics.checkNotNullExpressionValue(seeker, "seeker");
                            // n2 is the scale the thumb now points at; with max 6 and progress 5
                            // it is 5 - 3 = 2.
                            final int n2 = n - (seeker.getMax() + 1) / 2;
                            Intrinsics.checkNotNullExpressionValue(FontSettingsSheet.this.userSettings, "userSettings");
                            final int n3 = 1;
                            // Only the direction counts: the scale moves one step toward n2
                            // however far the thumb went, so a drag from 0 to 2 sets 1.
                            if (n2 < FontSettingsSheet.this.userSettings.getTextViewScale()) {
                                final AppPreferences preferences = SettingsLookup.getUserSettings("ServiceLocator.getInstance()", "userSettings");
                                final int textViewScale = preferences.getTextViewScale();
                                if (textViewScale > -3) {
                                    PreferenceUtils.putInt(preferences.defaultPrefs, "text_view_scale_native", textViewScale - n3);
                                    EventBus.INSTANCE.bus.post(new TextStyler.Companion());
                                }
                            }
                            else {
                                Intrinsics.checkNotNullExpressionValue(FontSettingsSheet.this.userSettings, "userSettings");
                                // When n2 equals the stored scale neither branch writes, which is
                                // the case when the bar already matches.
                                if (n2 > FontSettingsSheet.this.userSettings.getTextViewScale()) {
                                    final AppPreferences preferences2 = SettingsLookup.getUserSettings("ServiceLocator.getInstance()", "userSettings");
                                    final int textViewScale2 = preferences2.getTextViewScale();
                                    if (textViewScale2 < 3) {
                                        PreferenceUtils.putInt(preferences2.defaultPrefs, "text_view_scale_native", textViewScale2 + n3);
                                        EventBus.INSTANCE.bus.post(new TextStyler.Companion());
                                    }
                                }
                            }
                            final SeekBar seeker2 = fontSeekBar;
                            Intrinsics.checkNotNullExpressionValue(seeker2, "seeker");
                            final SeekBar seeker3 = fontSeekBar;
                            Intrinsics.checkNotNullExpressionValue(seeker3, "seeker");
                            // Snaps the thumb to the stored scale; in the drag-to-2 example it
                            // lands on 3 + 1 = 4, not 5.
                            final int n4 = (seeker3.getMax() + 1) / 2;
                            Intrinsics.checkNotNullExpressionValue(FontSettingsSheet.this.userSettings, "userSettings");
                            seeker2.setProgress(n4 + FontSettingsSheet.this.userSettings.getTextViewScale());
                        }
                    }
                    
                    @Override
                    public void onStartTrackingTouch(final SeekBar seekBar) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }
                    
                    @Override
                    public void onStopTrackingTouch(final SeekBar seekBar) {
                        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                    }
                });
                // Both buttons get the same bar so each can resync it after its own step.
                root.findViewById(R.id.am_font_increase).setOnClickListener((View.OnClickListener)new FontIncreaseClickListener(fontSeekBar));
                root.findViewById(R.id.am_font_decrease).setOnClickListener((View.OnClickListener)new FontDecreaseClickListener(fontSeekBar));
                // Sets the starting position on every bind: scale 0 sits at the middle, for
                // example 3 on a bar with max 6.
                final int n = (fontSeekBar.getMax() + 1) / 2;
                final AppContainer instance = AppContainer.getInstance();
                Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
                final AppPreferences preferences = instance.getPreferences();
                Intrinsics.checkNotNullExpressionValue(preferences, "ServiceLocator.getInstance().userSettings");
                fontSeekBar.setProgress(n + preferences.getTextViewScale());
            }
        };
    }
}
