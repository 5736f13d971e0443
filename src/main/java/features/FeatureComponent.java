package features;

/**
 * The component graph of the feature screens.
 */
public interface FeatureComponent {

    /** The app-wide instance, set once at start-up. */
    final class Holder {
        public static FeatureComponent component;

        private Holder() {
        }
    }
}
