package testsupport;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.pressreader.android.oem.Main;
import com.google.android.material.textfield.TextInputLayout;
import com.holamx.ipad.stdviewer.R;

import org.robolectric.shadows.ShadowDialog;

/** The views a reader sees by their ids, the taps and typing on them, and signing in. */
public final class ReaderSteps {

    private ReaderSteps() {
    }

    /** The view with this id the reader sees: in the dialog on top, else on the screen. */
    public static View view(Main main, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view != null ? view : main.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    public static void tap(Main main, int id) {
        AppStart.waitFor(() -> view(main, id) != null);
        view(main, id).performClick();
        AppStart.waitFor(() -> true);
    }

    public static void type(Main main, int id, String text) {
        AppStart.waitFor(() -> view(main, id) != null);
        View view = view(main, id);
        EditText box = view instanceof EditText ? (EditText) view
                : view instanceof LabeledEditTextLayout ? ((LabeledEditTextLayout) view).getTextView()
                : ((TextInputLayout) view).getEditText();
        box.setText(text);
    }

    /** The text of the view with this id, the dialog's own first (its message, its buttons). */
    public static String text(Main main, int id) {
        View view = view(main, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The More tab opened. */
    public static void openMore(Main main) {
        tap(main, R.id.tab_more);
        AppStart.waitFor(() -> view(main, R.id.sign_in_button) != null);
    }

    /**
     * The sign-in form filled and sent, its question answered; the More tab again once in (a
     * refusal stays on the form, its message shown).
     */
    public static void signIn(Main main, String email, String password) {
        openMore(main);
        tap(main, R.id.sign_in_button);
        type(main, R.id.authorization_user_name_edit, email);
        type(main, R.id.authorization_password_edit, password);
        tap(main, R.id.authorization_btn_authorize);
        AppStart.waitFor(() -> "Yes".equals(text(main, android.R.id.button1)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> view(main, R.id.authorization_btn_authorize) == null || text(main, android.R.id.message) != null);
        if (text(main, android.R.id.message) == null) {
            openMore(main);
            AppStart.waitFor(() -> "Sign out".equals(text(main, R.id.sign_in_button)));
        }
    }
}
