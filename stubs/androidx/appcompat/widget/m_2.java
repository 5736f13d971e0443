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

    // The article-search parameters the search screens pass under this name as well: the query
    // text, the search category ("Articles") and the filter (c, a JSONObject of "in", "author",
    // "languages", "newspapers", "countries", "start", "stop", "date", ... ; empty for defaults).

    /** The query text of a search; null for the other roles. */
    public String text;
    /** The search category the query is for, e.g. "Articles". */
    public String category;

    /** Search parameters for a query; the mask's bits mark the arguments left at their defaults. */
    public m_2(String text, String category, int mask) {
        this.b = null;
        this.c = new org.json.JSONObject();
        this.link = null;
        this.text = text;
        this.category = category;
    }

    public String getText() {
        return text;
    }

    /** The query text, under its shrunk name. */
    public String s() {
        return text;
    }

    /** The query as a phrase the results highlight. */
    public String toQueryString() {
        return text;
    }
}
