package app.analytics;

import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;

import io.reactivex.functions.Consumer;

/**
 * When the device is back online, sends the analytics events queued while it was offline.
 */
public final class OfflineEventFlusher implements Consumer<Boolean> {
    public final KymAnalyticsDataService service;

    public OfflineEventFlusher(KymAnalyticsDataService service) {
        this.service = service;
    }

    @Override
    public void accept(Boolean connected) {
        if (!Boolean.TRUE.equals(connected)) {
            return;
        }
        for (String payloadHex : service.getOfflineStorage().drain("KymAnalytics")) {
            service.sendRequest(payloadHex);
        }
    }
}
