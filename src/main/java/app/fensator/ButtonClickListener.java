/*
 * Handles taps on the buttons of the trial presenter's alert dialogs, with the action code given
 * at construction choosing what happens. Codes 0, 1 and 3 dismiss the dialog and then run the
 * presenter's onTrialSuccess callback. Code 2 calls d() on the presenter's disposables and
 * dismisses. Any other code dismisses and runs onTrialError. An Exception thrown by a callback is
 * printed and does not propagate out of the click handler.
 */
package app.fensator;

import android.content.DialogInterface;

import analytics2.CompositeAnalyticsTracker;

import java.util.Objects;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; ResultConsumer passes 0, 1 and 2, and
     * TrialPresenter.showNetworkError passes 3.
     */
    public final int action;
    public final TrialPresenter owner;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                TrialPresenter presenter = owner;
                Objects.requireNonNull(presenter);
                // Dismissing before the callback runs means the dialog is closed even if the
                // callback throws.
                dialogInterface.dismiss();
                mk.a_2 action = presenter.onTrialSuccess;
                // onTrialSuccess may be unset, in which case the tap only closes the dialog.
                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                TrialPresenter presenter = owner;
                Objects.requireNonNull(presenter);
                dialogInterface.dismiss();
                mk.a_2 action = presenter.onTrialSuccess;
                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            case 2: {
                TrialPresenter presenter = owner;
                presenter.disposables.d();
                CompositeAnalyticsTracker compositeAnalyticsTracker = presenter.tracker;
                Objects.requireNonNull(compositeAnalyticsTracker);
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                TrialPresenter presenter = owner;
                Objects.requireNonNull(presenter);
                dialogInterface.dismiss();
                mk.a_2 action = presenter.onTrialSuccess;
                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
            default: {
                TrialPresenter presenter = owner;
                CompositeAnalyticsTracker compositeAnalyticsTracker = presenter.tracker;
                Objects.requireNonNull(compositeAnalyticsTracker);
                dialogInterface.dismiss();
                // Only the default branch reports through onTrialError rather than onTrialSuccess.
                mk.a_2 action = presenter.onTrialError;
                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    public ButtonClickListener(TrialPresenter owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
