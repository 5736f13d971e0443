package app.reader.actions;

import java.util.Objects;

import modules.AppModule;

/**
 * The content component built from the core, network, services, utility and app modules, each of
 * which must be given.
 */
public final class ContentComponentImpl implements ContentComponent {
    public final CoreModule coreModule;
    public final Object networkModule;
    public final Object servicesModule;
    public final Object utilsModule;
    public final AppModule appModule;

    public ContentComponentImpl(CoreModule coreModule, Object networkModule, Object servicesModule, Object utilsModule, AppModule appModule) {
        this.coreModule = Objects.requireNonNull(coreModule);
        this.networkModule = Objects.requireNonNull(networkModule);
        this.servicesModule = Objects.requireNonNull(servicesModule);
        this.utilsModule = Objects.requireNonNull(utilsModule);
        this.appModule = Objects.requireNonNull(appModule);
    }
}
