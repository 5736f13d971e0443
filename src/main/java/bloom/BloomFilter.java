package bloom;

/**
 * A Bloom filter as the server sends it: hashCount probes into a bit array of bitCount bits,
 * stored eight to a byte (bit n is bit n % 8 of byte n / 8).
 */
public final class BloomFilter {
    public final int hashCount;
    public final long bitCount;
    public final byte[] bits;

    public BloomFilter(int hashCount, long bitCount, byte[] bits) {
        this.hashCount = hashCount;
        this.bitCount = bitCount;
        this.bits = bits;
    }

    /** The int's 32 bits read as an unsigned number. */
    public static long toUnsignedLong(int value) {
        return value & 0xFFFFFFFFL;
    }
}
