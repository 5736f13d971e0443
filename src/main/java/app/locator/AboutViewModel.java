/*
 * Builds an about screen's version label and, when the app package has a drawable named
 * about_logo, that drawable's resource id.
 */
package app.locator;

import android.content.Context;

import com.holamx.ipad.stdviewer.R;

import app.device.DeviceIdentity;

public final class AboutViewModel {
    public final String versionLabel;
    public final Integer logoResId;

    public AboutViewModel(Context context, DeviceIdentity deviceIdentity) {
        this.versionLabel = context.getString(R.string.pref_version)
                + " " + deviceIdentity.versionName;

        int aboutLogoId = -1;
        try {
            int i = context.getResources().getIdentifier("about_logo",
                    "drawable",
                    context.getPackageName());
            // getIdentifier gives 0 for a missing drawable, so a missing logo, like any exception,
            // ends as a null logoResId.
            if (i == 0) {
                i = -1;
            }
            aboutLogoId = i;
        } catch (Exception ex) {
            aboutLogoId = -1;
        }
        this.logoResId = (aboutLogoId != -1 ) ?
                aboutLogoId :
        null;
    }
}
