/*
 * Shows the customer service screen with a phone number and an email address taken from the app
 * settings. Each row is hidden when its setting is empty and otherwise shows the value. Tapping a
 * row hands its text to the dialer or a mail app through PhoneClickListener and
 * EmailClickListener. The toolbar's navigation button acts as the activity's back button.
 */
package app.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.holamx.ipad.stdviewer.R;

import app.articledetail.BaseController;
import app.device.AppSettings;
import app.locator.ServiceLocatorAccess;

public final class CustomerServiceFragment extends BaseController {
    /**
     * The settings object is fetched once when the fragment is constructed. Its phone and email
     * fields are then read on each view creation.
     */
    public final AppSettings.SettingsOptions serviceInfo = ServiceLocatorAccess.get("ServiceLocator.getInstance()").settings;

    @Override
    public final String getTitle() {
        return getString(R.string.customer_service);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pr_customer_service, container, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                    Activity activity = CustomerServiceFragment.this.getActivity();
                    // The controller may be detached from an activity, in which case the click is
                    // ignored.
                    if (activity != null) {
                        activity.onBackPressed();
                    }
            }
        });

        TextView customerServicePhone = root.findViewById(R.id.customer_service_phone);

        if (TextUtils.isEmpty(serviceInfo.prefFeedbackPhoneNumber)) {
            customerServicePhone.setVisibility(View.GONE);

        } else {
            customerServicePhone.setText(serviceInfo.prefFeedbackPhoneNumber);
        }

        TextView customerServiceEmail = root.findViewById(R.id.customer_service_email);

        if (TextUtils.isEmpty(serviceInfo.prefFeedbackEmail)) {
            customerServiceEmail.setVisibility(View.GONE);

        } else {
            customerServiceEmail.setText(serviceInfo.prefFeedbackEmail);
        }
        // The listener is set even when the row is hidden, but a hidden view receives no clicks.
        customerServiceEmail.setOnClickListener(new EmailClickListener(customerServiceEmail, this));

        // The phone row is also hidden when the string resource is empty; a row hidden
        // by the settings-based choice made above stays hidden.
        CharSequence tmp = getString(R.string.pref_feedback_phone_number);
        if (TextUtils.isEmpty(tmp)) {
            customerServicePhone.setVisibility(View.GONE);
        }
        customerServicePhone.setOnClickListener(new PhoneClickListener(customerServicePhone, this));

        return root;
    }
}
