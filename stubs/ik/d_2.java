// Stands in for the Piano ID SDK's failed sign-in result under its obfuscated name: the exception.
package ik;

import io.piano.android.id.PianoIdException;

public final class d_2 extends e_2 {

    public final PianoIdException exception;

    public d_2(PianoIdException exception) {
        this.exception = exception;
    }
}
