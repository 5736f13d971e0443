/*
 * Forwards each platform audio-focus change to the app's FocusManager listener, passing the
 * focus-change code through unchanged.
 */
package app.audio2;

import android.media.AudioManager;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final FocusManager.AudioFocusChangeListener listener;

    public AudioFocusForwarder(FocusManager.AudioFocusChangeListener focusListener) {
        this.listener = focusListener;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        FocusManager.AudioFocusChangeListener focusListener = this.listener;
        // A null listener makes every focus change a no-op instead of a crash.
        if (focusListener != null) {
            focusListener.onAudioFocusChange(i);
        }
    }
}
