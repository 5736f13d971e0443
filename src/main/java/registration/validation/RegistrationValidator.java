package registration.validation;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import registration.RegistrationField;

/**
 * Checks the fields of a registration or billing form: every field that is not optional must be
 * filled; an empty one shows its error message.
 */
public class RegistrationValidator {

    /**
     * Validates the fields with the given view ids in form; a field without a mapping is not
     * checked. All fields are checked so that every error shows at once.
     */
    public boolean validate(Activity activity, View form, int[] fieldIds, SparseArray<RegistrationField> fields) {
        boolean valid = true;
        for (int id : fieldIds) {
            RegistrationField field = fields.get(id);
            // RegistrationField stores the negation of its "optional" attribute, so a set flag
            // marks a field that must be filled.
            if (field == null || !field.optional) {
                continue;
            }
            TextView input = findInput(form.findViewById(id));
            if (input != null && TextUtils.isEmpty(input.getText().toString().trim())) {
                showError(input, field.errorStringId != 0 ? activity.getString(field.errorStringId) : null);
                valid = false;
            }
        }
        return valid;
    }

    public void showError(TextView view, String message) {
        view.setError(message);
        view.requestFocus();
    }

    /** The text input of a field view: the view itself, or the first edit text inside it. */
    public static TextView findInput(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof EditText) {
                    return (TextView) child;
                }
                TextView inner = findInput(child);
                if (inner instanceof EditText) {
                    return inner;
                }
            }
        }
        return null;
    }
}
