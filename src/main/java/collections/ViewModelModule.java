package collections;

import app.access.ServiceRepository;

/**
 * Gives comment posting the repository of the signed-in service.
 */
public final class ViewModelModule {
    public final ServiceRepository serviceHolder;

    public ViewModelModule(ServiceRepository serviceHolder) {
        this.serviceHolder = serviceHolder;
    }
}
