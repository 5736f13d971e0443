/*
 * Reads the account-status child of an XML element and copies its attributes into a new
 * PromptData, using the person's full name as the message.
 */
package app.account.xml;

import app.access.PromptData;
import kotlin.jvm.internal.Intrinsics;
import xml.XmlElement;

public final class AccountStatusConverter implements XmlConverter<PromptData> {

  @Override
  public PromptData convert(XmlElement xmlNode) {
    Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
    PromptData promptData = new PromptData();

    XmlElement node = xmlNode.getChild("account-status");
    // Throws when the element has no account-status child.
    Intrinsics.checkNotNullExpressionValue(node, "node");
    String firstName = node.attributes.get("first-name");
    String lastName = node.attributes.get("last-name");
    // A missing name part becomes empty and trim removes the leftover space, so only last-name
    // "Doe" gives "Doe" and neither gives "".
    promptData.message = String.format("%s %s", firstName == null ? "" : firstName, lastName == null ? "" : lastName).trim();
    String userName = node.attributes.get("user-name");
    promptData.title = node.attributes.get("logon-name");

    promptData.positiveText = node.attributes.get("profile-photo-url");
    promptData.negativeText = node.attributes.get("user-registered-country");
    return promptData;
  }
}
