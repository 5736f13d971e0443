// Stand-in for the Play billing client's broadcast manager (the decompiled tree names it under an appcompat package): holds the context and the purchases receiver, and unregisters it.
package androidx.appcompat.widget;

import android.content.Context;

public final class m_2 {
    /** The context the receiver is registered with. */
    public final Object b;
    /** The purchases receiver, an x1.o_2. */
    public final Object c;

    public m_2(Context context, x1.j_2 listener) {
        this.b = context;
        this.c = new x1.o_2(this, listener);
    }

    /** Unregisters the purchases receiver if it is registered. */
    public void B() {
        x1.o_2 receiver = (x1.o_2) c;
        if (receiver.b) {
            ((Context) b).unregisterReceiver(receiver);
            receiver.b = false;
        }
    }
}
