package bindings;

import ads.AdvertisementViewBuilder;
import analytics2.CompositeAnalyticsTracker;
import app.info.GeneralAppInfo;
import app.network.SoapClient;
import app.sync.SessionRequest;
import lormerex.ArticlesViewModel;

/**
 * Providers of the component graph that build their object from two other providers.
 */
public final class BindingHelpers {

    private BindingHelpers() {
    }

    /**
     * A new view model on every get(), from the analytics and advertising providers.
     */
    public static javax.inject.Provider createArticlesViewModel(final javax.inject.Provider analyticsProvider, final javax.inject.Provider advertisingProvider) {
        return new javax.inject.Provider() {
            @Override
            public Object get() {
                return new ArticlesViewModel((CompositeAnalyticsTracker) analyticsProvider.get(),
                        (AdvertisementViewBuilder) advertisingProvider.get());
            }
        };
    }

    /**
     * A new session request on every get(); the graph keeps one by wrapping it.
     */
    public static javax.inject.Provider createSessionRequest(final javax.inject.Provider soapClientProvider, final javax.inject.Provider appInfoProvider) {
        return new javax.inject.Provider() {
            @Override
            public Object get() {
                return new SessionRequest((SoapClient) soapClientProvider.get(), (GeneralAppInfo) appInfoProvider.get());
            }
        };
    }
}
