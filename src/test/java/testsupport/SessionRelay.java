/*
 * Swaps two binders of a compat media session for reflective proxies that keep and call through to
 * the binders they replace. The token's controller binder turns a call into the session callback
 * stub's on-method of the same name, with the caller's pid and uid added. The session's own binder
 * first tells each registered compat controller callback of new metadata.
 */
package testsupport;

import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Process;
import android.os.RemoteCallbackList;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The system's media session service, which Robolectric leaves out (a session's binders answer
 * nothing): what a controller asks of the session (play, pause, next, a custom command) goes to the
 * session's callback, and the metadata the session sets goes to its controllers' callbacks, as
 * Android's service hands them on. The playback state reaches them by the session's own binder.
 */
final class SessionRelay {

    private SessionRelay() {
    }

    /**
     * A second call would wrap the earlier proxies in new ones, since it reads whatever binders
     * the fields then hold.
     */
    static void relay(MediaSessionCompat compat) {
        MediaSession session = (MediaSession) compat.getMediaSession();
        Object callback = ReflectionHelpers.getField(session, "mCbStub");
        Object controller = ReflectionHelpers.getField(session.getSessionToken(), "mBinder");
        ReflectionHelpers.setField(session.getSessionToken(), "mBinder", proxy(ISessionController.class, (p, m, a) -> {
            // For example, play becomes onPlay, and sendCommand becomes onCommand.
            String name = m.getName().equals("sendCommand") ? "onCommand"
                    : "on" + Character.toUpperCase(m.getName().charAt(0)) + m.getName().substring(1);
            for (Method to : callback.getClass().getMethods()) {
                // A call without arguments never matches here and goes to the old binder; a
                // sendCommand with 3 arguments needs an onCommand with 5.
                if (to.getName().equals(name) && a != null && to.getParameterCount() == a.length + 2) {
                    Object[] args = new Object[a.length + 2];
                    args[0] = a[0];
                    // The stub's method takes the pid and uid second and third, so the rest of the
                    // caller's arguments shift up by two.
                    args[1] = Process.myPid();
                    args[2] = Process.myUid();
                    System.arraycopy(a, 1, args, 3, a.length - 1);
                    return to.invoke(callback, args);
                }
            }
            // Calls with no matching stub method still get the unproxied controller binder's
            // answer.
            return m.invoke(controller, a);
        }));
        Object binder = ReflectionHelpers.getField(session, "mBinder");
        RemoteCallbackList<?> controllers = ReflectionHelpers.getField(ReflectionHelpers.getField(compat, "mImpl"), "mExtraControllerCallbacks");
        ReflectionHelpers.setField(session, "mBinder", proxy(ISession.class, (p, m, a) -> {
            if (m.getName().equals("setMetadata")) {
                // beginBroadcast returns the count of registered callbacks, and it must be paired
                // with the finishBroadcast below.
                for (int i = controllers.beginBroadcast() - 1; i >= 0; i--) {
                    MediaControllerCompat.Callback c = ReflectionHelpers.<WeakReference<MediaControllerCompat.Callback>>getField(
                            controllers.getBroadcastItem(i), "mCallback").get();
                    // A collected callback leaves an empty weak reference and is skipped.
                    if (c != null) {
                        ReflectionHelpers.<MediaController.Callback>getField(c, "mCallbackFwk").onMetadataChanged((MediaMetadata) a[0]);
                    }
                }
                controllers.finishBroadcast();
            }
            // Every call, setMetadata included, still reaches the session's original binder.
            return m.invoke(binder, a);
        }));
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
