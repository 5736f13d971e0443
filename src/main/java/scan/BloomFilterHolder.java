package scan;

import bloom.BloomFilter;

/**
 * Holds the current Bloom filter of known hotspot MAC addresses; stays empty (null) until one is
 * received, and scans then match nothing.
 */
public final class BloomFilterHolder {
    public volatile BloomFilter filter;
}
