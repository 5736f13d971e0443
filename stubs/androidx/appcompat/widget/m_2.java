// Stand-in for the Play billing client's broadcast manager (the decompiled tree names it under an appcompat package): holds the context and the purchases receiver, and unregisters it.
package androidx.appcompat.widget;

import android.content.Context;

public final class m_2 {
    /** The context the receiver is registered with. */
    public final Object b;
    /** The purchases receiver, an x1.o_2. */
    public final Object c;

    /** The link a reader tapped (an address or a byline name); null for the receiver holder. */
    public final String link;

    public m_2(Context context, x1.j_2 listener) {
        this.b = context;
        this.c = new x1.o_2(this, listener);
        this.link = null;
    }

    private m_2(String link) {
        this.b = null;
        this.c = null;
        this.link = link;
    }

    /** Wraps a tapped link for the reading listeners. */
    public static m_2 l(String link) {
        return new m_2(link);
    }

    @Override
    public String toString() {
        return link != null ? link : super.toString();
    }

    /** Unregisters the purchases receiver if it is registered. */
    public void B() {
        x1.o_2 receiver = (x1.o_2) c;
        if (receiver.b) {
            ((Context) b).unregisterReceiver(receiver);
            receiver.b = false;
        }
    }

    /** The log tag of a logger holder (ArticleLayoutBuilder's log form); null otherwise. */
    public String tag;
    /** The level up to which the logger holder passes lines on. */
    public int maxLevel;

    /** A logger holder for a tag, passing on lines up to maxLevel. */
    public m_2(String tag, int maxLevel) {
        this((String) null);
        this.tag = tag;
        this.maxLevel = maxLevel;
    }

    /** The image target of a target request (the TaskHost form); null otherwise. */
    public com.bumptech.glide.request.target.Target<?> target;
    /** The target request's listener; may be null. */
    public Object listener;

    /** A target request: the Glide target to load into and its listener (may be null). */
    public m_2(com.bumptech.glide.request.target.Target<?> target, Object listener) {
        this((String) null);
        this.target = target;
        this.listener = listener;
    }
}
