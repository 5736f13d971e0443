package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.access.SubscriptionState;

/**
 * The create-account form of the registration screen; reports back through a Listener.
 */
public class CreateAccountView extends FrameLayout {

    /**
     * Events of the create-account form; the registration screen handles the ones it needs.
     */
    public interface Listener {
    }

    protected Listener listener;

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The subscription state whose product the form offers. */
    public SubscriptionState productInfo;

    /**
     * Takes the subscription state the form's product comes from (its subscription country
     * decides what the form asks for).
     */
    public void setProductInfo(SubscriptionState productInfo) {
        this.productInfo = productInfo;
    }
}
