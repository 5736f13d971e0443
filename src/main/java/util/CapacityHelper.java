package util;

/**
 * Growth of array-backed lists.
 */
public final class CapacityHelper {

    private CapacityHelper() {
    }

    /**
     * The capacity after growing a full array of the given size: size * numerator / denominator +
     * extra, and at least one more than size.
     */
    public static int newCapacity(int size, int numerator, int denominator, int extra) {
        int grown = (int) ((long) size * numerator / denominator) + extra;
        return Math.max(grown, size + 1);
    }
}
