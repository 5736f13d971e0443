/*
 * Handles a failed checkbox toggle on the account screen: it takes the Throwable, inverts the
 * controller's matching flag, sets the checkbox from the new value, prints the stack trace and
 * shows a long network-error toast. Type 0 works on offersSubscribed; any other type works on
 * newsDigestSubscribed.
 */
package app.account2;

import android.content.Context;
import android.widget.Toast;

import app.di.AppContainer;
import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;

public final class CheckBoxErrorConsumer implements io.reactivex.functions.Consumer {

    /**
     * Selects the flag to invert: 0 means offersSubscribed, and every other value means
     * newsDigestSubscribed.
     */
    public final int type;

    public final AccountDetailsController controller;

    public final SettingsCheckBoxView checkBoxView;

    public CheckBoxErrorConsumer(AccountDetailsController controller, SettingsCheckBoxView checkBoxView, int i) {

        this.type = i;

        this.controller = controller;
        this.checkBoxView = checkBoxView;
    }

    @Override
    public final void accept(Object args) {

        switch (type) {

            case 0: {

                AccountDetailsController controller = this.controller;
                SettingsCheckBoxView checkBoxView = this.checkBoxView;
                Throwable result = (Throwable) args;

                // The flag is inverted before the checkbox is set, so the box always matches the
                // stored value. For example, true becomes false and the box is unchecked.
                controller.offersSubscribed = !controller.offersSubscribed;
                checkBoxView.getCheckBox().setChecked(controller.offersSubscribed);
                result.printStackTrace();
                Context context = controller.rootView.getContext();
                String message = AppContainer.getInstance().appContext.getString(R.string.error_network_error);

                // The literal 1 is the value of Toast.LENGTH_LONG.
                Toast.makeText(context, message, 1).show();
            }

            return;

        }

        // Every type other than 0 reaches this point and repeats case 0 using
        // newsDigestSubscribed.
        AccountDetailsController controller = this.controller;
        SettingsCheckBoxView checkBoxView = this.checkBoxView;
        Throwable result = (Throwable) args;

        controller.newsDigestSubscribed = !controller.newsDigestSubscribed;
        checkBoxView.getCheckBox().setChecked(controller.newsDigestSubscribed);
        result.printStackTrace();
        Context context = controller.rootView.getContext();
        String message = AppContainer.getInstance().appContext.getString(R.string.error_network_error);

        Toast.makeText(context, message, 1).show();
    }

}
