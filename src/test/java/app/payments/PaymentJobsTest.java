/*
 * Takes the signed-in reader through the account's subscription screens, the billing form,
 * auto-delivery and a paid issue's payment options, with Robolectric running Main against a local
 * test server. start() launches the app and signs in before every test and stop() stops it after.
 * Tests grant, revoke or add orders in app.server.state before or in the middle of a flow, wait on
 * what the screens, dialogs and toasts show, and then check the server's state. The helpers at the
 * end find list rows, gather dialog texts and tap views as a finger would.
 */
package app.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ReaderSteps.signIn;
import static testsupport.ReaderSteps.tap;
import static testsupport.ReaderSteps.text;
import static testsupport.ReaderSteps.type;
import static testsupport.ReaderSteps.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.articles.FlowScreen;
import app.di.AppContainer;
import testsupport.AppStart;

// Payments and subscriptions as the signed-in reader meets them, from the app's start against the
// server stand-in, where nothing is ever paid: the account's plan and bundles (none until the
// test grants them), cancelling a bundle, the billing form, the titles followed for
// auto-delivery, a paid issue's payment options and restoring store purchases there, and a gift link.
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * The account every test signs in as, and also the key the tests use for the server state's
     * grants, devices and orders.
     */
    private static final String ANN = "ann@example.org";
    private final AppStart app = new AppStart();
    /**
     * Set in start(); the account flows act on it, while openPaidIssue and the gift link launch
     * Mains of their own.
     */
    private Main main;

    @Before
    public void start() throws Exception {
        main = app.start().main;
        // Every test begins signed in, so none of them has to sign in itself.
        signIn(main, ANN, "secret1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theAccountHasNoPlanOrBundleUntilTheTestGrantsThem() {
        openAccount();
        // The plan heading appears before anything is granted; waiting on it first means the two
        // absences below are checked on a loaded screen, not on one still loading.
        AppStart.waitFor(() -> FlowScreen.shown(main).contains("Subscription plan"));
        assertFalse(FlowScreen.shown(main).contains("Premium"));
        assertFalse(FlowScreen.shown(main).contains("All titles, monthly"));

        // Grants change only the server; the account screen is left and opened again so that it
        // shows them.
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
        // The container is waited on until it has a click listener, so the tap below is not spent
        // on a container with nothing to do yet.
        AppStart.waitFor(() -> main.findViewById(R.id.subcription_container).hasOnClickListeners());
        tap(main, R.id.subcription_container);
        AppStart.waitFor(() -> dialogTexts().contains("Premium yearly"));
        // The plans dialog must show the trial's $0.00 price with its promo text and the yearly
        // plan's full price.
        assertTrue(dialogTexts().containsAll(List.of("Premium", "$0.00", "For 30 days, then $29.99", "$299.99")));

        tapInDialog("Premium yearly");
        AppStart.waitFor(() -> dialogTexts().contains("Confirmation"));
        assertTrue(dialogTexts().containsAll(List.of("Premium yearly", "$299.99", "Enter billing information")));
        // With no billing information entered, the process button stays disabled and the server
        // grants no plan.
        assertFalse(view(main, R.id.billing_info_process_button).isEnabled());
        assertFalse(app.server.state.granted(ANN, "plan:premium-yearly"));
    }

    @Test
    public void aTrialOfferWithAnUnknownPromoCodeShowsTheAppsError() {
        // The account's first device gets a promo code the server does not know; the wait below
        // expects the app's generic server error as the dialog message.
        app.server.state.devicesOf(ANN).get(0).trialPromoCode = "NOSUCHCODE";
        openAccount();
        AppStart.waitFor(() -> main.findViewById(R.id.subcription_container).hasOnClickListeners());
        tap(main, R.id.subcription_container);

        AppStart.waitFor(() -> "There was an error contacting the server.".equals(text(main, android.R.id.message)));
    }

    @Test
    public void cancellingTheBundleTakesItOffTheAccount() {
        // The bundle is granted before the account opens, so its row is already there to tap.
        app.server.state.grant(ANN, "bundle:7");
        openAccount();
        FlowScreen.tap(main, "All titles, monthly");
        AppStart.waitFor(() -> "Do you want to cancel this subscription?".equals(text(main, android.R.id.message)));
        // button1 is the dialog's positive button, which confirms the cancel.
        tap(main, android.R.id.button1);

        AppStart.waitFor(() -> !FlowScreen.shown(main).contains("All titles, monthly"));
        assertFalse(app.server.state.granted(ANN, "bundle:7"));
    }

    @Test
    public void aBundleCancelledMeanwhileElsewhereShowsTheServersAnswer() {
        app.server.state.grant(ANN, "bundle:7");
        openAccount();
        FlowScreen.tap(main, "All titles, monthly");
        AppStart.waitFor(() -> "Do you want to cancel this subscription?".equals(text(main, android.R.id.message)));
        // The grant is revoked between the question and the answer, so the cancel reaches a server
        // with no such bundle, and the toast carries that server's own message.
        app.server.state.revoke(ANN, "bundle:7");
        tap(main, android.R.id.button1);

        AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No active bundle 7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBillingFormSendsTheCardAndShowsThatNoCardIsKept() {
        openAccount();
        FlowScreen.tap(main, "Billing information");
        type(main, R.id.payment_credit_card_holder, "Ann Reader");
        type(main, R.id.payment_credit_card_number, "4111111111111111");
        type(main, R.id.payment_credit_cvv, "123");
        type(main, R.id.payment_credit_card_expire_month, "12");
        type(main, R.id.payment_credit_card_expire_year, "2030");
        type(main, R.id.payment_credit_card_street, "1 Example Road");
        type(main, R.id.payment_credit_card_city, "Springfield");
        type(main, R.id.payment_credit_card_zip, "12345");
        type(main, R.id.user_credit_card_country, "US");
        // Every card field is filled; the server refuses to keep the card, and the app shows its
        // refusal as the dialog message.
        tap(main, R.id.dialog_confirm);

        AppStart.waitFor(() -> "No card can be stored: this server takes no payments.".equals(text(main, android.R.id.message)));
    }

    @Test
    public void theFollowedTitlesListTheAccountsOrdersAndStoppingOneTakesItOut() {
        // Two orders are listed by their titles; stopping one must leave only the other's id in
        // the server's orders.
        app.server.state.addOrder(ANN, "7c31");
        app.server.state.addOrder(ANN, "4f2a");
        openAccount();
        FlowScreen.tap(main, "Auto-delivery");
        AppStart.waitFor(() -> followedRow("Le Quotidien Exemple") != null && followedRow("Weekly Example Magazine") != null);

        // The list binds its rows again as its load ends: a row it has let go is tapped again.
        AppStart.waitFor(() -> "Yes".equals(text(main, android.R.id.button1)) || tapped(followedRow("Le Quotidien Exemple")));
        // Once the confirm dialog reads Yes, its positive button stops the order.
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> followedRow("Le Quotidien Exemple") == null);
        // List.copyOf turns the remaining order values into a list that can be compared with a
        // list of ids.
        assertEquals(List.of("4f2a"), List.copyOf(app.server.state.orders(ANN).values()));
    }

    @Test
    public void aFollowedTitleStoppedMeanwhileElsewhereStaysListedAndOffersARetry() {
        // addOrder returns the order's key, which removeOrder needs to drop the order while the
        // app is not looking.
        long order = app.server.state.addOrder(ANN, "7c31");
        openAccount();
        FlowScreen.tap(main, "Auto-delivery");
        AppStart.waitFor(() -> followedRow("Le Quotidien Exemple") != null);
        // The order is removed while the list still shows it, so the stop below reaches a server
        // that no longer has it.
        app.server.state.removeOrder(ANN, order);

        AppStart.waitFor(() -> "Yes".equals(text(main, android.R.id.button1)) || tapped(followedRow("Le Quotidien Exemple")));
        tap(main, android.R.id.button1);
        // The failed stop brings a dialog whose positive button reads Retry, and the title's row
        // stays in the list.
        AppStart.waitFor(() -> "Retry".equals(text(main, android.R.id.button1)));
        assertTrue(followedRow("Le Quotidien Exemple") != null);
    }

    @Test
    public void aPaidIssueOffersItsBundleWhoseBuyingAsksForBillingAndGrantsNothingAndBackLeavesNoOpeningDialog() {
        // openPaidIssue returns the Main the link opened; the checks that follow read that
        // activity, not main.
        Main details = openPaidIssue();
        assertTrue(dialogTexts().containsAll(List.of("All titles, monthly", "Le Quotidien Exemple", "€9.99")));

        // Tapping the bundle's price starts buying it.
        tapInDialog("€9.99");
        AppStart.waitFor(() -> dialogTexts().contains("Confirmation"));
        assertTrue(dialogTexts().containsAll(List.of("All titles, monthly", "EUR9.99", "Enter billing information")));
        assertFalse(view(details, R.id.billing_info_process_button).isEnabled());
        // No activity is started, the library stays empty and the title is not granted: choosing
        // the bundle only leads to the billing form.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(AppContainer.getInstance().getMyLibrary().getItemsCopy().isEmpty());
        assertFalse(app.server.state.granted(ANN, "7c31"));

        // The first back leaves the confirmation and returns to the payment options, which still
        // show the price.
        details.onBackPressed();
        AppStart.waitFor(() -> shownDialogsTexts().contains("€9.99"));

        // Back closes the payment options: no "Opening…" of the issue's load stays behind them.
        details.onBackPressed();
        AppStart.waitFor(() -> !shownDialogsTexts().contains("€9.99"));
        // Every showing dialog is searched, not just the latest, since a leftover dialog under the
        // closed ones would not be the latest.
        assertFalse(shownDialogsTexts().contains("Opening…"));
    }

    @Test
    public void restoringPurchasesWithoutAStorePurchaseRestoresNothing() {
        Main details = openPaidIssue();
        RecyclerView options = (RecyclerView) view(details, R.id.oem_bundles_payment_options_list);
        // Restore purchases is the last option, so the list is scrolled to its end to bind that
        // row before it is looked for.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        AppStart.waitFor(() -> dialogTexts().contains("Restore purchases"));
        tapInDialog("Restore purchases");

        // With no store purchase to restore, the app says so in a toast and the server grants
        // nothing.
        AppStart.waitFor(() -> "There are no purchases to restore.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.server.state.granted(ANN, "7c31"));
    }

    @Test
    public void aGiftLinkGivesTheSignedInReaderItsTitle() {
        assertFalse(app.server.state.granted(ANN, "4f2a"));
        // A custom-scheme link with a jwt parameter is launched; the wait passes once the server
        // has granted the title to the signed-in account.
        AppStart.launch("stdviewer://com.holamx.ipad.stdviewer/open?jwt=g1");
        AppStart.waitFor(() -> app.server.state.granted(ANN, "4f2a"));
    }

    // ---- what the reader does --------------------------------------------------------------

    /** A paid issue's cover tapped in its publication's details, opened by a link; its payment options shown. */
    private Main openPaidIssue() {
        // The link opens the publication's details in a new Main; both the items view and a cover
        // thumbnail must be there before the cover is tapped.
        Main details = AppStart.launch("https://localhost/fr/le-quotidien-exemple");
        AppStart.waitFor(() -> FlowScreen.topOf(details, R.id.publications_detailed_items_view) != null
                && FlowScreen.topOf(details, ThumbnailView.class) != null);
        FlowScreen.tap(FlowScreen.topOf(details, ThumbnailView.class));
        // The paid issue answers the tap with its payment options, recognised by the price.
        AppStart.waitFor(() -> dialogTexts().contains("€9.99"));
        return details;
    }

    private void openAccount() {
        tap(main, R.id.button_account);
        // The account screen counts as open once it shows the signed-in account's address.
        AppStart.waitFor(() -> FlowScreen.shown(main).contains(ANN));
    }

    /** The row of the followed titles list that names the title; null when none does. */
    private View followedRow(String title) {
        // view gives null while the list does not exist, so the loop guard checks for that and the
        // method returns null.
        android.view.ViewGroup list = (android.view.ViewGroup) view(main, R.id.ixnotor_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Only the list's direct children, the rows laid out now, are searched; contentEquals
            // compares the title with the TextView's CharSequence.
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.pref_title)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean tapped(View row) {
        // Always returns false, so a waitFor that ORs it with its real condition keeps polling; a
        // null row, one the list let go, is skipped until the next poll.
        if (row != null) {
            FlowScreen.tap(row);
        }
        return false;
    }

    /** The texts of the dialog on top (a screen the dialog router shows). */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty list when no dialog is up or the latest one is dismissed, so contains
        // checks read false and the waits go on.
        return dialog == null || !dialog.isShowing() ? List.of() : FlowScreen.shown(dialog.getWindow().getDecorView());
    }

    /** The texts of every dialog still showing (each once, though shown more than once). */
    private static List<String> shownDialogsTexts() {
        // Dismissed dialogs are dropped, then the texts of every showing dialog are flattened into
        // one list, in the order the dialogs were shown.
        return ShadowDialog.getShownDialogs().stream().distinct().filter(Dialog::isShowing)
                .flatMap(dialog -> FlowScreen.shown(dialog.getWindow().getDecorView()).stream()).toList();
    }

    /**
     * rows works as a queue: each view taken from its front adds its children at the back, so the
     * search goes breadth-first from the latest dialog's decor view to the first TextView with
     * exactly that text.
     */
    private static void tapInDialog(String text) {
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> rows = new java.util.ArrayList<>(List.of(view));
        while (!(view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            view = rows.remove(0);
            for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        // The matched text may not take taps itself, so the walk climbs to the nearest ancestor
        // with a click listener, the view a finger on the text would reach.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        FlowScreen.tap(view);
    }
}
