package app.analytics2;

import com.google.android.gms.internal.measurement.x0_2;

/** Flag for the measurement service's package side screen refactor. */
public final class MeasurementFlags implements FeatureFlag {
  /**
   * Backed by the flag "measurement.service.refactor.package_side_screen", whose default is false.
   */
  public static final x0_2 serviceRefactorFlag =
      new FlagBuilder(null,
                UriFactory.uriFor("com.google.android.gms.measurement"), true)
          .booleanFlag("measurement.service.refactor.package_side_screen", false);

  /** Returns true if the package side screen refactor is enabled. */
  @Override
  public final boolean isEnabled() {
    // Unboxes the stored value, so a null from b() would throw NullPointerException.
    return (Boolean) serviceRefactorFlag.b();
  }

  @Override
  public final boolean isEnabledOrDefault() {
    // Always returns true, no matter what value the flag holds.
    return true;
  }
}
