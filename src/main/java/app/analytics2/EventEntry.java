package app.analytics2;

import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.p0_2;

/**
 * Builds one entry of an event record; l() gives the entry message.
 */
public final class EventEntry extends m1_2 {
    public EventEntry() {
        super(new p0_2());
    }
}
