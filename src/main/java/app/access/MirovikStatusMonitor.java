/*
 * Keeps offlineAvailable up to date. The constructor seeds it with false and subscribes to
 * mirovik, reachability, authorization and service-pair events, each of which leads to
 * refreshAvailability or updateAvailability. refreshAvailability first loads entitlements for a
 * current service that has none. updateAvailability then decides from reachability, mirovik
 * sponsorship, the sponsorship setting and entitlements. Every subscription, including the
 * entitlement fetches, is added to disposables, so disposing it stops all updates.
 */
package app.access;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import app.sponsor.Mirovik;
import app.task.ServiceLocator;
import app.rx.EventBus;
import io.reactivex.functions.Consumer;
import app.catalog2.SubscriptionApi;
import app.device.AppSettings;
import stateevents.AuthorizationEvent;
import stateevents.ServicePair;
import hotspot.HotspotManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Publishes whether offline reading is offered, recomputed on mirovik, reachability, authorization
 * and service-pair events.
 */
public final class MirovikStatusMonitor {
    public final ServiceReachability reachabilityService;
    public final HotspotManager mirovikController;
    public final AppSettings appConfiguration;
    /**
     * Compared in updateAvailability before each push, so that only a changed value is published.
     */
    public final gl.a_2<Boolean> offlineAvailable;
    public io.reactivex.disposables.CompositeDisposable disposables;

    public MirovikStatusMonitor(ServiceReachability reachabilityService, HotspotManager mirovikController, AppSettings appConfiguration) {
        this.reachabilityService = reachabilityService;
        this.mirovikController = mirovikController;
        this.appConfiguration = appConfiguration;
        offlineAvailable = new gl.a_2<>();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Starts at false before any subscription is added, which is also the value when no check
        // passes.
        offlineAvailable.b(Boolean.FALSE);
        MirovikListener mirovikListener = new MirovikListener(this);
        disposables.add(mirovikController.loadMirovik(mirovikListener));
        ReachabilityListener reachabilityListener = new ReachabilityListener(this);
        disposables.add(reachabilityService.subscribe(reachabilityListener));
        // Authorization and service-pair events are observed on the main thread, and each runs
        // refreshAvailability, which reloads entitlements when the current service has none.
        disposables.add(EventBus.INSTANCE.listen(AuthorizationEvent.class).i(AndroidSchedulers.mainThread()).l(new Consumer() {
            @Override
            public void accept(Object o) {
                MirovikStatusMonitor.refreshAvailability(MirovikStatusMonitor.this);
            }
        }));
        disposables.add(EventBus.INSTANCE.listen(ServicePair.class).i(AndroidSchedulers.mainThread()).l(new Consumer() {
            @Override
            public void accept(Object o) {
                MirovikStatusMonitor.refreshAvailability(MirovikStatusMonitor.this);
            }
        }));
    }

    public static final void refreshAvailability(MirovikStatusMonitor monitor) {
        Service service = ServiceLocator.getInstance().getServiceManager().getCurrentService();
        // Only a current service with null entitlements causes a fetch; with no service, or with
        // entitlements present, the update runs at once.
        if (service != null && service.entitlements == null) {
            // The subscription state is loaded first, the availability is updated once it arrives
            monitor.disposables.add(SubscriptionApi.observeSubscriptionStatus(service).a(AndroidSchedulers.mainThread()).b(new IssueReadyListener<>(monitor)));
        } else {
            monitor.updateAvailability();
        }
    }

    public final void updateAvailability() {
        boolean reachable = reachabilityService.isReachable();
        boolean available = false;
        // Offline mode is offered only when unreachable and the user has mirovik, sponsored or offline access
        checks: {
            // While the service is reachable the result is always false, whatever else holds.
            if (!reachable) {
                Mirovik lastStatus = mirovikController.mirovikInfo;
                // A sponsored mirovik alone is enough; the sponsorship and subscription checks
                // only run outside one.
                if (!lastStatus.isSponsored()) {
                    Service service = ServiceLocator.getInstance().getServiceManager().getCurrentService();
                    SubscriptionState subscriptionState;
                    if (service != null) {
                        subscriptionState = service.entitlements;
                    } else {
                        subscriptionState = null;
                    }
                    // Outside a sponsored mirovik, one of two conditions must hold: sponsorship
                    // enabled with a service that has sponsored access, or entitlements with
                    // hasAccess. For example, sponsorship disabled and no entitlements leaves the
                    // block with false.
                    if (!(appConfiguration.sponsorship.enabled && service != null && service.hasSponsoredAccess()
                            || subscriptionState != null && subscriptionState.hasAccess)) {
                        break checks;
                    }
                }
                // Even when access is granted, the offlineReading feature must be on.
                if (appConfiguration.features.offlineReading) {
                    available = true;
                }
            }
        }
        // Publishing only on a change means observers never get the same value twice in a row.
        if (!Objects.equals(offlineAvailable.r(), available)) {
            offlineAvailable.b(available);
        }
    }
}
