/*
 * Screen for creating an account with e-mail and password, which also decides how the flow ends.
 * onCreateView loads the form fields, wires the toolbar buttons and the CreateAccountView
 * listener, and reads the launch flags; sign-up runs through CreateAccountListener and LoginTask
 * and comes back through completeRegistration. That method either finishes at once with a result
 * or defers to DeferredAction. finishRegistration either opens the e-mail consent screen, which
 * returns later through onDismissed, or finishes with an Intent carrying the active service.
 */
package registration2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;
import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.account3.EmailConsentController;
import app.articledetail.BaseController;
import app.articledetail.PointCallback;
import app.device.AppPreferences;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import callbacks.BackClickListener;
import app.events.AppEventBus;
import registration.RegistrationField;
import stateevents.ServiceHolder;
import com.evsanor.pressreader.android.registration.RegistrationConstants;
import registration.validation.RegistrationValidator;

public class RegistrationController extends BaseController implements PointCallback,
        EmailConsentController.DismissListener {

    /**
     * Created in onCreateView, cleared in onDestroyView, and disposed by DismissCancelListener
     * mode 0.
     */
    public io.reactivex.disposables.CompositeDisposable presenter;
    public Toolbar toolbar;
    /**
     * Keyed by view id, for example R.id.user_email; loaded from the base config in onCreateView
     * and filled from the form just before sign-up.
     */
    public SparseArray<RegistrationField> formFields;
    public ViewGroup rootView;
    public RegistrationValidator validator;
    /**
     * Both flags come from the launch arguments, and either one makes completeRegistration finish
     * at once instead of deferring.
     */
    public boolean returnToPayment;
    public boolean navigateToTrialDialog;

    public RegistrationController(Bundle args) {
        super(args);
    }


    @Override
    public void onPointChanged(int id, Point point) {
        View view = getView();
        if (view != null) {
            ViewGroup dataContainer = view.findViewById(R.id.registration_data);
            int contentHeight = dataContainer.getChildAt(0).getHeight();

            point.y = toolbar.getHeight() + contentHeight;
            point.x = view.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    public final void finishRegistration(int resultCode, boolean showEmailConsent) {
        // RESULT_OK is -1; only that code lets consent open or the service be attached, and
        // RESULT_CANCELED finishes with an empty Intent.
        boolean success = resultCode == Activity.RESULT_OK;

        // Consent finishes later through onDismissed, which calls back here with showEmailConsent
        // false, so the consent screen opens at most once in this chain.
        if (showEmailConsent && success) {
            EmailConsentController emailConsentController = (EmailConsentController) AppContainer.getInstance()
                    .getLogger()
                    .openEmailConsent(getDialogRouter(), new Bundle(), -1);
            emailConsentController.listener = this;
            return;
        }

        Intent intent = new Intent();

        if (success)
            intent.putExtra("extra_created_service", AppContainer.getInstance().getSessionStore().getActiveService());

        finish(resultCode, intent);
    }

    /**
     * Called for sign-up results, the skip button and dialog callbacks; it hides progress and the
     * keyboard, then picks one ending.
     */
    public void completeRegistration(boolean success, boolean showEmailConsent) {
        GetIssuesResponse result = getArgs().getParcelable("get_issues_result");
        hideProgressDialog();
        showKeyboard(false, null);

        if (navigateToTrialDialog) {
            // Only the trial-dialog route posts the active service on the event bus before
            // finishing.
            AppEventBus.instance.dispatcher.post(new ServiceHolder(AppContainer.getInstance().getSessionStore().getActiveService()));
            finishRegistration(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, showEmailConsent);
        } else if (returnToPayment) {
            finishRegistration(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, showEmailConsent);
        } else if (result != null || getArgs().getBoolean("show_skip_button", false)) {
            finishRegistration(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, showEmailConsent);
        } else {
            // Otherwise the ending runs later on the UI thread: DeferredAction shows the
            // account-created alert on success, or only finishes on failure.
            getActivity().runOnUiThread(new DeferredAction(this, success));
        }
    }

    /**
     * Finishes with success, which may open the consent screen, and then, if a main router exists,
     * opens the user's start screen.
     */
    public final void navigateToLanding() {
        final Router router = getMainRouter();

        finishRegistration(Activity.RESULT_OK, true);

        if (router != null) {
            ScreenNavigator navigator = AppContainer.getInstance().getLogger();
            AppPreferences preferences = AppContainer.getInstance().getPreferences();

            String screenName = preferences.getUserStartActivity();
            // The start screen may carry an argument after the last '|'.
            String arg = "";
            if (screenName.contains("|")) {
                // The substring keeps the '|' itself: "MyLibrary|x" gives arg "|x" and screenName
                // "MyLibrary", so the route becomes the library route followed by "|x".
                arg = screenName.substring(screenName.lastIndexOf("|"));
                screenName = screenName.substring(0, screenName.lastIndexOf("|"));
            }
            // Stays null for any other name, so the landing check below fails and the start screen
            // class is used instead.
            String routeName = null;
            if ("Newsfeed".equals(screenName)) {
                routeName = preferences.userProvider.get().routes.getNewsfeedRoute() + arg;
            } else if ("MyLibrary".equals(screenName)) {
                routeName = preferences.userProvider.get().routes.getMyLibraryRoute() + arg;
            } else if ("LocalStore".equals(screenName)) {
                routeName = preferences.userProvider.get().routes.getLocalStoreRoute() + arg;
            }

            // The landing screen opens only when the experiment key exists and the route built
            // from the user's routes equals the navigator's newsfeed route.
            if (AppContainer.getInstance().getPreferences().statePrefs.contains("landing_tab_experiment_state")
                    && navigator.routes.getNewsfeedRoute().equals(routeName)) {
                navigator.openLanding(router);
            } else {
                Class<?> cls = navigator.routes.getStartScreenClass();
                // With no start screen class, nothing is opened.
                if (cls != null) {
                    navigator.openScreen(router, cls);
                }
            }
        }
    }

    @Override
    public void onDismissed() {
        // Reached after the consent screen closes, and false keeps consent from opening again.
        finishRegistration(Activity.RESULT_OK, false);
    }

    @Override
    public void onAttach(@NonNull View view) {
        AppContainer.getInstance().networkHolder.trackSignUpScreen(getActivity());
        super.onAttach(view);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.create_account, container, false);
        // These are rebuilt each time the view is created, and presenter is cleared again in
        // onDestroyView.
        presenter = new io.reactivex.disposables.CompositeDisposable();
        formFields = new SparseArray<>();
        validator = new RegistrationValidator();

        final Bundle args = getArgs();
        rootView = view.findViewById(R.id.root_view);

        // With registration disabled, the controller finishes but still returns the inflated view
        // with no listeners set.
        if (!AppContainer.getInstance().getSettings().account.registrationEnabled) {
            finish();
        } else {
            AppContainer.getInstance().networkHolder.trackSignupForm();
            toolbar = view.findViewById(R.id.toolbar);
            TextView title = toolbar.findViewById(R.id.dialog_title);
            title.setVisibility(View.GONE);
            // The skip button reuses the toolbar's confirm button, widened to the full row and
            // right-aligned only when it sits in a LinearLayout.
            if (args.getBoolean("show_skip_button", false)) {
                TextView btn = toolbar.findViewById(R.id.dialog_confirm);
                btn.setText(getResources().getText(R.string.onboarding_authorization_skip));
                ViewGroup.LayoutParams params = btn.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    btn.setLayoutParams(params);
                    btn.setGravity(Gravity.RIGHT);
                }
                btn.setOnClickListener(new ClickActionListener(this, 0));
            }

            ImageButton close = toolbar.findViewById(R.id.dialog_close);
            if (close != null) {
                close.setVisibility(View.GONE);
            }
            ImageView back = toolbar.findViewById(R.id.dialog_back);
            if (back != null) {
                back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new ClickActionListener(this, 1));
            }

            returnToPayment = args.getBoolean("return_to_payment", false);
            navigateToTrialDialog = args.getBoolean("navigate_to_trial_dialog", false);

            CreateAccountView mView = view.findViewById(R.id.create_account_view);
            mView.setListener(new CreateAccountListener(this, view));

            SparseArray<RegistrationField> fields = formFields;
            // Fields must be loaded here because validation and fillFields in
            // CreateAccountListener look them up by id.
            RegistrationConstants.loadFields(fields, R.raw.registration_config_base);

            // When the account is already signed in on another service, an alert names it, and
            // BackClickListener handles its button.
            if(args.getBoolean("authorized_on_other_host",false)){
                showAlertDialog("", getString(R.string.authorized_at, args.getString("preferred_service")), new BackClickListener(this));
            }

            View emailInput = view.findViewById(R.id.user_email);
            if (emailInput != null) {
                emailInput.requestFocus();
            }
        }
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        this.rootView = null;
        this.toolbar = null;
        // clear() disposes the subscriptions but, unlike dispose(), leaves the container usable if
        // the view is created again.
        presenter.clear();
        super.onDestroyView(view);
    }
}
