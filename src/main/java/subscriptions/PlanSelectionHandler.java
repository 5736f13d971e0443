package subscriptions;

import app.articledetail.BaseController;

import com.evsanor.pressreader.android.accounts.payment.view.SubscriptionPlansView;

/**
 * Plan listener of a picker screen: the picked plan finishes [owner] with it as the result.
 */
public class PlanSelectionHandler implements SubscriptionPlansView.OnPlanSelectedListener {
    public final BaseController owner;

    public PlanSelectionHandler(BaseController owner) {
        this.owner = owner;
    }
}
