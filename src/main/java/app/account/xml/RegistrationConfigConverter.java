/*
 * Builds the registration form's field set from raw resources and fills field defaults from an XML
 * element. The base resource loads first, then a resource found by name in the app package. Next,
 * any XML child matching a field's xmlId supplies that field's default. Finally, the name and
 * e-mail fields take account-status attributes, and a non-empty credit-card-country default gets a
 * country code appended.
 */
package app.account.xml;

import android.content.res.Resources;
import android.util.SparseArray;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.registration.RegistrationConstants;

import app.task.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;
import registration.RegistrationField;
import xml.XmlElement;

public final class RegistrationConfigConverter implements XmlConverter<SparseArray<RegistrationField>> {

  @Override
  public SparseArray<RegistrationField> convert(XmlElement xmlNode) {
    Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
    SparseArray<RegistrationField> fields = new SparseArray<>();
    RegistrationConstants.loadFields(fields, R.raw.registration_config_base);
    Resources resources = ServiceLocator.getInstance().context.getResources();
    // getIdentifier finds the resource by name at run time and returns 0 when the package has
    // none.
    RegistrationConstants.loadFields(fields, resources.getIdentifier("registration_config", "raw", ServiceLocator.getInstance().context.getPackageName()));

    for (int i = 0, count = fields.size(); i < count; i++) {
      RegistrationField field = fields.valueAt(i);
      // Fields with no matching child keep whatever default the resources gave them.
      XmlElement node = xmlNode.getChild(field.xmlId);
      if (node != null) {
        field.defaultValue = node.value;
      }
    }

    // May be null; the checks below throw only if the matching name or e-mail field is in the set.
    XmlElement accountStatus = xmlNode.getChild("account-status");

    // Prepopulate the user's name and e-mail
    { // FIRST-NAME
      RegistrationField field = fields.get(R.id.user_first_name);
      if (field != null) {
        Intrinsics.checkNotNullExpressionValue(accountStatus, "accountStatus");
        field.defaultValue = accountStatus.attributes.get("first-name");
      }
    }

    { // LAST-NAME
      RegistrationField field = fields.get(R.id.user_last_name);
      if (field != null) {
        Intrinsics.checkNotNullExpressionValue(accountStatus, "accountStatus");
        field.defaultValue = accountStatus.attributes.get("last-name");
      }
    }

    { // EMAIL
      RegistrationField field = fields.get(R.id.user_email);
      if (field != null) {
        Intrinsics.checkNotNullExpressionValue(accountStatus, "accountStatus");
        field.defaultValue = accountStatus.attributes.get("user-name");
      }
    }

    { // COUNTRY
      XmlElement countryCodeElement = xmlNode.getChild("personal-country-code");
      String countryCode = countryCodeElement != null ? countryCodeElement.value : null;
      XmlElement credCardCountryCodeElement = xmlNode.getChild("country-code");
      String creditCardCountryCode = credCardCountryCodeElement != null ? credCardCountryCodeElement.value : null;
      RegistrationField field = fields.get(R.id.user_credit_card_country);
      if (field != null) {
        // Appends only to a non-empty default, preferring country-code over personal-country-code:
        // default "US" with country-code "CA" becomes "US;CA".
        if (field.defaultValue != null && field.defaultValue.length() > 0) {
          field.defaultValue = field.defaultValue + ";" + (creditCardCountryCode != null && creditCardCountryCode.length() > 0 ? creditCardCountryCode : countryCode);
        }
      }
    }
    return fields;
  }
}
