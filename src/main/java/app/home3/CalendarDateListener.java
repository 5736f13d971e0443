/*
 * Handles calendar events for the presenter. shouldShowProgress asks the presenter's issue-date
 * source whether it must load all issues for the stored pair, and returns that answer.
 * onDateSelected writes the picked date into the selection and the newspaper, then notifies the
 * presenter and its dateChanges field.
 */
package app.home3;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.view.CalendarView;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarDateListener implements CalendarView.OnDateSelectedListener {
    public final order.OrderViewModel presenter;
    public final kotlin.Pair pair;

    public CalendarDateListener(order.OrderViewModel calendarPresenter, kotlin.Pair pair) {
        this.presenter = calendarPresenter;
        this.pair = pair;
    }

    @Override
    public boolean shouldShowProgress() {
        return this.presenter.issueDates.loadAllIssuesIfNeeded(this.pair);
    }

    @Override
    public void onDateSelected(Date date) {
        // The selection is replaced before the newspaper check, so it changes even when the
        // exception below is thrown.
        this.presenter.getSelection().issueDateInfo = new IssueDateInfo(date);
        Newspaper newspaper = this.presenter.newspaper;
        if (newspaper != null) {
            newspaper.issueDate = date;
            this.presenter.onIssueDateChanged();
            this.presenter.dateChanges.b(this.presenter.getSelection().issueDateInfo);
            return;
        }
        // Reached when the presenter's newspaper was never set; this Kotlin intrinsic always
        // throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("newspaper");
        throw null;
    }
}
