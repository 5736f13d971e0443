// Stands in for Play Core's in-app update component: it makes the update manager once, from its module.
package component;

import appupdate.UpdateManager;
import appupdate.UpdateModule;
import provider.LazyProvider;

public final class UpdateComponent<T> {
    public final UpdateModule module;
    public final LazyProvider<UpdateManager> managerProvider;

    public UpdateComponent(UpdateModule module) {
        this.module = module;
        this.managerProvider = new LazyProvider<>(() -> new UpdateManager(module.context));
    }
}
