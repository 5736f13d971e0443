/*
 * Holds the five modules ReaderComponent needs in public fields that the caller sets. build
 * refuses to construct the component while any field is null, and it passes the builder itself
 * along.
 */
package app.di;

import java.util.Objects;

import lormerex.NetworkModule;
import modules.AppModule;
import reader.ReaderModule;

/**
 * Collects ReaderComponent's modules and builds it once all are set.
 */
public final class ReaderComponentBuilder {
    public DataSourceModule appModule;
    public NetworkModule networkModule;
    public ContextModule parentComponent;
    public ReaderModule readerModule;
    public AppModule actionsModule;

    /**
     * The NullPointerException names the first field in check order that is unset.
     */
    public ReaderComponent build() {
        Objects.requireNonNull(appModule, "appModule");
        Objects.requireNonNull(networkModule, "networkModule");
        Objects.requireNonNull(parentComponent, "parentComponent");
        Objects.requireNonNull(readerModule, "readerModule");
        Objects.requireNonNull(actionsModule, "actionsModule");
        return new ReaderComponent(appModule, networkModule, parentComponent, readerModule, actionsModule, this);
    }
}
