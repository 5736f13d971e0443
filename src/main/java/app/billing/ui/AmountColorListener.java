/*
 * Applies each animated value to the text view as its text color, so the animator must produce int
 * values. The BillingInfoView argument is not kept.
 */
package app.billing.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;

public class AmountColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public AmountColorListener(BillingInfoView view, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        textView.setTextColor((int) (valueAnimator.getAnimatedValue()));
    }
}
