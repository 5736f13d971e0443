package app.device;

import android.content.Context;

/**
 * Holds the context, app settings and remote config store together so they can be passed as one
 * value.
 */
public final class ConfigBundle {

    public final Context context;
    public final AppSettings appConfiguration;
    public final RemoteConfigStore repo;

    public ConfigBundle(Context context, AppSettings appConfiguration, RemoteConfigStore repo) {
        this.context = context;
        this.appConfiguration = appConfiguration;
        this.repo = repo;

    }

    /** The store the remote configuration comes from, as the configuration sync reads it. */
    public RemoteConfigStore getSource() {
        return repo;
    }
}
