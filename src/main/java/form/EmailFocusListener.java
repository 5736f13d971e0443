/*
 * Checks the new e-mail field of ChangePasswordView as focus leaves it: the trimmed text must
 * match Android's e-mail pattern, or the field shows the email_address string as its error.
 */
package form;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;
import com.holamx.ipad.stdviewer.R;

/**
 * Checks the new e-mail when its field loses focus and marks it when it is not an address.
 */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public final ChangePasswordView view;

    public EmailFocusListener(ChangePasswordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes nothing, so a shown error stays while the user edits.
        if (hasFocus) {
            return;
        }
        EditText editText = view.newEmailInput.getEditText();
        // A field without an EditText counts as empty and so gets the error.
        String email = editText != null ? editText.getText().toString().trim() : "";
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.newEmailInput.setError(view.getContext().getString(R.string.email_address));
        } else {
            view.newEmailInput.setError(null);
        }
    }
}
