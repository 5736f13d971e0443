/*
 * Produces one of four graph values from a ContextModule and one upstream provider, chosen by id:
 * 0 wraps an analytics tracker in a one-element set, 1 passes on a crash exception recorder, 2
 * builds a SearchService over a database helper, and any other id returns the process-wide
 * ServerSettings. The constructor only stores its arguments, and get casts the upstream value to
 * the type that id expects, so a provider of another type fails with ClassCastException.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.DatabaseHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;

import javax.inject.Provider;

import checks.Checks;

import analytics2.AnalyticsTracker;
import app.crash.CrashlyticsExceptionRecorder;
import app.device.AppSettings;
import app.network.ServerSettings;
import search.SearchService;

public final class ComponentFactory implements Provider {
    public final int id;
    public final ContextModule module;
    public final Provider<AnalyticsTracker> provider;

    /**
     * Every id stores the same two fields; the id alone decides what get builds.
     */
    public ComponentFactory(ContextModule module, Provider provider, int id) {
        this.id = id;
        if (id != 1) {
            if (id != 2) {
                if (id != 3) {
                    this.module = module;
                    this.provider = provider;
                    return;
                }
                this.module = module;
                this.provider = provider;
                return;
            }
            this.module = module;
            this.provider = provider;
            return;
        }
        this.module = module;
        this.provider = provider;
    }

    /**
     * Id 3 falls to get's default branch, so this factory yields ServerSettings from a Context
     * provider.
     */
    public static ComponentFactory createProvider(ContextModule contextModule, Provider<Context> provider) {
        return new ComponentFactory(contextModule, provider, 3);
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0: {
                ContextModule module = this.module;
                AnalyticsTracker tracker = this.provider.get();
                Objects.requireNonNull(module);
                // Each get returns a new mutable set holding the one tracker.
                return new HashSet<>(Collections.singletonList(tracker));
            }
            case 1: {
                ContextModule module = this.module;
                CrashlyticsExceptionRecorder recorder = (CrashlyticsExceptionRecorder) (Object) this.provider.get();
                Objects.requireNonNull(module);
                Objects.requireNonNull(recorder, "Cannot return null from a non-@Nullable @Provides method");
                return recorder;
            }
            case 2: {
                ContextModule module = this.module;
                DatabaseHelper sessionManager = (DatabaseHelper) (Object) this.provider.get();
                Objects.requireNonNull(module);
                return new SearchService(sessionManager);
            }
            default: {
                ContextModule module = this.module;
                Context context = (Context) (Object) this.provider.get();
                Objects.requireNonNull(module);

                ServerSettings.Companion companion = ServerSettings.Companion;
                String productionUrl = context.getString(R.string.server_path);
                SharedPreferences sharedPreferences =
                        context.getSharedPreferences(AppSettings.sharedText, Context.MODE_PRIVATE);

                Checks.requireParam(productionUrl, "productionUrl");
                Checks.requireParam(sharedPreferences, "sharedPreferences");

                ServerSettings serverSettings;
                // The companion lock makes creation happen once: the first call's server path and
                // preferences build the instance, and later calls return it even if their
                // arguments differ.
                synchronized (companion) {
                    serverSettings = ServerSettings.instance;

                    if (serverSettings == null) {
                        serverSettings = new ServerSettings(productionUrl, sharedPreferences, null);
                        ServerSettings.instance = serverSettings;
                    }
                }
                return serverSettings;
            }
        }
    }
}
