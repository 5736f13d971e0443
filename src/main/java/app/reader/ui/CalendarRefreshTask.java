package app.reader.ui;

import com.evsanor.pressreader.android.view.CalendarView;

/**
 * Redraws the calendar once its popup is on screen.
 */
public final class CalendarRefreshTask implements Runnable {
    public final CalendarView calendarView;

    public CalendarRefreshTask(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        calendarView.resetView();
    }
}
