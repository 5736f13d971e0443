package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

/**
 * A list of subscription plans, one row per plan. A tapped plan either goes to the listener (the
 * view acts as a picker) or becomes the selected one.
 */
public class SubscriptionPlansView extends LinearLayout {

    /** Receives the plan the user picked. */
    public interface OnPlanSelectedListener {
    }

    /** One row of the list, showing one plan. */
    public static class PlanView {
        public final View view;
        public final Subscription subscription;

        public PlanView(View view, Subscription subscription) {
            this.view = view;
            this.subscription = subscription;
        }
    }

    public OnPlanSelectedListener listener;
    public String selectedId;
    public List<PlanView> planViews;

    public SubscriptionPlansView(Context context) {
        super(context);
    }

    public SubscriptionPlansView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Marks the row of [planView] as selected or not. */
    public void setPlanSelected(PlanView planView, boolean selected) {
        planView.view.setSelected(selected);
    }
}
