/*
 * Drives the account screens through their views after a full app start, then checks what they
 * show and what the server's state holds afterwards. start launches the app before each test. Each
 * test taps and types through ReaderSteps and the local helpers, and waits with AppStart.waitFor
 * for the screen or the server to change. stop ends the app even after a failure. Some tests start
 * the process again, to pick up new settings or a kept session, and then replace main with the new
 * activity.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ReaderSteps.openMore;
import static testsupport.ReaderSteps.signIn;
import static testsupport.ReaderSteps.tap;
import static testsupport.ReaderSteps.text;
import static testsupport.ReaderSteps.type;
import static testsupport.ReaderSteps.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.oem.Main;
import com.holamx.ipad.stdviewer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import externalauth.ExternalAuthDialog;
import server.State;
import testsupport.AppStart;

// The account jobs as a reader does them, from the app's start against the server stand-in:
// sign-in, sign-up, password recovery, the account details, the devices, signing out.
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final AppStart app = new AppStart();
    /**
     * Reassigned when a test starts the app again, so the helpers act on the current activity.
     */
    private Main main;

    @Before
    public void start() throws Exception {
        main = app.start().main;
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void signingInShowsTheAccountsNameOnTheMoreTab() {
        signIn(main, "ann@example.org", "secret1");

        assertEquals("Ann Reader", text(main, R.id.profile_name));
        assertEquals("Sign out", text(main, R.id.sign_in_button));
    }

    @Test
    public void aWrongPasswordShowsTheAppsErrorAndStaysSignedOut() {
        signIn(main, "ann@example.org", "wrong");

        // After the message is dismissed and back is pressed, the wait for dialog_background to
        // disappear makes sure the sign-in screen has closed before More is checked.
        assertEquals("The user name or password is wrong.", text(main, android.R.id.message));
        tap(main, android.R.id.button1);
        main.onBackPressed();
        AppStart.waitFor(() -> view(main, R.id.dialog_background) == null);
        openMore(main);
        assertEquals("Sign in", text(main, R.id.sign_in_button));
    }

    @Test
    public void signingUpCreatesTheAccountAndSignsIn() {
        openSignIn();
        tap(main, R.id.authorization_btn_signup);
        type(main, R.id.user_email, "new@example.org");
        type(main, R.id.user_pwd, "pw1");
        tapText("Sign up");
        // Sign-up ends in a confirmation message; after it, the account must exist in the server's
        // state and must also show as signed in.
        AppStart.waitFor(() -> "Your account has been created.".equals(text(main, android.R.id.message)));

        assertNotNull(app.server.state.account("new@example.org"));
        openMore(main);
        assertEquals("Sign out", text(main, R.id.sign_in_button));
    }

    @Test
    public void passwordRecoveryAnswers() {
        openSignIn();
        tap(main, R.id.authorization_btn_recovery);
        type(main, R.id.recovery_user_name, "ann@example.org");
        tap(main, R.id.recovery_btn_recovery);

        // The recovery reply only has to mention the address typed; String.valueOf turns a missing
        // message into the text null instead of failing.
        AppStart.waitFor(() -> String.valueOf(text(main, android.R.id.message)).contains("ann@example.org"));
    }

    @Test
    public void theAccountDetailsKeepAChangedNameAndPassword() {
        signIn(main, "ann@example.org", "secret1");
        tap(main, R.id.button_account);
        // The account's address appearing on screen is the sign that its details are shown.
        AppStart.waitFor(() -> withText(main.getWindow().getDecorView(), "ann@example.org") != null);

        // The profile editor is a dialog, and its name field is found by its hint, not by an id.
        tapText("Edit profile");
        ((EditText) withHint(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Name")).setText("Ann Writer");
        tapText("OK");
        AppStart.waitFor(() -> withText(main.getWindow().getDecorView(), "Ann Writer") != null);

        tap(main, R.id.password_action_view);
        type(main, R.id.new_password, "secret2");
        type(main, R.id.confirm_password, "secret2");
        assertEquals("Change password", text(main, R.id.confirm_button));
        tap(main, R.id.confirm_button);
        // confirm_button is gone once the password screen closes.
        AppStart.waitFor(() -> view(main, R.id.confirm_button) == null);
        signOut();
        // Signing out and back in with the new password shows that the server kept both the
        // password and the name.
        signIn(main, "ann@example.org", "secret2");
        assertEquals("Ann Writer", text(main, R.id.profile_name));
    }

    @Test
    public void anEmailAddressTheServerRefusedIsSentAgainOnTheNextSave() {
        // An extra account owns the address the test then tries to take, so the save is refused.
        app.server.state.addAccount("bob@example.org", "secret3");
        signIn(main, "ann@example.org", "secret1");
        tap(main, R.id.button_account);
        AppStart.waitFor(() -> withText(main.getWindow().getDecorView(), "ann@example.org") != null);

        tapText("Edit profile");
        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) withHint(editor, "E-mail address")).setText("bob@example.org");
        tapText("OK");
        AppStart.waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        // Counts the toasts shown so far; a higher count later proves that the second OK sent the
        // address again instead of doing nothing.
        int toasts = ShadowToast.shownToastCount();
        tapText("OK");

        AppStart.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The editor with its address field is still shown after both refusals.
        assertTrue(withHint(editor, "E-mail address").isShown());
    }

    @Test
    public void theNewsDigestChosenInTheAccountDetailsReadsBackAsChosen() {
        signIn(main, "ann@example.org", "secret1");
        tap(main, R.id.button_account);
        tap(main, R.id.news_digest_switch);
        // The switch change is waited for in the server's state, not on the screen.
        AppStart.waitFor(() -> app.server.state.account("ann@example.org").mailOptIn);

        openMore(main);
        tap(main, R.id.button_account);
        // Reopening the account screen reads the switch back from the account; the offers switch
        // must stay off.
        AppStart.waitFor(() -> checked(R.id.news_digest_switch));
        assertTrue(!checked(R.id.offers_and_promotions_switch));
    }

    @Test
    public void theDevicesScreenListsTheAccountsDevicesAndRemovesOne() {
        addDevice("Tablet");
        signIn(main, "ann@example.org", "secret1");
        tap(main, R.id.button_account);
        tap(main, R.id.device_management_action_view);
        // This device and the added Tablet make two rows.
        AppStart.waitFor(() -> rows() == 2);

        for (int i = 0; i < 2; i++) {
            View row = devices().getChildAt(i);
            // The Tablet row is picked by its name, not by its place in the list.
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals("Tablet")) {
                row.findViewById(R.id.deauthorize).performClick();
            }
        }
        AppStart.waitFor(() -> "Deauthorize".equals(text(main, android.R.id.button1)));
        tap(main, android.R.id.button1);

        AppStart.waitFor(() -> rows() == 1);
        // The remaining row shows This device as its last activity, so it is the phone's own.
        assertEquals("This device", ((TextView) devices().getChildAt(0).findViewById(R.id.last_active)).getText().toString());
    }

    @Test
    public void pastTheDeviceLimitRemovingADeviceLetsTheNextSignInThrough() {
        addDevice("Tablet");
        addDevice("Laptop");
        // With two other devices on the account, sign-in stops at a message that offers Manage
        // devices.
        signIn(main, "ann@example.org", "secret1");

        AppStart.waitFor(() -> "Manage devices".equals(text(main, android.R.id.button1)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> rows() == 2);

        // The confirmation title below names the Tablet, so the first row must be the Tablet's.
        devices().getChildAt(0).findViewById(R.id.deauthorize).performClick();
        AppStart.waitFor(() -> "Deauthorize Tablet?".equals(text(main, R.id.alertTitle)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> rows() == 1);
        main.onBackPressed();
        // Back on the sign-in screen, authorize tries again, and the app asks whether to sign in
        // on this device.
        tap(main, R.id.authorization_btn_authorize);
        AppStart.waitFor(() -> "Do you want to sign in on this device?".equals(text(main, android.R.id.message)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> view(main, R.id.dialog_background) == null);
        openMore(main);
        AppStart.waitFor(() -> "Sign out".equals(text(main, R.id.sign_in_button)));
    }

    @Test
    public void signingInAndOutOnOnePhoneTakesOnePlaceOfTheDeviceLimit() {
        // Three rounds in a row on the same device must each end signed in.
        for (int i = 0; i < 3; i++) {
            signIn(main, "ann@example.org", "secret1");
            assertEquals("Sign out", text(main, R.id.sign_in_button));
            signOut();
        }
    }

    @Test
    public void theMoreTabsSignOutButtonSignsOutOnceAnswered() {
        signIn(main, "ann@example.org", "secret1");

        // On the More tab the sign-in button signs out once its Yes is tapped.
        tap(main, R.id.sign_in_button);
        AppStart.waitFor(() -> "Yes".equals(text(main, android.R.id.button1)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> "Sign in".equals(text(main, R.id.sign_in_button)));
    }

    @Test
    public void aLibraryCardSignsInOnTheLibrarysPage() throws Exception {
        // The library option appears only after a restart with it among the offered systems.
        offerLibrarySignIn();
        openSignIn();
        AppStart.waitFor(() -> withText(main.getWindow().getDecorView(), "Continue with Library") != null);
        tapText("Continue with Library");
        // The card number and PIN are posted to the library page that the dialog loaded.
        signInOnTheLibrarysPage("2000123", "1234");

        AppStart.waitFor(() -> view(main, R.id.dialog_background) == null);
        openMore(main);
        AppStart.waitFor(() -> "Ben Borrower".equals(text(main, R.id.profile_name)));
    }

    @Test
    public void theAccountStaysSignedInWithItsNameOnTheNextStartUntilSignedOut() {
        // An account with no names of its own: the sign-in reply names it by its e-mail.
        app.server.state.addAccount("new@example.org", "pw1");
        signIn(main, "new@example.org", "pw1");

        // The app started again: a new process (container) with the device's storage kept.
        AppStart.resetProcess();
        // onCreate runs the Application's start again before the activity launches.
        RuntimeEnvironment.getApplication().onCreate();
        main = AppStart.launch();
        openMore(main);
        // After the restart the name shown is the e-mail address, as the sign-in reply named the
        // account.
        AppStart.waitFor(() -> "new@example.org".equals(text(main, R.id.profile_name)));
        tap(main, R.id.button_account);
        tap(main, R.id.sign_out_block);
        // The sign-out confirmation names the account by the same address.
        AppStart.waitFor(() -> "new@example.org".equals(text(main, android.R.id.message)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> "Sign in".equals(text(main, R.id.sign_in_button)));
    }

    // ---- what the reader does --------------------------------------------------------------

    /** Another device already signed in to the data's account. */
    private void addDevice(String name) {
        State.Device device = app.server.state.addDevice("stdviewer", name);
        device.account = "ann@example.org";
        device.clientName = name;
    }

    /** The web sign-in dialog open (it shows its page once loaded: until then it is not isShowing). */
    private static ExternalAuthDialog authDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Finished dialogs can stay in the shown list, so they are skipped and the first
            // unfinished one is used.
            if (dialog instanceof ExternalAuthDialog && !((ExternalAuthDialog) dialog).authFinished) {
                return (ExternalAuthDialog) dialog;
            }
        }
        return null;
    }

    /** The server's client settings offer the library card sign-in from the app's next start. */
    private void offerLibrarySignIn() {
        // The offer is read at start, so the app is started again for it to take effect.
        app.server.state.offeredSystems.add("library");
        AppStart.resetProcess();
        RuntimeEnvironment.getApplication().onCreate();
        main = AppStart.launch();
    }

    /**
     * The library's sign-in page in the web sign-in dialog, as its browser would do it (the
     * WebView here loads nothing): the form sent with the card and PIN, and the address the page
     * then goes to handed to the dialog.
     */
    private void signInOnTheLibrarysPage(String card, String pin) throws IOException {
        AppStart.waitFor(() -> authDialog() != null);
        ExternalAuthDialog dialog = authDialog();
        // The shadow WebView keeps the last URL it was asked to load, which is the library's page;
        // the form is sent straight to it.
        HttpURLConnection form = (HttpURLConnection) new URL(Shadows.shadowOf(dialog.webView).getLastLoadedUrl()).openConnection();
        // setDoOutput makes the connection a POST with the form as its body.
        form.setDoOutput(true);
        form.getOutputStream().write(("card=" + card + "&pin=" + pin).getBytes(StandardCharsets.UTF_8));
        String page = new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The address the page goes to next is taken from url= up to the next double quote.
        Matcher next = Pattern.compile("url=([^\"]+)").matcher(page);
        assertTrue(page, next.find());
        // The address is handed to the dialog's client as if the WebView were navigating there.
        dialog.webViewClient.shouldOverrideUrlLoading(dialog.webView, next.group(1));
        AppStart.waitFor(() -> true);
    }

    private void signOut() {
        tap(main, R.id.button_account);
        tap(main, R.id.sign_out_block);
        AppStart.waitFor(() -> "Yes".equals(text(main, android.R.id.button1)));
        tap(main, android.R.id.button1);
        AppStart.waitFor(() -> "Sign in".equals(text(main, R.id.sign_in_button)));
    }

    private void openSignIn() {
        openMore(main);
        tap(main, R.id.sign_in_button);
    }

    /** Taps the row or button showing this text, in the dialog on top or else on the screen. */
    private void tapText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched first, but only while it is showing; otherwise, or when
        // nothing matches, the activity's window is searched.
        View view = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
        view = view != null ? view : withText(main.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Text often sits inside a clickable row, so the parents are climbed to the first view
        // with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.waitFor(() -> true);
    }

    private boolean checked(int id) {
        // A missing view counts as unchecked, so waits keep polling until the screen appears.
        return view(main, id) != null && ((SettingsCheckBoxView) view(main, id)).getCheckBox().isChecked();
    }

    private RecyclerView devices() {
        return (RecyclerView) view(main, R.id.recycler_view);
    }

    /** The device rows the list lays out on a phone-sized screen. */
    private int rows() {
        RecyclerView list = devices();
        // Returns -1 while the list is not on screen, so a wait for a row count keeps going.
        if (list == null) {
            return -1;
        }
        // The list is measured and laid out at 1080 by 1920 pixels because it makes its rows only
        // during layout; the count is the number of rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static View withHint(View view, String hint) {
        // contentEquals compares against any CharSequence, such as the hint or styled text.
        return find(view, v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()));
    }

    private static View withText(View view, String text) {
        // Only shown views count, so text in a hidden screen or dialog is passed over.
        return find(view, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        // Searches depth first, each parent before its children; the first match wins.
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
