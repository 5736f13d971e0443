package app.di;

public interface Lifecycle {
    /**
     * Set once at interface initialization to 0.
     */
    int ZERO = initialValue();

    static int initialValue() {
        return 0;
    }

    final class Holder {
        public static Lifecycle instance;
        public static final Holder DEFAULT = new Holder();
    }

    /** Hands the publications adapter its ad view builder. */
    Injector component = new Injector();

    /**
     * Fills a publications adapter's ad view builder from the ad component, as the home screen
     * does; with no ad component it is left unset.
     */
    final class Injector {
        public void inject(app.publications2.PublicationsAdapter adapter) {
            adcomponent.AdComponentHolder holder = adcomponent.AdComponentHolder.instance;
            if (holder != null && holder.component != null) {
                adapter.advertisementViewBuilder = AdvertisementModule.provideAdvertisementViewBuilder(((adcomponent.AdComponentImpl) holder.component).dependencies);
            }
        }
    }
}
