/*
 * Shows a calendar of issue dates in a popup and turns a picked date into either a caller callback
 * or the opening of that issue through a router. subscribe must be called with a loader to fill
 * the calendar and set its listener. Its subscription is cleared on each dismiss, so subscribe is
 * called again for a later showing.
 */
package ui.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import display.DensityUtils;
import app.issues5.IssueDatesLoader;
import app.account3.ServiceLocatorKt;
import app.access.Resource;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

public final class CalendarPopup extends PopupWindow {
    public final CalendarView calendarView;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    public final Router router;
    /**
     * Takes precedence over the router when a date is picked; if both are null, a pick only
     * dismisses and records the date.
     */
    public final Function1<Date, Unit> onDateSelected;

    public CalendarPopup(Context context, Router router, Function1<? super Date, Unit> onDateSelected) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.router = router;
        this.onDateSelected = (Function1<Date, Unit>) onDateSelected;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.calendarView = new CalendarView(context, null);
        setContentView(calendarView);
        // Tablets get a fixed 400 dp width converted to pixels; otherwise width, like height, is
        // -2, the platform's wrap-content value.
        setWidth(DensityUtils.isTablet() ? DensityUtils.dpToPx(400) : -2);
        setHeight(-2);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void subscribe(IssueDatesLoader issueDatesLoader) {
        // Updates are observed on the main thread: a success passes the loader's last chosen date
        // and the list to the calendar and refreshes it, an empty result asks the repository to
        // load issues for the loader's service and catalog, and other states are ignored; stream
        // errors fall to RxJava's default error handling.
        disposables.add(issueDatesLoader.issueDates.l(AndroidSchedulers.mainThread()).n(new Consumer() {
            @Override
            public void accept(Object obj) {
                Resource resource = (Resource) obj;
                if 
                        (resource instanceof Resource.Success) {
                    calendarView.setData(issueDatesLoader.lastRefresh,
                            (List) resource
                                    .getData(), "", false);
                    calendarView.refresh();
                } else if
                        (resource instanceof Resource.Empty) {
                    Service service = issueDatesLoader.service;
                    // The loader's service must be set, otherwise this throws.
                    Intrinsics.checkNotNull(service);
                    issueDatesLoader.repository
                            .loadAllIssuesIfNeeded(new Pair<>(service,
                                    issueDatesLoader.catalogId));
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        this.calendarView.setListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public boolean shouldShowProgress() {
                Service service = issueDatesLoader.service;
                Intrinsics.checkNotNull(service);
                return issueDatesLoader.repository.loadAllIssuesIfNeeded(new Pair<>(service, issueDatesLoader.catalogId));
            }

            @Override
            public void onDateSelected(Date date) {
                dismiss();
                // The popup is dismissed first, which also clears the date subscription, then the
                // date is stored on the loader.
                issueDatesLoader.lastRefresh = date;
                if (onDateSelected != null) {
                    onDateSelected.invoke(date);
                } else if (router != null) {
                    ServiceLocatorKt.locateService("ServiceLocator.getInstance()").openIssue(router, issueDatesLoader.catalogId, date);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing rather than disposing keeps the container usable for a later subscribe.
        this.disposables.clear();
    }

    @Override
    public void showAsDropDown(View view) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        // On phones the popup is placed by gravity alone with no offset; on tablets it is placed
        // at the anchor's on-screen position.
        if (!DensityUtils.isTablet()) {
            showAtLocation(view, 17, 0, 0);
        } else {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            showAtLocation(view, 8388659, iArr[0], iArr[1]);
        }
    }
}
