/*
 * Reacts to a Boolean stream that says whether the issue calendar should show. When the value is
 * true and the view model's library entry has issue dates, it builds a (service, cid) key and
 * starts loading the first page of dates for that key. It then replaces any earlier date
 * subscription with one that fetches on the io scheduler and delivers on the main thread into a
 * CalendarDataListener, and installs a CalendarDateListener on the calendar. For both values, the
 * calendar's visibility then follows the Boolean.
 */
package app.ui;

import android.view.View;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;


import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.access.MyLibraryManager;

import io.reactivex.Observable;

import functions.ErrorConsumers;

import app.home3.CalendarDataListener;
import app.home3.CalendarDateListener;
import order.OrderViewModel;

import io.reactivex.schedulers.Schedulers;

public final class CalendarVisibilityConsumer<T> implements Consumer {
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;
    public final CalendarView calendarView;

    public CalendarVisibilityConsumer(OrderFragment orderFragment, OrderViewModel orderViewModel, CalendarView calendarView) {
        this.fragment = orderFragment;
        this.viewModel = orderViewModel;
        this.calendarView = calendarView;
    }

    @Override
    public final void accept(Object obj) {
        // A null emission fails the Kotlin null check labelled "it" before any branch runs.
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            OrderViewModel orderViewModel = this.viewModel;
            CalendarView calendarView = this.calendarView;
            this.fragment.getActivity();
            MyLibraryManager.LibraryEntry libraryEntry = orderViewModel.result;
            // result is a late-initialised property, so reading it before the view model has set
            // it throws instead of continuing with null.
            if (libraryEntry == null) {
                Intrinsics.throwUninitializedPropertyAccessException("result");
                throw null;
            }
            IssueDateInfo issueDateInfo = libraryEntry.issueDateInfo;
            // Without issue date info there are no dates to page through, so the calendar is only
            // shown or hidden.
            if (issueDateInfo != null && issueDateInfo.dates != null) {
                Service service = libraryEntry.service;
                String cid = libraryEntry.cid;
                Pair key = new Pair<>(service, cid);
                Observable issueDates = orderViewModel.issueDates.getOrCreateSubject(key);
                orderViewModel.issueDates.loadFirstPage(key, null);
                // The previous subscription is disposed first so that repeated true values never
                // leave two listeners feeding the same calendar.
                Disposable disposable = orderViewModel.issueDatesDisposable;
                if (disposable != null) {
                    disposable.dispose();
                    orderViewModel.issueDatesDisposable = null;
                }
                orderViewModel.issueDatesDisposable = issueDates.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CalendarDataListener<>(orderViewModel, calendarView), ErrorConsumers.onErrorMissing,
                                ErrorConsumers.emptyAction, ErrorConsumers.emptySubscribe);
                calendarView.setListener(new CalendarDateListener(orderViewModel, key));
            }
        }
        // This runs for both values. False uses GONE, so the hidden calendar takes no layout
        // space.
        this.calendarView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
