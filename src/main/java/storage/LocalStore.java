package storage;

import android.content.Context;

/**
 * The app's local store, made once at start-up and kept by the container for the process
 * lifetime. It is bound to the application context, never to an activity.
 */
public final class LocalStore {

    public final Context context;

    public LocalStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
