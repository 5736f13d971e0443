/*
 * Keeps the list of services that passed the latest reachability check and answers which service
 * to use and whether the app is online. The services list is guarded by its own monitor, and
 * queries copy it under that lock before intersecting it with the repository's current services.
 * The constructor wires connectivity changes and ServicePair and ServiceChangedEvent events to
 * ReachabilityHandler kinds 0 to 2, then queues a first check. postRefresh, refreshIfStale and
 * forceRefresh queue ReachabilityCheckTask instances, each handed this object. publishReachability
 * pushes the list to subscribers, who receive it on the main thread.
 */
package app.access;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.catalog2.NetworkReachability;
import app.di.AppContainer;
import app.rx.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import stateevents.ServiceChangedEvent;
import stateevents.ServicePair;

public class ServiceReachability {
	/**
	 * Read only while synchronized on this list, except when publishReachability hands the list
	 * itself to the subject.
	 */
	public final List<Service> services;
	public final NetworkReachability checker;
	public final ServiceRepository sp;
	public final gl.a_2<List<Service>> reachabilitySubject;
	/**
	 * Core and max size are both 1, so queued checks run one at a time in submission order, with
	 * room for 128 waiting.
	 */
	public final TaskExecutor executor;
	public final Disposable reachabilityTimer;
	public final Disposable reachabilityObservable;
	public long lastCheckTime;
	public long refreshDeadline;
	public final Disposable sortObservable;
	/**
	 * Read only by isOnline, as its last fallback when the repository has no services.
	 */
	public boolean wasOnline;

	public ServiceReachability(final NetworkReachability checker, final ServiceRepository sp) {
		services = new ArrayList<>();
		this.checker = checker;
		this.sp = sp;
		reachabilitySubject = new gl.a_2<>();
		executor = new TaskExecutor( "ServiceReachability", 1, 1);
		reachabilityObservable = NetworkUtils.observeConnectivity(new ReachabilityHandler(this, 0));
		reachabilityTimer = EventBus.EventBusInstance
				.observe(ServicePair.class).i(Schedulers.computation())
				.l(new ReachabilityHandler(this, 1));
		sortObservable = EventBus.EventBusInstance
				.observe(ServiceChangedEvent.class).f(FilterPredicate.flagFilter).i(Schedulers.computation())
				.l(new ReachabilityHandler(this, 2));
		// If AppContainer has no instance yet, postRefresh queues nothing and no check runs until
		// a later refresh call.
		postRefresh();
	}

	// Re-checks when the last check is older than five minutes.
	public void refreshIfStale() {
		// Math.abs also treats a clock set backwards as stale. 300000 ms is five minutes, and a
		// lastCheckTime of 0 makes the first call refresh.
		if (Math.abs(System.currentTimeMillis() - lastCheckTime) > 300000L) {
			postRefresh();
		}
	}

	/**
	 * Each group stands or falls on its first service; an empty group makes get(0) throw. With
	 * checkAfterMinute false, a service whose lastSync is within five minutes counts as reachable
	 * without a probe. With it true, every group is probed with the given timeout.
	 */
	public final void collectReachable(final int timeout, final List<Service> sevices, final Map<String, List<Service>> groups, final boolean checkAfterMinute) {
		for (final List<Service> group : groups.values()) {
			final Service service = group.get(0);
			if ((checkAfterMinute) ? this.checker.isReachable(service, timeout) : (Math.abs(service.lastSync - System.currentTimeMillis()) <= 300000L || this.checker.isReachable(service, timeout))) {
				sevices.addAll(group);
			}
		}
	}

	public void forceRefresh() {
		this.refreshDeadline = 0L;
		if (AppContainer.getInstance() != null) {
			// Passes true to the check task where postRefresh passes false, and zeroes
			// refreshDeadline first.
			this.executor.execute(new ReachabilityCheckTask(this, "ServiceReachable", true));
		}
	}
	
	public List<Service> getServices() {
		return fetchServices(false, false);
	}

	public List<Service> getServices(final boolean timeout) {
		return this.fetchServices(timeout, false);
	}

	public List<Service> fetchServices(final boolean timeout, final boolean refresh) {
		boolean set = false;
		boolean list = false;
		List<Service> freshServices;
		synchronized (this.services) {
			// The copy lets the filtering below mutate freely while checks update the shared list.
			freshServices = new ArrayList<>(this.services);
		}
		List<Service> allServices = this.sp.getAllServices();
		for (int i = 0; i < freshServices.size(); ++i) {
			final Service service = freshServices.get(i);
			// A service no longer in the repository is dropped, and i steps back so the next
			// element is not skipped. Any drop triggers refreshIfStale below.
			if (!allServices.contains(service)) {
				freshServices.remove(i);
				--i;
				list = true;
			} else {
				set |= service.offline;
			}
		}
		// This tests the live list, not the filtered copy.
		if (refresh && services.isEmpty()) {
			postRefresh();
		} else if (list) {
			refreshIfStale();
		}
		// With the flag true and at least one offline-flagged service left, only offline services
		// are kept; for example [A online, B offline] becomes [B]. With no offline service the
		// list is returned unchanged.
		if (timeout && set && !freshServices.isEmpty()) {
			for (int i = 0; i < freshServices.size(); ++i) {
				if (!freshServices.get(i).offline) {
					freshServices.remove(i);
					--i;
				}
			}
		}
		return freshServices;
	}

	/**
	 * Order of choice: the first offline service when one is reachable, then the default if
	 * listed, then the latest, then the first listed. An empty list falls back to the default,
	 * else the latest, which may be null.
	 */
	public Service selectService(final Service service) {
		final List<Service> list = this.getServices(true);
		if (this.hasReachableService()) {
			for (final Service service1 : list) {
				if (service1.offline) {
					return service1;
				}
			}
		}
		final Service defaultService = this.sp.getDefaultService();
		final Service latestService = this.sp.latestService();
		if (!list.isEmpty()) {
			if (list.contains(defaultService)) {
				return defaultService;
			}
			if (list.contains(latestService)) {
				return latestService;
			}
			return list.get(0);
		} else {
			if (defaultService != null) {
				return defaultService;
			}
			return latestService;
		}
	}

	public boolean hasReachableService() {
		final List<Service> sevices = this.sp.getAllServices();
		for (final Service service : sevices) {
			if (service.offline && this.isReachable(service)) {
				return true;
			}
		}
		return false;
	}

	public boolean canUseOffline() {
		// All five must hold: connected, some reachable service, no reachable offline service, a
		// default service present, and that default enabled.
		return NetworkUtils.isConnectedNow() && !this.getServices().isEmpty() && !this.hasReachableService() && this.sp.getDefaultService() != null && this.sp.getDefaultService().enabled;
	}

	public boolean isReachable(Service service) {
		synchronized (services) {
			return !services.isEmpty() && services.contains(service);
		}
	}

	public Disposable subscribe(final ServiceListSubscription serviceListSubscription) {
		synchronized (reachabilitySubject) {
			// No subscribers yet: make sure the data is fresh.
			if (((gl.a_2.a_3[]) reachabilitySubject.b.get()).length == 0) {
				refreshIfStale();
			}
			// Holding the subject's lock makes the subscriber check and the new subscription one
			// step relative to other subscribe calls.
			return reachabilitySubject
					.l(AndroidSchedulers.mainThread())
					.n(serviceListSubscription,
							Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		}
	}
	
	public final void publishReachability() {
		try {
			// Any exception thrown while delivering to subscribers is printed and swallowed.
			reachabilitySubject.b(services);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checked in order: no network gives false, then any reachable online service gives true.
	 * Otherwise, if the repository has services, the answer is whether the default service is
	 * reachable; only if it has none does wasOnline decide.
	 */
	public boolean isOnline() {
		if (!NetworkUtils.isConnectedNow()) {
			return false;
		}
		final List<Service> list = this.getServices();
		for (final Service service : list) {
			if (!service.offline) {
				return true;
			}
		}
		final List<Service> allServices = this.sp.getAllServices();
		if (!allServices.isEmpty()) {
			return isReachable(sp.getDefaultService());
		}
		return this.wasOnline;
	}
	
	/**
	 * Sorts the given list in place and returns it. Collections.sort is stable, so unreachable
	 * services come first and reachable ones last, each keeping their order. A reachable
	 * newDefaultService is then moved to the front: [A reachable, B, C reachable] with C as the
	 * new default ends as [C, B, A].
	 */
	public List<Service> sortByReachability(final List<Service> list, final Service newDefaultService) {
		final List<Service> list2 = this.getServices();
		if (newDefaultService != null && !list.contains(newDefaultService)) {
			list.add(newDefaultService);
		}
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(final Object o, final Object o2) {
				final boolean contains = list2.contains(o);
				final boolean contains2 = list2.contains(o2);
				if (contains == contains2) {
					return 0;
				}
				if (contains) {
					return 1;
				}
				return -1;
			}
		});
		if (newDefaultService != null && list2.contains(newDefaultService)) {
			list.remove(newDefaultService);
			list.add(0, newDefaultService);
		}
		return list;
	}
	
	public final void postRefresh() {
		if (AppContainer.getInstance() != null) {
			executor.execute(new ReachabilityCheckTask(this, "ServiceReachable", false));
		}
	}
	
	/**
	 * Disabled services are skipped; a key's LinkedList is created on its first enabled service.
	 */
	public final void addIfReachable(final Map<String, List<Service>> serverReachable, final String key, Service service) {
		if (service.enabled) {
			if (!serverReachable.containsKey(key)) {
				serverReachable.put(key, new LinkedList<Service>());
			}
			serverReachable.get(key).add(service);
		}
	}
	
	public interface ServiceListSubscription extends Consumer {
	}

	/**
	 * Told about changes by whoever it subscribes to; it takes any event.
	 */
	public interface ReachabilityObserver extends Consumer<Object> {
	}
	
	/** Offline mode: the network is up but no service can be reached, so the offline copy serves. */
	public boolean isOfflineMode() {
		return canUseOffline();
	}

	/**
	 * Called when a screen comes back to the front: re-checks the services if the last check is
	 * stale.
	 */
	public void refresh() {
		refreshIfStale();
	}

	/**
	 * The network is limited to an offline (hotspot) service: one is reachable, so requests that
	 * need the open internet wait.
	 */
	public boolean isLimited() {
		return hasReachableService();
	}

	/** A service can serve online content: it passed the last reachability check. */
	public boolean isEnabled(Service service) {
		// A null service is false without touching the list.
		return service != null && isReachable(service);
	}

	/** Whether the services can be reached at all (isOnline under the name some callers use). */
	public boolean isReachable() {
		return isOnline();
	}

	/** Queues a new reachability check on the worker thread (postRefresh). */
	public void scheduleCheck() {
		postRefresh();
	}
}
