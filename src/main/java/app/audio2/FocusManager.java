package app.audio2;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Audio focus and phone calls for the player: asks for and gives back the music stream's focus,
 * and tells the focus listener when a call starts (true) and when the phone is idle again
 * (false).
 */
public final class FocusManager {

    /** Told when the system gives or takes audio focus. */
    public interface AudioFocusChangeListener extends AudioManager.OnAudioFocusChangeListener {
    }

    /** Told when a phone call takes over (true) and when it is over (false). */
    public interface FocusListener {
        void onFocusStateChanged(boolean inCall);
    }

    public final TelephonyManager telephonyManager;
    public FocusListener focusListener;
    private AudioFocusChangeListener focusOwner;

    /** Follows the call state; the service stops it (LISTEN_NONE) when it tears down. */
    public final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            FocusListener listener = focusListener;
            if (listener != null) {
                listener.onFocusStateChanged(state != TelephonyManager.CALL_STATE_IDLE);
            }
        }
    };

    public FocusManager(Context context) {
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                // Newer systems hand out call states only with the phone-state permission;
                // without it calls are not followed and only audio focus pauses playback.
            }
        }
    }

    /**
     * Asks for lasting focus of the music stream; the listener hears of later focus changes.
     */
    public boolean requestFocus(Context context, AudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        focusOwner = listener;
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Gives back the focus asked for last; nothing happens when none was asked for.
     */
    public void abandonFocus(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && focusOwner != null) {
            audioManager.abandonAudioFocus(focusOwner);
            focusOwner = null;
        }
    }

    /** Lets go of the audio focus when the player goes away. */
    public void unregister(Context context) {
        abandonFocus(context);
    }
}
