package app.account.xml;

import il.a_2;

public final class RegistrationConfigConverterProvider implements a_2 {

  /**
   * Returns a fresh RegistrationConfigConverter per call; the holder class keeps one provider
   * instance.
   */
  @Override
  public Object get() {
    return new RegistrationConfigConverter();
  }

  public static final class InstanceHolder {
    public static final RegistrationConfigConverterProvider INSTANCE = new RegistrationConfigConverterProvider();
  }
}
