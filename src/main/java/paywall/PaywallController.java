/*
 * Builds the paywall screen in code: a centred vertical column holding a message, chosen by the
 * IS_FREE_TRIAL_EXPIRED argument, and two buttons. Either button first asks the router to pop this
 * controller, then tells the listener, when one is set, which choice was made.
 */
package paywall;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.holamx.ipad.stdviewer.R;

import app.articledetail.BaseController;
import app.ui.BaseSplashFragment;

/**
 * The paywall onboarding shows when the reader's access has run out: it says whether the free
 * trial has expired, and hands the choice to its listener (the activity): open the subscription,
 * or leave.
 */
public class PaywallController extends BaseController {
    /**
     * Set by the owner after construction; while it is null, both buttons only close the screen.
     */
    public BaseSplashFragment.SplashListener listener;

    public PaywallController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        Context context = container.getContext();
        // A missing flag reads as false, so the inactive subscription text is shown.
        boolean trialExpired = getArgs().getBoolean("IS_FREE_TRIAL_EXPIRED", false);
        // 16 dp in pixels: with density 2.0 this gives 32 px, with 1.5 it gives 24 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        // Clickable so that touches on the empty parts of the column are consumed here instead of
        // reaching views beneath it.
        root.setClickable(true);

        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText(trialExpired ? R.string.error_request_access_result_103 : R.string.dlg_inactive_subscription);
        root.addView(message);

        Button subscribe = new Button(context);
        subscribe.setText(R.string.subscription_manage);
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop is requested before the listener is told, so the listener acts once the
                // paywall has been asked to leave.
                getRouter().popController(PaywallController.this);
                if (listener != null) {
                    listener.onDialogButtonClicked();
                }
            }
        });
        root.addView(subscribe);

        Button cancel = new Button(context);
        cancel.setText(R.string.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRouter().popController(PaywallController.this);
                if (listener != null) {
                    listener.onDialogCancelled();
                }
            }
        });
        root.addView(cancel);
        return root;
    }
}
