/*
 * Holds per-service values in a concurrent map keyed by the service's timestamp field, which
 * getServiceId returns as the id. removeService drops a service's entry using that same key.
 */
package app.cache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jk.v_2;

public final class SubscriptionCache {

   public final ConcurrentHashMap<Long, v_2<List<Subscription>>> entriesByServiceId = new ConcurrentHashMap<>();

   public final long getServiceId(Service service) {
      return service.timestamp;
   }

   public final void removeService(Service service) {
      entriesByServiceId.remove(getServiceId(service));
   }
}
