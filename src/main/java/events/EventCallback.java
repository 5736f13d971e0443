package events;

import android.os.Bundle;

/**
 * Told of each analytics event as it is logged: where it came from, its name, its parameters and
 * when it happened (milliseconds).
 */
public interface EventCallback {
    void onEvent(String origin, String name, Bundle params, long timestamp);
}
