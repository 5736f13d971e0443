/*
 * Each get() builds a new RegistrationConfigConverter; InstanceHolder keeps one shared provider
 * instance.
 */
package app.account.xml;

import javax.inject.Provider;

public final class RegistrationConfigConverterProvider implements Provider {

  @Override
  public Object get() {
    return new RegistrationConfigConverter();
  }

  public static final class InstanceHolder {
    public static final RegistrationConfigConverterProvider INSTANCE = new RegistrationConfigConverterProvider();
  }
}
