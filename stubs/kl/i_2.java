// Stands in for Kotlin's kotlin.collections.ArraysKt (copyInto with defaults) under its obfuscated name; hands on to it.
package kl;

import kotlin.collections.ArraysKt;

public final class i_2 {

    private i_2() {
    }

    /**
     * copyInto$default: bit 2 of mask takes destinationOffset as 0, bit 4 startIndex as 0 and
     * bit 8 endIndex as the source's size.
     */
    public static <T> T[] L(T[] source, T[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }
}
