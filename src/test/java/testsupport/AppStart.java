package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evsanor.pressreader.android.oem.Main;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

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

    /** The server up, Main started and idled to its home screen. */
    public AppStart start() throws IOException {
        startServer();
        main = launch();
        return this;
    }

    /** The server stand-in up on 8080 (again, after stop). */
    public void startServer() throws IOException {
        server = StandInServer.start(PORT);
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Main started (again) and idled to its home screen. */
    public static Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitFor(() -> homeShown(main));
        return main;
    }

    /** The home screen: the splash passed, the tab router's first screen and the navigation bar shown. */
    public static boolean homeShown(Main main) {
        return main.getTabRouter() != null && main.getTabRouter().hasRootController()
                && main.navigationBarContainer.getVisibility() == View.VISIBLE;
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
