/*
 * Turns each onboarding event into one navigation action on the main activity: sign-in or issue
 * detail, a tracked sign-in screen, a destination screen, the onboarding intro, a restart
 * snackbar, the paywall or a simple controller. Each event's enabled flag marks it as consumed, so
 * a second delivery of the same object does nothing. When a dialog controller is on top, a new
 * screen gets request code -1 and that dialog as its target controller; otherwise it gets the
 * activity's request code. When navigationController is null, a branch does not navigate and ends
 * in throw null.
 */
package onboarding2;

import animation.OverlayTransition;
import app.articledetail.BaseController;
import u5.Intrinsics;
import app.onboarding.OnboardingIntroController;
import app.di.AppContainer;
import app.navigation3.ScreenNavigator;
import paywall.PaywallController;
import app.device.AppSettings;
import app.transition.ScaleFadeTransition;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.material.snackbar.Snackbar;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.OnboardingContract.OnboardingEvent;

import java.util.Objects;

public final class NavigationEventObserver<T> implements Observer {
    public final Main activity;

    public NavigationEventObserver(Main main) {
        this.activity = main;
    }

    @Override
    public void onChanged(Object t) {
        OnboardingEvent onboardingEvent = (OnboardingEvent) t;
        if (onboardingEvent != null) {
            // Each event is handled only once.
            boolean enabled = onboardingEvent.enabled;
            // A true flag means an earlier delivery already handled this object, so the local is
            // nulled and nothing runs; otherwise the flag is set before handling, so any later
            // delivery takes the first path.
            if (enabled) {
                onboardingEvent = null;
            } else {
                onboardingEvent.enabled = true;
            }
            if (onboardingEvent != null) {
                Main main = this.activity;
                int defaultResultCode = Main.DEFAULT_RESULT_CODE;
                Objects.requireNonNull(main);
                if (onboardingEvent instanceof OnboardingEvent.Authorized) {
                    // The sign-up flag is always true, and the skip-button flag copies the event's
                    // granted value, e.g. granted=false stores show_skip_button=false.
                    Bundle bundle = new Bundle(); bundle.putBoolean("is_user_signing_up", true);
                    bundle.putBoolean("show_skip_button", ((OnboardingEvent.Authorized) onboardingEvent).granted);
                    AppContainer serviceLocator = AppContainer.getInstance();
                    Intrinsics.m(serviceLocator, "ServiceLocator.getInstance()");
                    AppSettings settings = serviceLocator.getSettings();
                    // If either the feature flag or the OEM inline-only parameter is true,
                    // pushController is used; only when both are false is openGetIssuesDetail
                    // used. Both paths pass REQUEST_SIGN_IN.
                    if (settings.featureFlags.inlineSignUp || settings.oemBuildParams.inlineSignUpOnly) {
                        ScreenNavigator screenNavigator = main.navigationController;
                        if (screenNavigator != null) {
                            screenNavigator.pushController(main.getRouter(), bundle, main.REQUEST_SIGN_IN);
                            return;
                        } else {
                            Intrinsics.C("navigationController");
                            throw null;
                        }
                    } else {
                        ScreenNavigator screenNavigator2 = main.navigationController;
                        if (screenNavigator2 != null) {
                            screenNavigator2.openGetIssuesDetail(main.getRouter(), bundle, main.REQUEST_SIGN_IN);
                            return;
                        } else {
                            Intrinsics.C("navigationController");
                            throw null;
                        }
                    }
                } else if (onboardingEvent instanceof OnboardingEvent.Retry) {
                    AppContainer serviceLocator2 = AppContainer.getInstance();
                    Intrinsics.m(serviceLocator2, "ServiceLocator.getInstance()");
                    // The sign-in screen is tracked first, and then a controller is pushed with no
                    // arguments and REQUEST_ARTICLE_RESULT.
                    serviceLocator2.networkHolder.trackSignInScreen(main);
                    ScreenNavigator screenNavigator3 = main.navigationController;
                    if (screenNavigator3 != null) {
                        screenNavigator3.pushController(main.getRouter(), (Bundle) null, main.REQUEST_ARTICLE_RESULT);
                    } else {
                        Intrinsics.C("navigationController");
                        throw null;
                    }
                } else if (onboardingEvent instanceof OnboardingEvent.Navigate) {
                    BaseController activeDialogController = main.getTopDialogController();
                    // -1 stands for no result code. With a dialog on top, the result goes to that
                    // dialog through setTargetController. With no dialog, REQUEST_DESTINATION is
                    // used and the target set below is null.
                    int requestCode = -1;
                    if (activeDialogController == null) {
                        requestCode = main.REQUEST_DESTINATION;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("DESTINATION_SCREEN_KEY", ((OnboardingEvent.Navigate) onboardingEvent).destination);
                    ScreenNavigator screenNavigator4 = main.navigationController;
                    if (screenNavigator4 != null) {
                        Controller openWithTransitions = screenNavigator4.openWithTransitions(main.getRouter(), bundle2, requestCode);
                        // openWithTransitions can return null, and in that case no target
                        // controller is set.
                        if (openWithTransitions != null) {
                            openWithTransitions.setTargetController(activeDialogController);
                        }
                    } else {
                        Intrinsics.C("navigationController");
                        throw null;
                    }
                } else if (onboardingEvent instanceof OnboardingEvent.Back) {
                    BaseController activeDialogController2 = main.getTopDialogController();
                    // The same rule applies as for Navigate: REQUEST_SETTINGS is used only when no
                    // dialog controller is on top.
                    int targetRequestCode = -1;
                    if (activeDialogController2 == null) {
                        targetRequestCode = main.REQUEST_SETTINGS;
                    }
                    AppContainer serviceLocator3 = AppContainer.getInstance();
                    Intrinsics.m(serviceLocator3, "ServiceLocator.getInstance()");
                    serviceLocator3.getPreferences().setNeedShowOnboardingIntro(false);
                    ScreenNavigator screenNavigator5 = main.navigationController;
                    if (screenNavigator5 != null) {
                        Router router = main.getRouter();
                        Bundle arguments = new Bundle();
                        Intrinsics.n(arguments, "arguments");
                        // requestForResult goes into the arguments only when a request code was
                        // chosen, so with a dialog on top the intro gets an empty bundle.
                        if (targetRequestCode != -1) {
                            arguments.putInt("requestForResult", targetRequestCode);
                        }
                        BaseController floatingController = screenNavigator5.routes.createOnboardingIntro(arguments);
                        // A null router skips the push, but the listener and target-controller
                        // wiring below still runs on the created controller.
                        if (router != null) {
                            Intrinsics.o(floatingController, "controller");
                            RouterTransaction transaction = RouterTransaction.with(floatingController);
                            transaction.pushChangeHandler(new ScaleFadeTransition(false));
                            router.pushController(transaction);
                        }
                        OnboardingIntroController onboardingIntroController = floatingController instanceof OnboardingIntroController
                                ? (OnboardingIntroController) floatingController
                                : null;
                        if (onboardingIntroController != null) {
                            // The activity becomes the intro's listener only when the created
                            // controller is an OnboardingIntroController.
                            onboardingIntroController.setListener(main);
                        }
                        if (floatingController != null) {
                            floatingController.setTargetController(activeDialogController2);
                            return;
                        }
                        return;
                    }
                    Intrinsics.C("navigationController");
                    throw null;
                } else if (onboardingEvent instanceof OnboardingEvent.Finish) {
                    // A duration of 0 is Snackbar.LENGTH_LONG, and the Restart action is handled
                    // by a RestartListener built with the activity.
                    Snackbar snackbar = Snackbar.make(main.findViewById(R.id.main_root_view), "Onboarding reenabled", 0);
                    snackbar.setAction("Restart", new RestartListener(main));
                    snackbar.show();
                } else if (onboardingEvent instanceof OnboardingEvent.Paywall) {
                    // When allowClose is true, onboarding is closed and no paywall is built.
                    if (((OnboardingEvent.Paywall) onboardingEvent).allowClose) {
                        main.closeOnboarding();
                        return;
                    }
                    OnboardingEvent.Paywall state1 = (OnboardingEvent.Paywall) onboardingEvent;
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("IS_FREE_TRIAL_EXPIRED", state1.showGdpr);
                    bundle3.putLong("DAYS_LEFT_ON_FREE_TRIAL", state1.timeoutMillis);
                    BaseController topController2 = main.getTopDialogController();
                    // As in the other branches, REQUEST_PAYMENT is used only when no dialog
                    // controller is on top; otherwise the dialog becomes the target.
                    int requestCode2 = -1;
                    if (topController2 == null) {
                        requestCode2 = main.REQUEST_PAYMENT;
                    }
                    ScreenNavigator screenNavigator6 = main.navigationController;
                    if (screenNavigator6 != null) {
                        Router router2 = main.getRouter();
                        Intrinsics.n(bundle3, "arguments");
                        BaseController freeTrialRouter = screenNavigator6.routes.createPaywall(bundle3);
                        if (requestCode2 != -1) {
                            bundle3.putInt("requestForResult", requestCode2);
                        }
                        if (router2 != null) {
                            Intrinsics.o(freeTrialRouter, "controller");
                            RouterTransaction transaction2 = RouterTransaction.with(freeTrialRouter);
                            // The paywall is pushed with an OverlayTransition change handler,
                            // while the intro above uses a ScaleFadeTransition.
                            transaction2.pushChangeHandler(new OverlayTransition(true));
                            router2.pushController(transaction2);
                        }
                        PaywallController paywallController = freeTrialRouter instanceof PaywallController
                                ? (PaywallController) freeTrialRouter
                                : null;
                        if (paywallController != null) {
                            // Paywall callbacks go to the activity only when the created
                            // controller is a PaywallController.
                            paywallController.listener = main;
                        }
                        if (freeTrialRouter != null) {
                            freeTrialRouter.setTargetController(topController2);
                            return;
                        }
                        return;
                    }
                    Intrinsics.C("navigationController");
                    throw null;
                } else if (onboardingEvent instanceof OnboardingEvent.Dismiss) {
                    ScreenNavigator screenNavigator7 = main.navigationController;
                    if (screenNavigator7 != null) {
                        // Dismiss opens a simple controller with null arguments and no request
                        // code.
                        screenNavigator7.openSimpleController(main.getRouter(), null);
                    } else {
                        Intrinsics.C("navigationController");
                        throw null;
                    }
                }
            }
        }
    }
}
