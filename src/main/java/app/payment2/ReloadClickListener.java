/*
 * Click handler that asks the fragment's view model to load again, whichever view was clicked.
 */
package app.payment2;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    @Override
    public final void onClick(View view) {
        PaymentFragment.viewModelOf(fragment).load();
    }

    public ReloadClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
