/*
 * Provider whose kind, fixed at construction, chooses what get() returns. Kind 0 builds a new
 * ReadingTracker over a fresh "Radio" ReadingBatch and the container's ReadingMapService, and any
 * other kind returns the container's service manager.
 */
package app.di3;

import app.di.AppContainer;
import app.reading.ReadingMapService;
import app.reading.ReadingTracker;
import app.reading.data.ReadingBatch;

public final class ServiceProvider implements javax.inject.Provider {
    public final int kind;

    public final RadioServiceModule module;

    public ServiceProvider(RadioServiceModule module, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.module = module;
            return;
        }
        this.module = module;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                ReadingBatch source = new ReadingBatch("Radio", 2);
                ReadingMapService readingMapService = AppContainer.getInstance().getReadingMapService();
                // Nothing is cached, so each call with kind 0 yields a different tracker.
                return new ReadingTracker(source, readingMapService);
            }
            default:
                return AppContainer.getInstance().getServiceManager();
        }
    }

}
