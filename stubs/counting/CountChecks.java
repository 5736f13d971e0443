// Stands in for Kotlin's kotlin.collections.CollectionsKt.throwCountOverflow under the name the code uses.
package counting;

public final class CountChecks {

    private CountChecks() {
    }

    public static void throwCountOverflow() {
        kotlin.collections.CollectionsKt.throwCountOverflow();
    }
}
