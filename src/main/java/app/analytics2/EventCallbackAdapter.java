/*
 * Adapts an EventCallback to the q_2 type: D passes each event's four arguments unchanged to
 * onEvent.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.q_2;

import events.EventCallback;

public final class EventCallbackAdapter  extends q_2 {
  public final EventCallback callback;

  public EventCallbackAdapter(EventCallback callback) {
    this.callback = callback;
  }

  @Override
  public final int x() {
     Object obj = this.callback;
     // Identity hash of the wrapped callback, so two adapters around the same callback return the
     // same value.
     int hash = System.identityHashCode(obj);
     return hash;
  }

  @Override
  public final void D(String origin, String name, Bundle bundle, long timestamp) {
     EventCallback eventListener = this.callback;
     eventListener.onEvent(origin, name, bundle, timestamp);
  }
}
