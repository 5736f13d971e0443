/*
 * Gathers the seven modules AppComponent needs in public fields, which callers set directly. Then
 * build checks that every one is set and passes them, along with the builder itself, to
 * AppComponent's constructor.
 */
package app.di;

import java.util.Objects;

import billing.BillingModule;
import data.DataModule;
import lormerex.NetworkModule;
import app.provider.PresenterModule;

/**
 * Collects AppComponent's modules and builds it once all are set.
 */
public final class AppComponentBuilder {
    public ContextModule parentComponent;
    public PresenterModule presenterModule;
    public DataModule dataModule;
    public DataSourceModule appModule;
    public NetworkModule networkModule;
    public BillingModule billingModule;
    public ViewModelModule viewModelModule;

    /**
     * The checks run in field order, so when several fields are unset the NullPointerException
     * names the first one, for example parentComponent. Nothing is built until all seven are set.
     */
    public AppComponent build() {
        Objects.requireNonNull(parentComponent, "parentComponent");
        Objects.requireNonNull(presenterModule, "presenterModule");
        Objects.requireNonNull(dataModule, "dataModule");
        Objects.requireNonNull(appModule, "appModule");
        Objects.requireNonNull(networkModule, "networkModule");
        Objects.requireNonNull(billingModule, "billingModule");
        Objects.requireNonNull(viewModelModule, "viewModelModule");
        return new AppComponent(parentComponent, presenterModule, dataModule, appModule, networkModule, billingModule, viewModelModule, this);
    }
}
