/*
 * Shows the fragment's sign-in text view unless the observed value is Boolean.TRUE, which hides
 * it; nothing happens while that view is null.
 */
package app.payment2;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityObserver<T> implements androidx.lifecycle.Observer {
    public final PaymentFragment fragment;

    public VisibilityObserver(PaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean hidden;
        Boolean bool = (Boolean) obj;
        TextView textView = this.fragment.signInView;
        if (textView != null) {
            if (bool == null || !Intrinsics.areEqual(bool, Boolean.TRUE)) {
                hidden = false;
            } else {
                hidden = true;
            }
            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden view keeps its layout
            // space.
            textView.setVisibility(hidden ^ true ? 0 : 4);
        }
    }
}
