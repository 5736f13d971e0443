package app.account.xml;

import xml.XmlElement;

/**
 * Reads the card data out of the reply to an update-credit-card request. The reply carries the
 * account's registration fields like the account-status reply, so they are read the same way.
 */
public final class PayloadConverter implements XmlConverter {
  private final RegistrationConfigConverter fields = new RegistrationConfigConverter();

  @Override
  public Object convert(XmlElement xmlNode) {
    return fields.convert(xmlNode);
  }
}
