/*
 * Shows an error alert when text-to-speech language data is missing, offering a download or a
 * switch to English. The observed value itself is ignored.
 */
package app.radio4;

import androidx.lifecycle.Observer;

import com.holamx.ipad.stdviewer.R;

public final class TtsMissingObserver<T> implements Observer<Boolean> {
    public final RadioViewController controller;

    public TtsMissingObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Boolean bool) {
        RadioViewController radioViewController = this.controller;
        String string = radioViewController.getString(R.string.tts_language_not_installed);
        String downloadLabel = this.controller.getString(R.string.btn_download);
        String englishLabel = this.controller.getString(R.string.tts_use_english);
        // The call passes three strings, then three actions: rerunning the data check, finishing
        // the activity, and forcing English. showErrorAlert decides which button runs which
        // action.
        radioViewController.showErrorAlert(string, downloadLabel, englishLabel, new TtsCheckRunnable(this.controller), new FinishActivityRunnable(this.controller), new ForceEnglishRunnable(this.controller));
    }
}
