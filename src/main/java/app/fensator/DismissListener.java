/*
 * Runs when a trial presenter dialog is dismissed and calls d() on the presenter's disposables,
 * whatever action code it was built with.
 */
package app.fensator;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Every branch of onDismiss makes the same call, so this value does not change what happens.
     */
    public final int action;
    public final TrialPresenter owner;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (action) {
            case 0: {
                TrialPresenter presenter = owner;
                presenter.disposables.d();
                return;
            }
            case 1: {
                TrialPresenter presenter = owner;
                presenter.disposables.d();
                return;
            }
            case 2: {
                TrialPresenter presenter = owner;
                presenter.disposables.d();
                return;
            }
            default: {
                TrialPresenter presenter = owner;
                presenter.disposables.d();
                return;
            }
        }
    }

    public DismissListener(TrialPresenter owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
