/*
 * Holds one registration form field described by an XML element. The constructor turns the
 * element's layout_id and error_str attributes into resource ids and keeps xml_id and
 * default_value. Unless billing_info is present, it sets a hint on the field's view. readValue
 * later copies the field's text from a form into value.
 */
package registration;

import app.task.ServiceLocator;

import app.logging.AppLog;

import text.Strings;

import com.evsanor.pressreader.android.core.net.DateFormats;

import android.view.View;

import org.w3c.dom.Element;

public class RegistrationField {
    public int layoutId;
    public int errorStringId;
    public boolean optional;
    public String xmlId;
    public String defaultValue;
    /** The value read from the form, null until read. */
    public String value;

    public RegistrationField() {
    }

    public RegistrationField(Element fieldNode) {
        String layoutId = fieldNode.getAttribute("layout_id");
        String dependLayoutId = fieldNode.getAttribute("depends_on");
        boolean optional = Boolean.parseBoolean(fieldNode
                .getAttribute("optional"));
        String errorStr = fieldNode.getAttribute("error_str");
        String xmlIdStr = fieldNode.getAttribute("xml_id");
        String defaultValueStr = fieldNode.getAttribute("default_value");

        boolean isBillingInfo = Boolean.parseBoolean(fieldNode
                .getAttribute("billing_info"));

        this.layoutId = DateFormats.getResourceId(ServiceLocator.getInstance().appContext,
                "id", layoutId);

        errorStringId = DateFormats.getResourceId(ServiceLocator.getInstance().appContext,
                "string", errorStr);
        // Stores the inverse of the attribute: optional="true" gives false, and a missing or
        // non-true attribute gives true.
        this.optional = !optional;
        this.xmlId = xmlIdStr;

        if (defaultValueStr != null) {
            this.defaultValue = defaultValueStr;
        }

        int dependedId = DateFormats.getResourceId(ServiceLocator.getInstance().appContext,
                "id", dependLayoutId);

        // Only the presence of billing_info matters here; an element with billing_info="false"
        // still gets no hint.
        if (!fieldNode.hasAttribute("billing_info")) {
            DateFormats.setHint(this.layoutId,
                    com.evsanor.pressreader.android.registration.RegistrationConstants.getHintText());
        }

        // Logs only for fields not marked optional in the XML whose error string id resolved to 0.
        if (this.optional && this.errorStringId == 0)
            AppLog.error("RegistrationFieldData", Strings.format(
                    "Unknown error code for ", xmlIdStr));
    }

    /** Takes the field's current text from the form. */
    public void readValue(View form) {
        // Each call replaces value with the text currently in the form for this field's layout id.
        value = com.evsanor.pressreader.android.registration.RegistrationConstants.getFieldText(form, layoutId);
    }
}
