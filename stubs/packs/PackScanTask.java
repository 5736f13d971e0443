// Stands in for Play Core's scan of installed asset packs: holds where the pack service, the pack storage and the executor come from.
package packs;

import java.util.concurrent.Executor;

import com.google.android.play.core.assetpacks.b_2;

public final class PackScanTask {

    /** Gives its value when asked. */
    public interface Provider<T> {
        T zza();
    }

    public final Provider<PackService> serviceProvider;
    public final b_2 storage;
    public final Provider<Executor> executorProvider;

    public PackScanTask(Provider<PackService> serviceProvider, b_2 storage, Provider<Executor> executorProvider) {
        this.serviceProvider = serviceProvider;
        this.storage = storage;
        this.executorProvider = executorProvider;
    }
}
