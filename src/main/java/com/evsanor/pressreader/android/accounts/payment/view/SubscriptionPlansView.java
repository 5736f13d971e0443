package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.registration.Subscription;
import com.holamx.ipad.stdviewer.R;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickActionListener;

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

    /**
     * One row a plan: its name, what it gives and its price; a promo price the plan carries is the
     * price offered, for its days, before the plan's own. A tap picks or selects the plan.
     */
    public void setPlans(List<Subscription> plans) {
        removeAllViews();
        planViews = new ArrayList<>();
        for (Subscription plan : plans) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.payment_product_info, this, false);
            ((TextView) row.findViewById(R.id.product_title)).setText(plan.title);
            TextView description = row.findViewById(R.id.product_description);
            TextView price = row.findViewById(R.id.product_price);
            if (plan.promoCampaign != null) {
                description.setText(getResources().getString(R.string.subscription_promo_price,
                        plan.promoCampaign.duration, plan.price));
                price.setText(plan.promoCampaign.price);
            } else {
                description.setText(R.string.product_unlimited_issues);
                price.setText(plan.price);
            }
            row.setOnClickListener(new ClickActionListener(this, plan));
            PlanView planView = new PlanView(row, plan);
            planViews.add(planView);
            setPlanSelected(planView, plan.id != null && plan.id.equals(selectedId));
            addView(row);
        }
    }

    /** Marks the row of [planView] as selected or not. */
    public void setPlanSelected(PlanView planView, boolean selected) {
        planView.view.setSelected(selected);
    }
}
