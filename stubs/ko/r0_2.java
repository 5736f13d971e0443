// Stands in for kotlinx.coroutines' GlobalScope under its obfuscated name (the instance is a): work not tied to a screen's lifetime.
package ko;

public final class r0_2 {

    public static final r0_2 a = new r0_2();

    private r0_2() {
    }
}
