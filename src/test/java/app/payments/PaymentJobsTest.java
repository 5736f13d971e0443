package app.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.pressreader.android.oem.Main;
import com.google.android.material.textfield.TextInputLayout;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppStart;

// Payments and subscriptions as the signed-in reader meets them, from the app's start against the
// server stand-in, where nothing is ever paid: the account's plan and bundles (none until the
// test grants them), cancelling a bundle, the billing form, and the titles followed for
// auto-delivery.
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    private static final String ANN = "ann@example.org";
    private final AppStart app = new AppStart();
    private Main main;

    @Before
    public void start() throws Exception {
        main = app.start().main;
        signIn();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theAccountHasNoPlanOrBundleUntilTheTestGrantsThem() {
        openAccount();
        AppStart.waitFor(() -> texts().contains("Subscription plan"));
        assertFalse(texts().contains("Premium"));
        assertFalse(texts().contains("All titles, monthly"));

        app.server.state.grant(ANN, "plan:premium-monthly");
        app.server.state.grant(ANN, "bundle:7");
        main.onBackPressed();
        openAccount();
        AppStart.waitFor(() -> texts().contains("Premium") && texts().contains("All titles, monthly"));
        assertTrue(texts().contains("Expiration date"));
    }

    @Test
    public void cancellingTheBundleTakesItOffTheAccount() {
        app.server.state.grant(ANN, "bundle:7");
        openAccount();
        tapText("All titles, monthly");
        AppStart.waitFor(() -> "Do you want to cancel this subscription?".equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);

        AppStart.waitFor(() -> !texts().contains("All titles, monthly"));
        assertFalse(app.server.state.granted(ANN, "bundle:7"));
    }

    @Test
    public void theBillingFormSendsTheCardAndShowsThatNoCardIsKept() {
        openAccount();
        tap(R.id.payment_container);
        type(R.id.payment_credit_card_holder, "Ann Reader");
        type(R.id.payment_credit_card_number, "4111111111111111");
        type(R.id.payment_credit_cvv, "123");
        type(R.id.payment_credit_card_expire_month, "12");
        type(R.id.payment_credit_card_expire_year, "2030");
        type(R.id.payment_credit_card_street, "1 Example Road");
        type(R.id.payment_credit_card_city, "Springfield");
        type(R.id.payment_credit_card_zip, "12345");
        type(R.id.user_credit_card_country, "US");
        tap(R.id.dialog_confirm);

        AppStart.waitFor(() -> "No card can be stored: this server takes no payments.".equals(dialogMessage()));
    }

    @Test
    public void theFollowedTitlesListTheAccountsOrdersAndStoppingOneTakesItOut() {
        app.server.state.addOrder(ANN, "7c31");
        openAccount();
        tap(R.id.ixnotor_action_view);
        AppStart.waitFor(() -> texts().contains("Le Quotidien Exemple"));

        tapText("Le Quotidien Exemple");
        AppStart.waitFor(() -> "Yes".equals(dialogButton(DialogInterface.BUTTON_POSITIVE)));
        press(DialogInterface.BUTTON_POSITIVE);
        AppStart.waitFor(() -> !texts().contains("Le Quotidien Exemple"));
        assertEquals(0, app.server.state.orders(ANN).size());
    }

    // ---- what the reader does --------------------------------------------------------------

    private void signIn() {
        tap(R.id.tab_more);
        tap(R.id.sign_in_button);
        type(R.id.authorization_user_name_edit, ANN);
        type(R.id.authorization_password_edit, "secret1");
        tap(R.id.authorization_btn_authorize);
        AppStart.waitFor(() -> "Yes".equals(dialogButton(DialogInterface.BUTTON_POSITIVE)));
        press(DialogInterface.BUTTON_POSITIVE);
        tap(R.id.tab_more);
        AppStart.waitFor(() -> view(R.id.sign_in_button) != null && "Sign out".contentEquals(((TextView) view(R.id.sign_in_button)).getText()));
    }

    private void openAccount() {
        tap(R.id.button_account);
        AppStart.waitFor(() -> texts().contains(ANN));
    }

    /** The view with this id the reader sees: in the dialog on top, else on the screen. */
    private View view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        view = view != null ? view : main.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private void tap(int id) {
        AppStart.waitFor(() -> view(id) != null);
        view(id).performClick();
        AppStart.waitFor(() -> true);
    }

    private void tapText(String text) {
        AppStart.waitFor(() -> withText(main.getWindow().getDecorView(), text) != null);
        View view = withText(main.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.waitFor(() -> true);
    }

    private void type(int id, String text) {
        AppStart.waitFor(() -> view(id) != null);
        View view = view(id);
        EditText box = view instanceof EditText ? (EditText) view
                : view instanceof LabeledEditTextLayout ? ((LabeledEditTextLayout) view).getTextView()
                : ((TextInputLayout) view).getEditText();
        box.setText(text);
    }

    /** The texts the screen shows. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(main.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The message of the dialog on top, null when none shows. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static View button(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
    }

    private static String dialogButton(int which) {
        View button = button(which);
        return button == null ? null : ((TextView) button).getText().toString();
    }

    private static void press(int which) {
        button(which).performClick();
        AppStart.waitFor(() -> true);
    }
}
