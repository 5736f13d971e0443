// Stands in for RxJava 2's io.reactivex.internal.functions.Functions under its shrunk name (the same as ok.Functions).
package ok;

public final class a_2 extends Functions {
    private a_2() {
    }
}
