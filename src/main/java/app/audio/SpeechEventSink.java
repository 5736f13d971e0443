package app.audio;

import android.os.Handler;

/**
 * Receives the speech reader's events (done, engine or language failure) as messages on its
 * handler.
 */
public interface SpeechEventSink {

    Handler getHandler();
}
