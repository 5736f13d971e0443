// Stand-in for the Piano ID SDK's error type.
package io.piano.android.id;

public class PianoIdException extends RuntimeException {
    public PianoIdException() {
        super();
    }

    public PianoIdException(String message) {
        super(message);
    }

    public PianoIdException(Throwable cause) {
        super(cause);
    }
}
