/*
 * A single shared comparator sorts Wi-Fi scan results by signal level in descending order, so a
 * level of -40 comes before -70.
 */
package sorting;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders Wi-Fi scan results strongest signal first.
 */
public final class ScanResultOrder implements Comparator<ScanResult> {
    public static final ScanResultOrder INSTANCE = new ScanResultOrder();

    private ScanResultOrder() {
    }

    @Override
    public int compare(ScanResult first, ScanResult second) {
        return Integer.compare(second.level, first.level);
    }
}
