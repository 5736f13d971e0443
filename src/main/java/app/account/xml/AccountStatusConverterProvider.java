/*
 * Each get() builds a new AccountStatusConverter; InstanceHolder keeps one shared provider
 * instance.
 */
package app.account.xml;

import javax.inject.Provider;

public final class AccountStatusConverterProvider implements Provider {

  @Override
  public Object get() {
    return new AccountStatusConverter();
  }

  public static final class InstanceHolder {
    public static final AccountStatusConverterProvider INSTANCE = new AccountStatusConverterProvider();
  }
}
