/*
 * Holds the five modules that the reader component is built from, in public final fields set once
 * by the constructor. Any null argument makes Objects.requireNonNull throw a NullPointerException,
 * so a finished instance has all five fields set.
 */
package app.reader.actions;

import java.util.Objects;

import app.provider.PresenterModule;
import lormerex.NetworkModule;

/**
 * The reader component built from the services, presenter, network, core and common modules, each
 * of which must be given.
 */
public final class ReaderComponentImpl implements ReaderComponent {
    /**
     * Typed as Object, so the constructor only checks that some value is given.
     */
    public final Object servicesModule;
    public final PresenterModule presenterModule;
    public final NetworkModule networkModule;
    public final CoreModule coreModule;
    public final CommonModule commonModule;

    public ReaderComponentImpl(Object servicesModule, PresenterModule presenterModule, NetworkModule networkModule,
                               CoreModule coreModule, CommonModule commonModule) {
        this.servicesModule = Objects.requireNonNull(servicesModule);
        this.presenterModule = Objects.requireNonNull(presenterModule);
        this.networkModule = Objects.requireNonNull(networkModule);
        this.coreModule = Objects.requireNonNull(coreModule);
        this.commonModule = Objects.requireNonNull(commonModule);
    }
}
