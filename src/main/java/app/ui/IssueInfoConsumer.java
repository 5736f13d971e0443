/*
 * When new issue date info arrives, it refreshes three parts of the order fragment's view: the
 * calendar, the thumbnail bound to the view model's thumbnail for the fragment's subscription, and
 * the issue date text. Each part is looked up by id in the fragment's current view. A part is
 * skipped when the view or that child is missing, so this consumer can run after the fragment's
 * view is gone without throwing.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.holamx.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.view.CalendarView;

import catalog.AllFilterCatalog;

import io.reactivex.functions.Consumer;

import order.OrderViewModel;

public final class IssueInfoConsumer<T> implements Consumer {
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;

    public IssueInfoConsumer(OrderFragment orderFragment, OrderViewModel orderViewModel) {
        this.fragment = orderFragment;
        this.viewModel = orderViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // The emitted info itself is only cast. The refreshed parts read their data from the view
        // model and the fragment.
        IssueDateInfo issueDateInfo = (IssueDateInfo) obj;
        View view = this.fragment.getView();
        if (view != null) {
            CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
            if (calendarView != null) {
                calendarView.refresh();
            }
        }
        // The thumbnail is computed before the view check, so thumbnailFor runs even when there is
        // no view to bind it to.
        AllFilterCatalog thumbnail = this.viewModel.thumbnailFor(this.fragment.getSubscription());
        View view1 = this.fragment.getView();
        if (view1 != null) {
            OrderThumbnailView thumbnailView = (OrderThumbnailView) view1.findViewById(R.id.thumbnailView);
            if (thumbnailView != null) {
                thumbnailView.bind(thumbnail);
            }
        }
        View view2 = this.fragment.getView();
        // getView is called again for each part rather than once, so each lookup uses whatever
        // view the fragment has at that moment.
        if (view2 != null) {
            TextView textView = (TextView) view2.findViewById(R.id.issue_date);
            if (textView != null) {
                textView.setText(this.viewModel.issueDateText());
            }
        }
    }
}
