/*
 * Keeps the ad units known to the app, grouped by placement, in the cache field, and answers
 * lookups by placement and position from it. When advertising is enabled, the constructor runs
 * ConfigLoader on the io scheduler; its map goes to ConfigApplier and any failure goes to
 * ErrorLogger. The cache is created from an empty map before that load is started.
 */
package app.ads;

import android.content.Context;

import app.access.ServiceRepository;
import app.device.AppSettings;

import gl.a_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Scheduler;
import jk.v_2;

import kotlin.collections.MapsKt;

import singles.CallableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;

//advertising manger
public final class AdManager {

	public final Context context;
	public final AppSettings settings;
	public final ServiceRepository services;
	public String tag;
	public final a_2<Map<Placement, List<AdUnit>>> cache;

	//constructor
	public AdManager(Context context, AppSettings settings, ServiceRepository services) {
		this.context = context;
		this.settings = settings;
		this.services = services;
		// Also used by ConfigLoader and ConfigWriter as the name of the stored config file.
		this.tag = AdManager.class.getSimpleName();
		this.cache = a_2.q(MapsKt.emptyMap());
		if (settings.advertisementSettings.enabled) {
			ConfigLoader loader = new ConfigLoader<>(this);
			v_2 source = new CallableObservable<>(loader, 1);
			Scheduler scheduler = Schedulers.io();
			v_2 scheduled = source.z(scheduler).q(scheduler);
			ConfigApplier applier = new ConfigApplier<>(this);
			ErrorLogger errorLogger = new ErrorLogger<>(this);
			scheduled.b(new ConsumerSingleObserver<>(applier, errorLogger));
		}

	}

	public final <T extends AdUnit> T findAd(Placement placement, Position position) {
		Object found = null;
		Map<Placement, List<AdUnit>> byPlacement = this.cache.r();
		if (byPlacement != null) {
			Iterable units = byPlacement.get(placement);
			if (units != null) {
				Iterator iterator = units.iterator();

				while(iterator.hasNext()) {
					Object unit = iterator.next();
					// If a placement lists the same position more than once, only the first unit
					// with it is returned.
					if (((AdUnit)unit).position == position) {
						found = unit;
						break;
					}
				}

				// The cast is unchecked, so a caller asking for the wrong AdUnit subtype gets a
				// ClassCastException where it uses the result.
				return (T)((AdUnit)found);
			}
		}

		return null;
	}

	public final int countAds(kotlin.Pair... pairs) {
		int count = 0;
		int length = pairs.length;

		for(int index = 0; index < length; ++index) {
			kotlin.Pair pair = pairs[index];
			// Each pair must hold a Placement then a Position; for example, two pairs where only
			// one has a unit give 1.
			count += this.findAd((Placement)pair.getFirst(), (Position)pair.getSecond()) != null ? 1 : 0;
		}

		return count;
	}

	/** The unit for the placement and position, or null (findAd under the names callers use). */
	public final AdUnit getAd(Placement placement, Position position) {
		return findAd(placement, position);
	}

	public final AdUnit getAdUnit(Placement placement, Position position) {
		return findAd(placement, position);
	}
}
