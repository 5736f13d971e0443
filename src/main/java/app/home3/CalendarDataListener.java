/*
 * Turns a successful Resource holding newspapers into calendar entries. Each Newspaper becomes an
 * IssueDateInfo, and the calendar view gets that list together with the date currently selected in
 * the presenter, then it is refreshed. A Resource that is not a Success is ignored, so the
 * calendar keeps what it already showed.
 */
package app.home3;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.view.CalendarView;
import app.access.Resource;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class CalendarDataListener<T> implements io.reactivex.functions.Consumer {
    public final order.OrderViewModel presenter;
    public final CalendarView calendarView;

    public CalendarDataListener(order.OrderViewModel calendarPresenter, CalendarView calendarView) {
        this.presenter = calendarPresenter;
        this.calendarView = calendarView;
    }

    @Override
    public void accept(Object obj) {
        Resource resource = (Resource) obj;
        if (resource instanceof Resource.Success) {
            Iterable newspapers = (Iterable) ((Resource.Success) resource).data;
            // The capacity comes from collectionSizeOrDefault: the size when the data is a
            // Collection, otherwise 10.
            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newspapers, 10));
            for (Newspaper newspaper : (Iterable<Newspaper>) newspapers) {
                arrayList.add(new IssueDateInfo(newspaper));
            }
            // The presenter's selection must already hold an issueDateInfo, because its date is
            // read here for every successful result.
            this.calendarView.setData(this.presenter.getSelection().issueDateInfo.date, arrayList, "", false);
            this.calendarView.refresh();
        }
    }
}
