/*
 * A Callable that passes the result of n4.a_2.a, for the context held by the shared
 * BrazeAnalytics, to the appboy client's setGoogleAdvertisingId and returns Unit. It can throw the
 * declared Play Services and IO exceptions.
 */
package analytics;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class AdvertisingIdUpdater<V> implements Callable {

	public final BrazeAnalytics sync;

	public AdvertisingIdUpdater(BrazeAnalytics brazeAnalytics) {
		this.sync = brazeAnalytics;
	}

	@Override
	public Object call() throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
		final n4.a_2.a_3 advertisingInfo = n4.a_2.a(sync.context);
		// A null a is sent as an empty string, while b is passed through unchanged.
		sync.appboy.setGoogleAdvertisingId(advertisingInfo.a == null ? "" : advertisingInfo.a, advertisingInfo.b);
        return kotlin.Unit.INSTANCE;
    }

}
