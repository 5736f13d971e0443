/*
 * Reports a throwable to Firebase Crashlytics as a non-fatal event, using the component taken from
 * the default FirebaseApp.
 */
package app.crash;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import d8.d_2;

import h8.g_2;
import h8.h_2;
import h8.q_2;
import h8.s_2;

import java.util.Objects;

public class CrashlyticsExceptionRecorder implements ExceptionRecorder {

   @Override
   public void recordException(Throwable throwable) {
      // Any failure from here on, such as an uninitialised FirebaseApp or a missing component, is
      // swallowed, so recording never throws into the caller.
      try {
         FirebaseApp app = FirebaseApp.getInstance();
         d_2 crashlytics = app.get(d_2.class);
         Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
         if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
         } else {
            // Queue the throwable as a non-fatal event on Crashlytics' background worker.
            q_2 controller = crashlytics.a.f;
            // Thread and time are captured on the caller's thread before the handoff, so the event
            // reflects where and when it was reported.
            Thread thread = Thread.currentThread();
            long currentTimeMillis = System.currentTimeMillis();
            g_2 worker = controller.d;
            s_2 task = new s_2(controller, currentTimeMillis, throwable, thread);
            worker.b(new h_2(worker, task));
         }
      } catch (Throwable ignored) {
      }
   }
}
