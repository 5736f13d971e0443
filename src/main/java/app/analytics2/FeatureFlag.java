package app.analytics2;

/**
 * A boolean feature flag.
 */
public interface FeatureFlag {
  boolean isEnabled();

  boolean isEnabledOrDefault();
}
