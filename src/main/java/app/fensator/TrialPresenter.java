/*
 * Drives the free-trial offer for an activity. It takes its repositories and tracker from the app
 * container's component graph, listens on the event bus for service and no-data events, and runs
 * an eligibility check whose result becomes a dialog or navigation. checkTrialEligibility chains
 * the eligibility load, ResultMapper kind 0 and ResultConsumer kind 0, with ErrorConsumer kind 2
 * showing the network error dialog on failure. Subscriptions are passed to the shared disposables
 * field, on which the dialog listeners call d(). onTrialSuccess and onTrialError are callbacks
 * that the dialog buttons run when they are set.
 */
package app.fensator;

import android.app.Activity;
import android.content.Context;

import app.access.ServiceRepository;
import analytics2.CompositeAnalyticsTracker;
import app.catalog2.TrialEligibilityLoader;
import app.di.AppComponent2;
import app.di.AppContainer;
import app.rx.EventBus;
import app.issues4.AccountInfoRepository;
import app.issues4.SubscriptionRepository;
import app.navigation3.ScreenNavigator;
import app.progress.ProgressObserver;
import app.provider.PresenterModule;
import app.task.ServiceLocator;

import com.bluelinelabs.conductor.Router;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;

import stateevents.NoDataEvent;
import stateevents.ServiceHolder;

import java.util.Objects;

public class TrialPresenter {
    public final Activity activity;
    public ScreenNavigator navigator;
    public AccountInfoRepository catalogRepo;
    public lk.a_2 disposables = new lk.a_2();
    public CompositeAnalyticsTracker tracker;
    public TrialEligibilityLoader trialStore;
    public SubscriptionRepository billingRepo;
    /**
     * Both callbacks may stay null; the listeners check for null before running them.
     */
    public mk.a_2 onTrialSuccess;
    public mk.a_2 onTrialError;

    public TrialPresenter(Activity activity2) {
        AppComponent2 component = (AppComponent2) AppContainer.getInstance().componentGraph;
        PresenterModule argModule = component.appConfig;
        ServiceRepository repo = (ServiceRepository) component.dataProvider.get();
        Objects.requireNonNull(argModule);
        trialStore = new TrialEligibilityLoader(repo);
        tracker = (CompositeAnalyticsTracker) component.filterProvider.get();
        billingRepo = (SubscriptionRepository) component.sessionStoreProviderAlt.get();
        catalogRepo = (AccountInfoRepository) component.backupProvider.get();

        activity = activity2;
        navigator = AppContainer.getInstance().getLogger();
        // Both bus subscriptions are made at construction, so service changes and no-data events
        // can trigger the eligibility check again without any call from outside.
        disposables.b(EventBus.EventBusInstance.observe(ServiceHolder.class).i(kk.a_2.a()).l(new ErrorConsumer(this, 0)));
        disposables.b(EventBus.EventBusInstance.observe(NoDataEvent.class).i(kk.a_2.a()).l(new ErrorConsumer(this, 1)));
    }

    public static Service getCurrentService() {
        return ServiceLocator.currentService();
    }

    /**
     * For an eligible user, signInAuth chooses between opening the subscription flow directly
     * (true) and showing a confirmation dialog (false).
     */
    public final void checkTrialEligibility(boolean signInAuth) {
        Service service = getCurrentService();
        // The service is read once when the check starts and handed to the mapper, and a
        // ProgressObserver built on the themed context is attached to the chain.
        disposables.b(trialStore.fetchTrialEligibility().l(new ResultMapper(this, service)).z(fl.a_2.c).q(kk.a_2.a()).f(new ProgressObserver<>(getThemedContext())).x(new ResultConsumer(this, signInAuth), new ErrorConsumer(this, 2)));
    }

    public final Router getRouter() {
        return ScreenNavigator.getRouter(activity);
    }

    public Context getThemedContext() {
        // A new wrapper is created on each call, applying the app theme to every dialog built from
        // it.
        return new androidx.appcompat.view.ContextThemeWrapper(activity, R.style.Theme_Pressreader);
    }

    public final void showNetworkError() {
        Objects.requireNonNull(tracker);

        Context themedContext = getThemedContext();
        androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(themedContext);

        aVar.setTitle(R.string.error_dialog_title);
        aVar.setMessage(R.string.error_network_error);
        aVar.setNegativeButton(R.string.btn_cancel, new ButtonClickListener(this, 3));
        DismissListener dismissListener = new DismissListener(this, 2);
        aVar.setOnDismissListener(dismissListener);
        aVar.show();
    }

    public TrialPresenter resume() {
        Service service = getCurrentService();
        // A non-premium service starts the check with signInAuth true; a null or premium service
        // goes straight to the trial issues screen.
        if (service != null && !service.isPremium()) {
            checkTrialEligibility(true);
        } else {
            navigator.openTrialIssues(getRouter(), null, true);
        }
        return this;
    }

}
