/*
 * Shows a list of subscription plans to pick from. The list comes from the "subscription_list"
 * argument when present; otherwise it is fetched for the "extra_service" argument from the article
 * store. Picks go to a PlanSelectionHandler built with this controller, and any fetch in progress
 * is held in a composite that is cleared when the view is destroyed.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;
import com.holamx.ipad.stdviewer.R;

import java.util.List;

import app.articledetail.BaseController;
import app.di.AppComponent;
import app.di.ComponentHolder;
import app.image.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import subscriptions.PlanSelectionHandler;

/**
 * The plans of a service to pick one from (ScreenNavigator.openSubscriptionList): the plans it is
 * given, else the service's plans with the promo code its trial offer names. The picked plan
 * finishes the screen with it as "selected_subscription"; "selected_subscription" in the arguments
 * is the product id of the plan held now, shown selected.
 */
public final class SubscriptionPlansController extends BaseController {

    public SubscriptionPlansView plansView;
    /**
     * Holds the plans request so it can be dropped with the view.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SubscriptionPlansController(Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(AppUtils.resolveAttributeColor(container.getContext(), android.R.attr.windowBackground));
        Toolbar toolbar = new Toolbar(container.getContext());
        toolbar.setId(R.id.toolbar);
        toolbar.setTitle(R.string.subscription_plan);
        root.addView(toolbar);
        ScrollView scroll = new ScrollView(container.getContext());
        // A new plans view per view creation; the field points at the latest one.
        plansView = new SubscriptionPlansView(container.getContext(), null);
        plansView.setOrientation(LinearLayout.VERTICAL);
        plansView.listener = new PlanSelectionHandler(this);
        // Null when the argument is absent.
        plansView.selectedId = getArgs().getString("selected_subscription");
        scroll.addView(plansView);
        root.addView(scroll);

        List<Subscription> given = getArgs().getParcelableArrayList("subscription_list");
        // A given list, even an empty one, is shown as is and skips the fetch.
        if (given != null) {
            plansView.setPlans(given);
        } else {
            Service service = getArgs().getParcelable("extra_service");
            // The true flag is passed as is to getSubscriptions; the plans are delivered on the
            // main thread, and a failure shows a server-contact error dialog instead.
            disposables.add(((AppComponent) ComponentHolder.component).articleStoreProvider.get()
                    .getSubscriptions(service, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(plans -> plansView.setPlans(plans),
                            error -> showErrorAlertDialog(R.string.error_contacting_server)));
        }
        return root;
    }

    @Override
    public void onDestroyView(@NonNull View view) {
        // clear, not dispose, cancels a request still running but leaves the composite usable for
        // the next view's request.
        disposables.clear();
        super.onDestroyView(view);
    }
}
