/*
 * Opens a mail app addressed to the email shown on the customer service screen.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public final class EmailClickListener implements android.view.View.OnClickListener {
    public final TextView emailView;
    public final CustomerServiceFragment fragment;

    public EmailClickListener(TextView emailView, CustomerServiceFragment fragment) {
        this.emailView = emailView;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TextView customerServiceEmail = this.emailView;
        // The address is read from the view at click time and wrapped as a mailto URI for the
        // SENDTO action. If no app can handle it, the exception is swallowed and the click does
        // nothing.
        Uri uri = Uri.fromParts("mailto", customerServiceEmail.getText().toString(), null);
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        try {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception ignore) {
        }
    }
}
