package app.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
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

import java.util.List;

import app.articles.FlowScreen;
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
        AppStart.waitFor(() -> FlowScreen.shown(main).contains("Subscription plan"));
        assertFalse(FlowScreen.shown(main).contains("Premium"));
        assertFalse(FlowScreen.shown(main).contains("All titles, monthly"));

        app.server.state.grant(ANN, "plan:premium-monthly");
        app.server.state.grant(ANN, "bundle:7");
        main.onBackPressed();
        openAccount();
        AppStart.waitFor(() -> FlowScreen.shown(main).contains("Premium") && FlowScreen.shown(main).contains("All titles, monthly"));
        assertTrue(FlowScreen.shown(main).contains("Expiration date"));
    }

    @Test
    public void thePlansOfferTheTrialsPromoPriceAndAChosenPlanAsksForACard() {
        openAccount();
        AppStart.waitFor(() -> main.findViewById(R.id.subcription_container).hasOnClickListeners());
        tap(R.id.subcription_container);
        AppStart.waitFor(() -> dialogTexts().contains("Premium yearly"));
        assertTrue(dialogTexts().containsAll(List.of("Premium", "$0.00", "For 30 days, then $29.99", "$299.99")));

        tapInDialog("Premium yearly");
        AppStart.waitFor(() -> dialogTexts().contains("Confirmation"));
        assertTrue(dialogTexts().containsAll(List.of("Premium yearly", "$299.99", "Enter billing information")));
        assertFalse(view(R.id.billing_info_process_button).isEnabled());
        assertFalse(app.server.state.granted(ANN, "plan:premium-yearly"));
    }

    @Test
    public void aTrialOfferWithAnUnknownPromoCodeShowsTheAppsError() {
        app.server.state.devicesOf(ANN).get(0).trialPromoCode = "NOSUCHCODE";
        openAccount();
        AppStart.waitFor(() -> main.findViewById(R.id.subcription_container).hasOnClickListeners());
        tap(R.id.subcription_container);

        AppStart.waitFor(() -> "There was an error contacting the server.".equals(text(android.R.id.message)));
    }

    @Test
    public void cancellingTheBundleTakesItOffTheAccount() {
        app.server.state.grant(ANN, "bundle:7");
        openAccount();
        FlowScreen.tap(main, "All titles, monthly");
        AppStart.waitFor(() -> "Do you want to cancel this subscription?".equals(text(android.R.id.message)));
        tap(android.R.id.button1);

        AppStart.waitFor(() -> !FlowScreen.shown(main).contains("All titles, monthly"));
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

        AppStart.waitFor(() -> "No card can be stored: this server takes no payments.".equals(text(android.R.id.message)));
    }

    @Test
    public void theFollowedTitlesListTheAccountsOrdersAndStoppingOneTakesItOut() {
        app.server.state.addOrder(ANN, "7c31");
        openAccount();
        tap(R.id.ixnotor_action_view);
        AppStart.waitFor(() -> FlowScreen.shown(main).contains("Le Quotidien Exemple"));

        // The list binds its rows again as its load ends: a tap on a row it has let go is tapped again.
        AppStart.waitFor(() -> "Yes".equals(text(android.R.id.button1)) || tapRow("Le Quotidien Exemple"));
        tap(android.R.id.button1);
        AppStart.waitFor(() -> !FlowScreen.shown(main).contains("Le Quotidien Exemple"));
        assertEquals(0, app.server.state.orders(ANN).size());
    }

    // ---- what the reader does --------------------------------------------------------------

    private void signIn() {
        tap(R.id.tab_more);
        tap(R.id.sign_in_button);
        type(R.id.authorization_user_name_edit, ANN);
        type(R.id.authorization_password_edit, "secret1");
        tap(R.id.authorization_btn_authorize);
        AppStart.waitFor(() -> "Yes".equals(text(android.R.id.button1)));
        tap(android.R.id.button1);
        tap(R.id.tab_more);
        AppStart.waitFor(() -> "Sign out".equals(text(R.id.sign_in_button)));
    }

    private void openAccount() {
        tap(R.id.button_account);
        AppStart.waitFor(() -> FlowScreen.shown(main).contains(ANN));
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

    private void type(int id, String text) {
        AppStart.waitFor(() -> view(id) != null);
        View view = view(id);
        EditText box = view instanceof EditText ? (EditText) view
                : view instanceof LabeledEditTextLayout ? ((LabeledEditTextLayout) view).getTextView()
                : ((TextInputLayout) view).getEditText();
        box.setText(text);
    }

    private boolean tapRow(String text) {
        FlowScreen.tap(main, text);
        return false;
    }

    /** The texts of the dialog on top (a screen the dialog router shows). */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? List.of() : FlowScreen.shown(dialog.getWindow().getDecorView());
    }

    private static void tapInDialog(String text) {
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> rows = new java.util.ArrayList<>(List.of(view));
        while (!(view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            view = rows.remove(0);
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        FlowScreen.tap(view);
    }

    /** The text of the view with this id, the dialog's own first (its message, its buttons). */
    private String text(int id) {
        View view = view(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
