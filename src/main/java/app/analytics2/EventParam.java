package app.analytics2;

import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.m1_2;

/**
 * Builds one parameter of an event record; l() gives the parameter message.
 */
public final class EventParam extends m1_2 {
    public EventParam() {
        super(new g0_2());
    }
}
