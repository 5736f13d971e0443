/*
 * Hashes the first length bytes of data with a seed: four-byte little-endian blocks, then one to
 * three tail bytes, are mixed in, and the length plus a final shift-multiply pass spread the bits.
 */
package bloom;

/**
 * MurmurHash3 (x86, 32-bit) of a byte array, as the hotspot bloom filter hashes its keys.
 */
public final class MurmurHash {

    private MurmurHash() {
    }

    public static int hash32(byte[] data, int length, int seed) {
        final int c1 = 0xcc9e2d51;
        final int c2 = 0x1b873593;
        int h1 = seed;
        // Length with its low two bits cleared: for 7, blocks cover bytes 0 to 3 and the tail
        // bytes 4 to 6.
        int roundedEnd = length & 0xfffffffc;
        for (int i = 0; i < roundedEnd; i += 4) {
            // The top byte needs no mask, since shifting by 24 drops its sign-extended bits.
            int k1 = (data[i] & 0xff) | ((data[i + 1] & 0xff) << 8) | ((data[i + 2] & 0xff) << 16) | (data[i + 3] << 24);
            k1 *= c1;
            k1 = Integer.rotateLeft(k1, 15);
            k1 *= c2;
            h1 ^= k1;
            h1 = Integer.rotateLeft(h1, 13);
            h1 = h1 * 5 + 0xe6546b64;
        }
        int k1 = 0;
        switch (length & 0x03) {
            case 3:
                k1 = (data[roundedEnd + 2] & 0xff) << 16;
                // fall through
            case 2:
                k1 |= (data[roundedEnd + 1] & 0xff) << 8;
                // fall through
            case 1:
                k1 |= data[roundedEnd] & 0xff;
                k1 *= c1;
                k1 = Integer.rotateLeft(k1, 15);
                k1 *= c2;
                h1 ^= k1;
                break;
            default:
                break;
        }
        h1 ^= length;
        h1 ^= h1 >>> 16;
        h1 *= 0x85ebca6b;
        h1 ^= h1 >>> 13;
        h1 *= 0xc2b2ae35;
        h1 ^= h1 >>> 16;
        return h1;
    }
}
