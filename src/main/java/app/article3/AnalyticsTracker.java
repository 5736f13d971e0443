package app.article3;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import app.di.AppContainer;

/**
 * "Proceed" of the prompt shown before a large download over mobile data: keeps the "Wi-Fi only"
 * choice the user made in the prompt, then starts the download.
 */
public final class AnalyticsTracker implements DialogInterface.OnClickListener {
    public final CheckBox wifiOnly;
    public final MyLibraryItem issue;
    public final Runnable download;

    public AnalyticsTracker(CheckBox wifiOnly, MyLibraryItem issue, Runnable download) {
        this.wifiOnly = wifiOnly;
        this.issue = issue;
        this.download = download;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContainer.getInstance().getPreferences().defaultPrefs.edit()
                .putBoolean("data_access_wifi", wifiOnly.isChecked())
                .apply();
        dialog.dismiss();
        download.run();
    }
}
