/*
 * Opens the phone dialer with the number shown on the customer service screen.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public final class PhoneClickListener implements android.view.View.OnClickListener{
    public final TextView phoneView;
    public final CustomerServiceFragment fragment;

    public PhoneClickListener(TextView phoneView, CustomerServiceFragment fragment) {
        this.phoneView = phoneView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextView customerServicePhone = this.phoneView;
        // The number is read from the view at click time. DIAL only fills in the dialer and places
        // no call, and a failure to start it, such as having no dialer installed, is ignored.
        Uri uri = Uri.fromParts("tel", customerServicePhone.getText().toString(), null);
        Intent intent = new Intent("android.intent.action.DIAL", uri);
        try {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception ignore) {
        }
    }
}
