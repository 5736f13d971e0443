package com.evsanor.pressreader.android.accounts.payment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;

import app.billing.ui.BillingFocusListener;
import registration.validation.RegistrationValidator;

/**
 * The billing (credit card) form. bind() fills the fields from the saved billing details; the
 * host submits the form through its Listener.
 */
public class BillingInfoView extends LinearLayout {

    public interface Listener {
        void onSubmit();
    }

    /** The group holding the form fields; the host reads and validates the fields in it. */
    public ViewGroup formView;
    public Activity activity;
    public RegistrationValidator validator;
    public BillingInfoUiData billingInfo;
    public Subscription promoSubscription;
    public boolean navigateToTrial;
    public Listener listener;

    public BillingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        formView = this;
    }

    public void bind(Activity activity, RegistrationValidator validator, BillingInfoUiData billingInfo,
                     Subscription promoSubscription, boolean navigateToTrial, Listener listener) {
        this.activity = activity;
        this.validator = validator;
        this.billingInfo = billingInfo;
        this.promoSubscription = promoSubscription;
        this.navigateToTrial = navigateToTrial;
        this.listener = listener;
        SparseArray<String> values = billingInfo != null ? billingInfo.values : null;
        if (values != null) {
            // Saved values go into the fields of the same id; ids the form lacks are skipped.
            for (int i = 0; i < values.size(); i++) {
                View field = formView.findViewById(values.keyAt(i));
                if (field instanceof TextView) {
                    ((TextView) field).setText(values.valueAt(i));
                }
            }
        }
        watchFocus(formView);
    }

    private void watchFocus(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.isFocusable()) {
                child.setOnFocusChangeListener(new BillingFocusListener(this));
            } else if (child instanceof ViewGroup) {
                watchFocus((ViewGroup) child);
            }
        }
    }

    /**
     * Brings the field that just took focus into sight.
     */
    public static void onFieldFocused(BillingInfoView view) {
        View focused = view.findFocus();
        if (focused != null) {
            Rect rect = new Rect(0, 0, focused.getWidth(), focused.getHeight());
            focused.requestRectangleOnScreen(rect);
        }
    }
}
