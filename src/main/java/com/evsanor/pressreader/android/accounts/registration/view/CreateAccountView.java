package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.holamx.ipad.stdviewer.R;

import app.access.SubscriptionState;

/**
 * The create-account form of the registration screen: the e-mail address and the password (under
 * the view ids the registration fields name) and the sign-up button; reports back through a
 * Listener.
 */
public class CreateAccountView extends FrameLayout {

    /**
     * Events of the create-account form; the registration screen handles the ones it needs.
     */
    public interface Listener {
        /** The sign-up button was tapped. */
        void onCreateAccount();
    }

    protected Listener listener;

    public final EditText emailInput;
    public final EditText passwordInput;
    public final Button createButton;

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        emailInput = new EditText(context);
        emailInput.setId(R.id.user_email);
        emailInput.setHint(R.string.email_address);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        form.addView(emailInput);
        passwordInput = new EditText(context);
        passwordInput.setId(R.id.user_pwd);
        passwordInput.setHint(R.string.password);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        form.addView(passwordInput);
        createButton = new Button(context);
        createButton.setText(R.string.sign_up);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCreateAccount();
                }
            }
        });
        form.addView(createButton);
        addView(form);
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
