/*
 * Reacts to bus events and pipeline errors for a TrialPresenter, with the kind code choosing the
 * branch. Kind 0 receives a ServiceHolder and restarts the eligibility check with the sign-in flag
 * true, but only for an authorized, registered service. Kind 1 receives a NoDataEvent and restarts
 * the check with the flag false. Other kinds receive a Throwable and show the network error
 * dialog.
 */
package app.fensator;

import com.evsanor.pressreader.android.core.Service;

import java.util.Objects;

import stateevents.NoDataEvent;
import stateevents.ServiceHolder;

public final class ErrorConsumer implements mk.e_2 {
    public final int kind;
    public final TrialPresenter owner;

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0: {
                TrialPresenter presenter = owner;

                ServiceHolder it = (ServiceHolder) obj;
                Objects.requireNonNull(presenter);

                Service service = it.service;
                // A holder with no service, an unauthorized service or an unregistered user ends
                // without a check.
                if (service != null) {
                    if (!service.authorized) {
                        return;
                    }
                    if (!service.isRegisteredUser()) {
                        return;
                    }
                    presenter.checkTrialEligibility(true);
                }
                return;
            }
            case 1: {
                TrialPresenter presenter = owner;

                NoDataEvent it = (NoDataEvent) obj;
                presenter.checkTrialEligibility(false);
                return;
            }
            case 2: {
                TrialPresenter presenter = owner;

                Throwable it = (Throwable) obj;
                presenter.showNetworkError();
                return;
            }
            default: {
                TrialPresenter presenter = owner;
                Throwable it = (Throwable) obj;
                presenter.showNetworkError();
                return;
            }
        }
    }

    public ErrorConsumer(TrialPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
