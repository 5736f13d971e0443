/*
 * One Provider class covers four module-backed dependencies. Each constructor fixes an id and
 * stores a module and a delegate Provider. get() switches on that id, takes the delegate's value
 * (a repository or a Context) and builds the matching object. Each get() call builds a new
 * instance, because nothing is cached here. The module objects are only null-checked and are never
 * called.
 */
package app.provider;

import android.content.ComponentName;
import android.content.Context;

import app.access.ServiceRepository;
import app.catalog2.TrialEligibilityLoader;
import app.di3.RadioServiceModule;
import billing.BillingModule;
import billing2.BillingWrapper;

import com.android.billingclient.api.BillingClient;
import com.evsanor.pressreader.android.radio.v2.service.RadioService;

import data.DataModule;

import javax.inject.Provider;

import java.util.Objects;

import app.devicemanagement.NotificationHelper;

import playback.RadioController;

import u5.Intrinsics;

public final class ModuleProvider implements Provider {
    public final Object module;
    public final Provider delegate;
    // Selects which module's provision get() performs.
    public final int id;

    public ModuleProvider(PresenterModule presenterModule, Provider provider) {
        this.id = 0;
        this.module = presenterModule;
        this.delegate = provider;
    }

    public ModuleProvider(DataModule contextModule, Provider provider) {
        this.id = 1;
        this.module = contextModule;
        this.delegate = provider;
    }

    public ModuleProvider(BillingModule billingModule, Provider provider) {
        this.id = 2;
        this.module = billingModule;
        this.delegate = provider;
    }

    public ModuleProvider(RadioServiceModule radioServiceModule, Provider provider) {
        this.id = 3;
        this.module = radioServiceModule;
        this.delegate = provider;
    }

    /**
     * Static, so it works without a provider instance. It builds a BillingClient builder with a
     * null second argument, sets enabled to true, and wraps the builder.
     */
    public static BillingWrapper createBillingWrapper(BillingModule billingModule, Context context) {
        Objects.requireNonNull(billingModule);
        Intrinsics.checkParameterNotNull(context, "context");
        BillingClient.Builder builder = new BillingClient.Builder(context, null);
        builder.enabled = true;
        return new BillingWrapper(builder);
    }

    @Override
    public Object get() {
        // Ids 0, 1 and 2 go to the presenter, data and billing branches. Any other id falls to the
        // radio branch, and the constructors only ever set id 3 for it.
        switch (this.id) {
            case 0:
                PresenterModule presenterModule = (PresenterModule) this.module;
                // The delegate is resolved before the module null check, so an error from the
                // delegate surfaces before a null module would.
                ServiceRepository serviceRepository = (ServiceRepository) this.delegate.get();
                Objects.requireNonNull(presenterModule);
                return new TrialEligibilityLoader(serviceRepository);
            case 1:
                DataModule contextModule = (DataModule) this.module;
                Context context = (Context) this.delegate.get();
                Objects.requireNonNull(contextModule);
                Intrinsics.checkParameterNotNull(context, "context");
                return new NotificationHelper(context);
            case 2:
                return createBillingWrapper((BillingModule) this.module, (Context) this.delegate.get());
            default:
                RadioServiceModule radioServiceModule = (RadioServiceModule) this.module;
                Context context3 = (Context) this.delegate.get();
                Objects.requireNonNull(radioServiceModule);
                Intrinsics.checkParameterNotNull(context3, "applicationContext");
                // The ComponentName pairs the context's package with RadioService, so the
                // controller targets that service class.
                return new RadioController(context3, new ComponentName(context3, RadioService.class));
        }
    }
}
