/*
 * Toggles one of two email preferences held on the account details controller: action 0 flips the
 * news digest flag, and any other value flips the offers flag. Each click flips the controller
 * field and updates the checkbox at once, then sends both flags to UserAccountApi. The result is
 * observed on the main thread, where DeferredAction handles success and CheckBoxErrorConsumer
 * handles failure. Each subscription is added to the controller's disposables.
 */
package app.account2;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.catalog2.UserAccountApi;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsCheckBoxView checkBox;
    public final AccountDetailsController controller;

    public CheckBoxClickListener(AccountDetailsController controller, SettingsCheckBoxView checkBox, int action) {
        this.action = action;
        this.controller = controller;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                final AccountDetailsController controller = this.controller;
                final SettingsCheckBoxView checkBox = this.checkBox;

                // The checkbox changes before the server answers, and the error consumer for this
                // branch is given code 1.
                controller.newsDigestSubscribed = !controller.newsDigestSubscribed;
                checkBox.getCheckBox().setChecked(controller.newsDigestSubscribed);
                // Both flags are always sent, so the one that did not change is sent again with
                // its current value.
                controller.disposables.add(UserAccountApi.updateNotificationSettings(controller.service, controller.offersSubscribed, controller.newsDigestSubscribed)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeferredAction(controller, 2),
                                new CheckBoxErrorConsumer(controller, checkBox, 1)));
                break;
            default:
                final AccountDetailsController accountController = this.controller;
                final SettingsCheckBoxView settingsCheckBox = this.checkBox;

                accountController.offersSubscribed = !accountController.offersSubscribed;
                settingsCheckBox.getCheckBox().setChecked(accountController.offersSubscribed);
                accountController.disposables
                        .add(UserAccountApi.updateNotificationSettings(
                                accountController.service,
                                accountController.offersSubscribed,
                                accountController.newsDigestSubscribed)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DeferredAction(accountController, 1),
                                        new CheckBoxErrorConsumer(accountController, settingsCheckBox, 0)));
                break;
        }
    }
}
