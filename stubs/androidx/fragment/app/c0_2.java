// Stands in for the shrunk class the code names androidx.fragment.app.c0_2: a store purchase's receipt (sku a, token b, user id c).
package androidx.fragment.app;

public final class c0_2 {
    /** The product id (sku). */
    public final Object a;
    /** The purchase token. */
    public final Object b;
    /** The store's user id for the purchase; null when not known. */
    public final Object c;

    public c0_2(Object a, Object b) {
        this(a, b, null);
    }

    public c0_2(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
