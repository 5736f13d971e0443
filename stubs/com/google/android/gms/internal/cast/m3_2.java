// Stand-in for Google Play services' cast report message base: a message and the builder that copies it before the first change.
package com.google.android.gms.internal.cast;

public abstract class m3_2 {
    /** A copy of this message. */
    protected abstract m3_2 copy();

    public static class a_2 {
        /** The message being built. */
        public m3_2 b;
        /** Set while b is shared and must be copied before it is changed. */
        public boolean c;

        public a_2(m3_2 message) {
            this.b = message;
            this.c = false;
        }

        /** Replaces the message with a private copy. */
        public void l() {
            b = b.copy();
        }

        /** The built message; later changes through this builder copy it first. */
        public m3_2 n() {
            c = true;
            return b;
        }
    }
}
