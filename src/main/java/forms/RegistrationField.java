/*
 * Reads a registration form field's current value as a string into the inherited defaultValue. The
 * widget is found by layoutId under the given parent. How the value is converted depends on the
 * widget type and, for spinners, on which field it is.
 */
package forms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;

import app.catalog.filters.CategoryFilter;

import org.w3c.dom.Element;

public class RegistrationField extends registration.RegistrationField {
    public RegistrationField(Element element) {
        super(element);
    }

    public void readValue(View parent) {
        // A missing view or a widget type not handled below leaves result null, so defaultValue is
        // overwritten with null.
        String result = null;
        View view = parent.findViewById(layoutId);
        if (view instanceof EditText) {
            // the password confirmation field yields no value
            if (layoutId != R.id.user_confrim_pwd) {
                result = ((EditText) view).getText().toString();
            }
        } else if (view instanceof Spinner) {
            if (layoutId == R.id.user_credit_card_country || layoutId == R.id.payment_credit_card_country) {
                CategoryFilter filter = (CategoryFilter) ((Spinner) view).getSelectedItem();
                // Country spinners hold CategoryFilter items and yield the name and the
                // upper-cased code, joined by a semicolon.
                result = filter.name + ";" + filter.code.toUpperCase();
            } else if (layoutId == R.id.payment_credit_card_expire_month) {
                // The selected id is taken as zero-based, so id 0 yields "1" and id 11 yields
                // "12".
                result = String.valueOf((int) ((Spinner) view).getSelectedItemId() + 1);
            } else {
                result = ((Spinner) view).getSelectedItem().toString();
            }
        } else if (view instanceof EditTextSpinner) {
            if (layoutId == R.id.user_credit_card_country || layoutId == R.id.payment_credit_card_country) {
                CategoryFilter filter = (CategoryFilter) ((EditTextSpinner) view).getSelectedItem();
                result = filter.name + ";" + filter.code.toUpperCase();
            } else if (layoutId == R.id.payment_credit_card_expire_month) {
                // The same month rule, but based on the selected position: position 0 yields "1".
                result = String.valueOf(((EditTextSpinner) view).getSelectedItemPosition() + 1);
            } else {
                result = ((EditTextSpinner) view).getSelectedItem().toString();
            }
        } else if (view instanceof CheckBox) {
            result = ((CheckBox) view).isChecked() ? "1" : "0";
        } else if (view instanceof RadioGroup) {
            final View checkedButton = parent.findViewById(((RadioGroup) view).getCheckedRadioButtonId());
            // With no checked button, the lookup finds no view and the result is null; otherwise
            // the checked button's tag is the value.
            result = checkedButton != null ? (String) checkedButton.getTag() : null;
        } else if (view instanceof DatePicker) {
            final DatePicker picker = (DatePicker) view;
            // DatePicker months are zero-based, hence the +1. The parts are not zero-padded, so
            // month index 0 and day 7 give "-1-7" after the year.
            result = String.format("%s-%s-%s", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        }

        defaultValue = result;
    }
}
