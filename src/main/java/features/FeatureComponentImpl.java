package features;

import java.util.Objects;

import app.reader.actions.CommonModule;

/**
 * The feature component built from the services and common modules, both of which must be given.
 */
public final class FeatureComponentImpl implements FeatureComponent {
    public final Object servicesModule;
    public final CommonModule commonModule;

    public FeatureComponentImpl(Object servicesModule, CommonModule commonModule) {
        this.servicesModule = Objects.requireNonNull(servicesModule);
        this.commonModule = Objects.requireNonNull(commonModule);
    }
}
