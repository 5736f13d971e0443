/*
 * Each get call creates a new CrashlyticsExceptionRecorder, which keeps no state of its own, and
 * Holder keeps one provider.
 */
package app.crash;

import javax.inject.Provider;

public final class CrashlyticsRecorderProvider implements Provider {

    public static final class Holder {
        public static final CrashlyticsRecorderProvider INSTANCE = new CrashlyticsRecorderProvider();
    }

    @Override
    public Object get() {
        return new CrashlyticsExceptionRecorder();
    }
}
