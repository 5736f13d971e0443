package app.crash;

import il.a_2;

public final class CrashlyticsRecorderProvider implements a_2 {

    public static final class Holder {
        public static final CrashlyticsRecorderProvider INSTANCE = new CrashlyticsRecorderProvider();
    }

    @Override
    public Object get() {
        return new CrashlyticsExceptionRecorder();
    }
}
