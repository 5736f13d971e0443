/*
 * Click handler that calls close() on the fragment's view model, whichever view was clicked.
 */
package app.payment2;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    @Override
    public final void onClick(View view) {
        PaymentFragment.viewModelOf(fragment).close();
    }

    public RetryClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
