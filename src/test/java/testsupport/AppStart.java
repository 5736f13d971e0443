package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.service.media.MediaBrowserService;
import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.radio.v2.service.RadioService;

import com.bluelinelabs.conductor.RouterTransaction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.processors.PublishProcessor;
import gl.BehaviorSubject;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.access.Resource;
import app.access.StorageHelper;
import app.catalog.filters.SubscriptionHelper;
import app.catalog2.ImageUrlService;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.di2.AppInitializer;
import app.rx.EventBus;
import app.subscription.SubscriptionDao;
import app.subscription.SubscriptionRepository;

import server.StandInServer;
import widgets.BaseClickListener;

/**
 * Starts the app as its user does, against the server stand-in: the server on 8080 in-process,
 * then the launcher {@code Main} (the manifest's {@code App} first), idled until its home screen
 * shows. In a test: {@code app.start()} in {@code @Before}, {@code app.stop()} in {@code @After}.
 */
public final class AppStart {

    public static final int PORT = 8080;
    /** How long the app's background work may take to show what a test waits for. */
    public static final long TIMEOUT_MS = 30000;

    public StandInServer server;
    public Main main;

    /**
     * Made per test, after its App: what the last test's work left in the caches goes, and the
     * app finds its reader returning (see returningReader).
     */
    public AppStart() {
        clearCaches();
        // The last handled tap's time (BaseClickListener) goes with the process: each test's
        // clock starts anew, and a later time left by an earlier test would drop its taps.
        ReflectionHelpers.setStaticField(BaseClickListener.class, "lastClickTime", 0L);
        returningReader();
    }

    /**
     * What the app stores once its reader gave consent (OnboardingViewModel.openSubscription) and
     * went through onboarding (AppPreferences.markOnboardingPassed, the splash passed), so that
     * Main opens straight on its home screen.
     */
    public static void returningReader() {
        AppPreferences preferences = AppContainer.getInstance().getPreferences();
        preferences.markOnboardingPassed();
        preferences.statePrefs.edit().putBoolean("GdprAccepted", true).putBoolean("is_splash_passed", true).commit();
    }

    /** The app's process started anew on a fresh install: no stored state, App started again. */
    public static void freshInstall() {
        resetProcess();
        Application application = RuntimeEnvironment.getApplication();
        application.getSharedPreferences("state", 0).edit().clear().commit();
        application.onCreate();
    }

    /**
     * The server up, Main started and idled to its home screen. The device has its shared
     * storage mounted, as a phone has (Robolectric's has none, and the app would ask to use
     * internal memory on each start that finds its authorization).
     */
    public AppStart start() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageHelper.refreshStorageState();
        startServer();
        renewStatics();
        main = launch();
        return this;
    }

    /**
     * What the app's classes took from the container once, when first loaded, taken again from
     * this test's (the followed titles: their database, services, preferences and loaded list).
     */
    private static void renewStatics() {
        AppContainer container = AppContainer.getInstance();
        SubscriptionRepository.dao = new SubscriptionDao(container.sessionProvider);
        SubscriptionRepository.serviceSettings = container.getSessionStore();
        SubscriptionRepository.syncScheduler = container.getPreferences();
        SubscriptionRepository.subscriptionsCache = BehaviorSubject.createDefault(new Resource.Empty<>());
    }

    /**
     * The server stand-in up on 8080 (again, after stop); with {@code -Dstandin.running} the
     * one already started there (README), and {@code server} stays null.
     */
    public void startServer() throws IOException {
        if (System.getProperty("standin.running") == null) {
            server = StandInServer.start(PORT);
        }
    }

    /**
     * Ends the app's process (its background work, see also resetProcess) and stops the server,
     * so that nothing of this test reaches the next test's server.
     */
    public void stop() {
        Schedulers.shutdown();
        awaitSchedulerThreads();
        if (server != null) {
            server.stop();
            server = null;
        }
        resetProcess();
        Schedulers.start();
    }

    /**
     * Lets the work that RxJava's threads were doing when the process ended run out against this
     * test's server: the shutdown interrupts them, but a request already under way goes on, and
     * the next one would reach the next test's server with this test's activation (answered 204,
     * which shows "Please sign in again"). The new-thread scheduler's threads are not ended by
     * the shutdown, so they are not waited for.
     */
    private static void awaitSchedulerThreads() {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx") && !thread.getName().startsWith("RxNewThreadScheduler")) {
                try {
                    thread.join(Math.max(1, deadline - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Ends the app's process, so that the next test's App builds its container anew and its
     * server, which starts with no activations, meets an app that holds nothing an earlier
     * server issued (access tokens, client settings, catalogues, queued server commands) and
     * no earlier container's event subscriptions (the event bus and the storage listeners are
     * process-wide).
     * Robolectric makes a new Application per test but resets only Android's own statics.
     */
    public static void resetProcess() {
        endServices();
        ReflectionHelpers.setStaticField(AppInitializer.class, "INSTANCE", null);
        AppContainer.instance = null;
        SubscriptionHelper.disposables.clear();
        StorageHelper.stateListeners.clear();
        Object events = ReflectionHelpers.getField(EventBus.instance.subject.delegate, "actual");
        ReflectionHelpers.<AtomicReference<Object>>getField(events, "subscribers")
                .set(ReflectionHelpers.getStaticField(PublishProcessor.class, "EMPTY"));
        clearCaches();
    }

    /** The process-wide caches of what a server issued. */
    private static void clearCaches() {
        clear(AuthService.class, "tokens");
        clear(AuthService.class, "expiries");
        clear(ImageUrlService.class, "configs");
        synchronized (CatalogManager.class) {
            ReflectionHelpers.<Map<?, ?>>getStaticField(CatalogManager.class, "catalogs").clear();
        }
        SubscriptionHelper.catalogs.clear();
        synchronized (ServiceRequest.pendingCommands) {
            ServiceRequest.pendingCommands.clear();
        }
    }

    private static void clear(Class<?> owner, String field) {
        Object map = ReflectionHelpers.getStaticField(owner, field);
        synchronized (map) {
            ((Map<?, ?>) map).clear();
        }
    }

    /** The download and radio services bound for the app's process; they end with the process. */
    private static ServiceController<DownloadService> downloadService;
    private static ServiceController<RadioService> radioService;

    private static void endServices() {
        if (downloadService != null) {
            downloadService.destroy();
            downloadService = null;
        }
        if (radioService != null) {
            radioService.destroy();
            radioService = null;
        }
    }

    /**
     * The system's part in binding the app's download and radio services (Robolectric binds
     * nothing): each service is made as Android makes it, and a bind to it gets its binder; the
     * radio's media session is joined to its controllers (SessionRelay). A Main started again in
     * the same process (on a link) gets them anew, the earlier ones ended.
     */
    public static void bindServices() {
        endServices();
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(application, DownloadService.class);
        downloadService = Robolectric.buildService(DownloadService.class, intent).create();
        IBinder binder = downloadService.get().onBind(intent);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(application, DownloadService.class), binder);
        Intent radio = new Intent(MediaBrowserService.SERVICE_INTERFACE).setClass(application, RadioService.class);
        radioService = Robolectric.buildService(RadioService.class, radio).create();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(radio,
                radio.getComponent(), radioService.get().onBind(radio));
        SessionRelay.relay(radioService.get().mediaSession);
    }

    /**
     * Main started by a link (a cold start), on a device with its shared storage mounted and its
     * services bound, as start() does; the server is the caller's.
     */
    public static Main launch(String link) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageHelper.refreshStorageState();
        bindServices();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), Main.class);
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    /** Main started (again) and idled to its home screen. */
    public static Main launch() {
        Main main = open();
        try {
            waitFor(() -> homeShown(main));
        } catch (AssertionError e) {
            throw new AssertionError("No home screen: " + screen(main), e);
        }
        return main;
    }

    /**
     * Main started (again) on a device with its shared storage mounted and its services bound, as
     * launch() does, but not waited for: what it shows first is the caller's to wait for.
     */
    public static Main open() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageHelper.refreshStorageState();
        bindServices();
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** What Main shows: its dialog router's and tab router's screens and the open dialog. */
    public static String screen(Main main) {
        StringBuilder shown = new StringBuilder("dialog router ");
        for (RouterTransaction t : main.getRouter().getBackstack()) {
            shown.append(t.controller().getClass().getSimpleName()).append(' ');
        }
        shown.append(", tab router ");
        for (RouterTransaction t : main.getTabRouter().getBackstack()) {
            shown.append(t.controller().getClass().getSimpleName()).append(' ');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            shown.append(", dialog \"").append(message == null ? "" : message.getText()).append('"');
        }
        return shown.toString();
    }

    /** The home screen: the splash passed, the tab router's first screen and the navigation bar shown. */
    public static boolean homeShown(Main main) {
        return main.getTabRouter() != null && main.getTabRouter().hasRootController()
                && main.navigationBarContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * As waitFor, with the main looper's clock running on by the time waited, as a device's does:
     * for what shows once an animation has ended or a delayed task has run (waitFor keeps the
     * clock where it is).
     */
    public static void waitInTime(BooleanSupplier condition) {
        long[] last = {System.currentTimeMillis()};
        waitFor(() -> {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last[0]));
            last[0] = now;
            return condition.getAsBoolean();
        });
    }

    /**
     * Idles the main looper, letting the app's background threads run between, until the
     * condition holds; fails after {@link #TIMEOUT_MS}.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
