/*
 * Background task that recomputes which services are reachable and keeps ServiceReachability's
 * shared services list in step. On the first run it seeds that list from sp.getAllServices().
 * Then, when online, it sorts all services into three tiers keyed by server URL and passes the
 * tiers to collectReachable in turn, stopping once items is non-empty. If the result differs from
 * the earlier list, the list is replaced under its lock, publishReachability runs and the online
 * check is forced. Afterwards it fills in missing online-view URLs and re-runs the online check if
 * it is stale.
 */
package app.access;

import android.text.TextUtils;

import app.db.ServiceStore;
import app.logging.AppLog;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.OnlineViewUrlRequest;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ReachabilityCheckTask extends TaskExecutor.CancellableTask {
    /**
     * When true, run() zeroes refreshDeadline and passes the flag to each collectReachable call.
     */
    public final boolean forceCheck;
    public final ServiceReachability reachability;

    public ReachabilityCheckTask(ServiceReachability serviceReachability, String name, boolean forceCheck) {
        super(name);
        this.reachability = serviceReachability;
        this.forceCheck = forceCheck;
    }

    /**
     * Builds each service's id by summing a one-element list, which equals that service's
     * serviceId. Every element must be a Service or the cast fails.
     */
    private static HashSet<Long> idsOf(Iterable<?> services) {
        HashSet<Long> ids = new HashSet<>();
        for (Object s : services) {
            long id = ServiceRepository.sumServiceIds(Collections.singletonList((Service) s));
            ids.add(id);
        }
        return ids;
    }

    /**
     * Re-runs the online check when z is true or refreshDeadline lies more than 300000 ms from now
     * in either direction. For example, a value set six minutes ago triggers a check and one set
     * four minutes ago does not. The timestamp is renewed first. When offline, wasOnline becomes
     * false without calling the checker; otherwise it takes checker.isReachable(null, 10000).
     */
    public final void refreshIfStale(boolean z) {
        if (z || Math.abs(System.currentTimeMillis() - this.reachability.refreshDeadline) > 300000) {
            this.reachability.refreshDeadline = System.currentTimeMillis();
            if (NetworkUtils.isConnectedNow()) {
                this.reachability.wasOnline = this.reachability.checker.isReachable(null, 10000);
            } else {
                this.reachability.wasOnline = false;
            }
        }
    }

    @Override
    public void run() {
        String str2 = "ServiceReachability";
        // A lastCheckTime of 0 marks the first run. The shared list is then filled from
        // sp.getAllServices() so the comparison below has a baseline.
        if (this.reachability.lastCheckTime == 0) {
            synchronized (this.reachability.services) {
                this.reachability.services.addAll(this.reachability.sp.getAllServices());
            }
        }
        this.reachability.lastCheckTime = System.currentTimeMillis();
        long sumServiceIds;
        HashSet<Long> idsBefore;
        // Sum and id set are taken under the list's lock because ReachabilityHandler changes the
        // same list under that lock.
        synchronized (this.reachability.services) {
            sumServiceIds = ServiceRepository.sumServiceIds(this.reachability.services);
            idsBefore = idsOf(this.reachability.services);
        }
        // With a zero refreshDeadline, the final refreshIfStale(false) sees a value far older than
        // five minutes and re-runs the online check.
        if (this.forceCheck) {
            this.reachability.refreshDeadline = 0;
        }
        List allServices = this.reachability.sp.getAllServices();
        List<Service> items = new ArrayList();
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap3 = new HashMap();
        // When offline, items stays empty, so a non-empty earlier list is detected as changed and
        // cleared below.
        if (NetworkUtils.isConnectedNow()) {
            // Group services by server URL, checking the preferred groups first
            Iterator it = allServices.iterator();
            while (it.hasNext()) {
                Service service = (Service) it.next();
                String str4 = ServiceRequest.getServerUrl(service);
                // Services with offline false go to hashMap3, offline opted-out ones to hashMap2,
                // and the other offline ones to hashMap.
                if (!service.offline) {
                    this.reachability.addIfReachable(hashMap3, str4, service);
                } else if (service.optedOut) {
                    this.reachability.addIfReachable(hashMap2, str4, service);
                } else {
                    this.reachability.addIfReachable(hashMap, str4, service);
                }
            }
            // Tiers are tried in the order hashMap, hashMap3, hashMap2, and a later tier only
            // while items is still empty.
            this.reachability.collectReachable(3000, items, hashMap, this.forceCheck);
            if (items.isEmpty()) {
                this.reachability.collectReachable(3000, items, hashMap3, this.forceCheck);
            }
            if (items.isEmpty()) {
                this.reachability.collectReachable(3000, items, hashMap2, this.forceCheck);
            }
        }
        long sumServiceIds2 = ServiceRepository.sumServiceIds(items);
        AppLog.debug(str2, "reachable: " + items);
        // A change is detected by comparing id sums and the sets of service ids.
        if (sumServiceIds != sumServiceIds2 || !idsBefore.equals(idsOf(items))) {
            synchronized (this.reachability.services) {
                this.reachability.services.clear();
                this.reachability.services.addAll(items);
            }
            this.reachability.publishReachability();
            AppLog.debug(str2, "reachable notifyChanged");
            // A changed list forces the online check whatever refreshDeadline holds.
            refreshIfStale(true);
        }
        Iterator it2 = items.iterator();
        while (it2.hasNext()) {
            Service service2 = (Service) it2.next();
            // Only offline services with an empty onlineViewUrl are fetched and saved through
            // ServiceStore. Because the condition is rechecked on every run, a failed fetch is
            // attempted again next time.
            if (service2.offline && TextUtils.isEmpty(service2.onlineViewUrl)) {
                try {
                    service2.onlineViewUrl = OnlineViewUrlRequest.fetchOnlineViewUrl(service2);
                    ServiceStore.save(service2);
                } catch (Throwable unused) {
                    // the service keeps its empty value when the request fails
                }
            }
        }
        // Non-forced check, which runs only when refreshDeadline is more than five minutes from
        // now.
        refreshIfStale(false);
    }
}
