// Stands in for the Piano ID SDK's successful sign-in result under its obfuscated name: the token and whether the user is new.
package ik;

import io.piano.android.id.models.PianoIdToken;

public final class f_2 extends e_2 {

    public final PianoIdToken token;
    public final boolean isNewUser;

    public f_2(PianoIdToken token, boolean isNewUser) {
        this.token = token;
        this.isNewUser = isNewUser;
    }
}
