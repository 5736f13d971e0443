// Stand-in for Google Play services' measurement message builder: the message being built, copied once before it is changed after a build.
package com.google.android.gms.internal.measurement;

public class m1_2 {
    /** The message being built. */
    public m0_2 b;
    /** Set after a build, while b is shared with the built message. */
    public boolean c;

    public m1_2(m0_2 message) {
        this.b = message;
    }

    /** Replaces the message with a private copy. */
    public void g() {
        b = b.copy();
    }

    /** The built message; later changes copy it first. */
    public m0_2 l() {
        c = true;
        return b;
    }
}
