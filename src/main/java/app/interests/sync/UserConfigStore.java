/*
 * Provides the client config as JSON elements through configSubject. Construction starts a
 * background read of the saved config. It then fetches the config from ImageUrlService at once
 * when a default service exists, or otherwise fetches it later, when a ServicePair event
 * qualifies. ConfigFetchObserver publishes each fetched config, sets configLoaded and saves the
 * config back through ConfigWriter.
 */
package app.interests.sync;

import android.content.Context;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import app.access.ServiceRepository;

import app.catalog2.ImageUrlService;

import app.rx.EventBus;

import fl.Schedulers;

import gl.BehaviorSubject;

import io.reactivex.functions.Consumer;

import io.reactivex.functions.Predicate;

import stateevents.ServicePair;

import u5.Intrinsics;

public final class UserConfigStore
{
    public final Context context;
    public String fileName;
    public final BehaviorSubject<JsonElement> configSubject;
    public boolean configLoaded;

    public UserConfigStore(Context context, ServiceRepository serviceManager)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        this.context = context;

        // The file name is the class's simple name, so renaming the class changes which file is
        // read and written, and the previously saved config is no longer found.
        fileName = UserConfigStore.class.getSimpleName();

        configSubject = BehaviorSubject.create();

        // publish the locally cached config first
        new singles.CallableObservable<>(new ConfigReader<JsonElement>(this), 1).subscribeOn(Schedulers.io())
            .subscribe(new ConfigLoadObserver<JsonElement, Throwable>(this));

        Service service = serviceManager.getDefaultService();
        if (service != null)
        {
            ImageUrlService.getClientConfig().subscribe(new ConfigFetchObserver<JsonElement, Throwable>(this));
        }
        // The two checks on service cannot both pass, so exactly one path runs: the immediate
        // fetch or the event-driven one.
        if (service == null)
        {
            // no service yet: fetch the config once a matching service arrives
            jk.i_2 observable = EventBus.EventBusInstance.observe(ServicePair.class);
            Predicate predicate = new Predicate<ServicePair>()
            {
                @Override
                public boolean test(ServicePair servicePair)
                {
                    ServicePair pair = servicePair;
                    Intrinsics.checkNotNullParameter(pair, "it");
                    // configLoaded is read on each event, so once a fetched config has been
                    // stored, later events stop starting fetches; events that arrive before that
                    // can each start one.
                    return pair.first.trialEligible && !UserConfigStore.this.configLoaded;
                }
            };
            new sk.j_2<>(observable, predicate).subscribe(new Consumer<ServicePair>()
            {
                @Override
                public void accept(ServicePair servicePair)
                {
                    UserConfigStore store = UserConfigStore.this;
                    Objects.requireNonNull(store);
                    ImageUrlService.getClientConfig().subscribe(new ConfigFetchObserver<>(store));
                }
            });
        }
    }
}
