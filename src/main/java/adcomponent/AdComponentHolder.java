package adcomponent;

/**
 * Keeps the process's advertising component once startup has built it; instance stays null in
 * builds without ads.
 */
public final class AdComponentHolder {
    public static AdComponentHolder instance;

    public final Object component;

    public AdComponentHolder(AdComponentImpl component) {
        this.component = component;
    }
}
