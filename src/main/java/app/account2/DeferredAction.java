/*
 * Success callbacks for the account details screen, chosen by an integer code. Code 0 reloads
 * account data, codes 1 and 2 publish an AccountSettingChangedEvent and track the new offers or
 * news digest value, and any other code drops cached social accounts before reloading. Controller
 * fields are read inside run(), so the tracked values are the ones current when the callback
 * fires.
 */
package app.account2;

import app.async.functions.RunnableAction;
import app.di.AppContainer;
import app.rx.EventBus;
import stateevents.AccountSettingChangedEvent;

public final class DeferredAction implements RunnableAction {
    public final int action;
    public final AccountDetailsController controller;

    public DeferredAction(AccountDetailsController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                controller.loadAccountData();
                break;
            case 1:
                final AccountDetailsController controller = this.controller;

                EventBus.INSTANCE.relay.publish(new AccountSettingChangedEvent(controller.service));
                AppContainer.getInstance().networkHolder.trackEmailPermission("promo", controller.offersSubscribed);
                break;
            case 2:
                final AccountDetailsController accountController = this.controller;

                EventBus.INSTANCE.relay.publish(new AccountSettingChangedEvent(accountController.service));
                AppContainer.getInstance().networkHolder.trackEmailPermission("newsdigest", accountController.newsDigestSubscribed);
                break;
            default:
                // The cached social accounts are dropped before the reload, as in
                // LoginCallback.onSuccess.
                this.controller.socialAccounts = null;
                this.controller.loadAccountData();
                break;
        }

    }
}
