/*
 * Static holder for the shared sdk. PianoIdActivityBase and PianoIdResultContract read it and
 * throw if it is still null.
 */
package app.piano;

import app.piano.d_2;

public final class PianoIdSdk {

    public static d_2 sdk;
}
