// Stands in for AndroidX Paging's boundary-callback hook under its obfuscated name: this app passes none (null), and no boundary callback is kept.
package h1;

public final class m_2 {

    private m_2() {
    }

    /** Takes the boundary callback of a paged list being built; none is supported here. */
    public static void a(Object boundaryCallback) {
        if (boundaryCallback != null) {
            throw new UnsupportedOperationException("Paged list boundary callbacks are not supported");
        }
    }
}
