/*
 * Handles each emitted value, expected to be a Service, by telling the owner its account was
 * updated; the service itself is not passed on.
 */
package app.account2;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Consumer;

public final class ServiceSelectedConsumer implements Consumer {
    public final AccountsController2 activity;

    @Override
    public void accept(Object value) {
        Service service = (Service) value;
        activity.onAccountUpdated();
    }

    public ServiceSelectedConsumer(AccountsController2 activity) {
        this.activity = activity;
    }
}
