package app.account.xml;

import il.a_2;

public final class AccountStatusConverterProvider implements a_2 {

  /**
   * Returns a new AccountStatusConverter on every call.
   */
  @Override
  public Object get() {
    return new AccountStatusConverter();
  }

  public static final class InstanceHolder {
    public static final AccountStatusConverterProvider INSTANCE = new AccountStatusConverterProvider();
  }
}
