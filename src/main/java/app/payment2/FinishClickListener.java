/*
 * Click handler that calls finish(0, null) on its payment fragment, whichever view was clicked.
 */
package app.payment2;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.finish(0, null);
    }

    public FinishClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }
}
