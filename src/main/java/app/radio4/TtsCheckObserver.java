/*
 * Starts the Android text-to-speech data check whenever the observed value changes, whatever that
 * value is. The result comes back to the controller under request code 10002.
 */
package app.radio4;

import android.content.Intent;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class TtsCheckObserver<T> implements Observer<Boolean> {
    public final RadioViewController controller;

    public TtsCheckObserver(RadioViewController radioViewController) {
        this.controller = radioViewController;
    }

    @Override
    public void onChanged(Boolean bool) {
        RadioViewController radioViewController = this.controller;
        Objects.requireNonNull(radioViewController);
        // Any failure to start the check, such as no activity handling the action, is printed and
        // otherwise ignored.
        try {
            radioViewController.startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
