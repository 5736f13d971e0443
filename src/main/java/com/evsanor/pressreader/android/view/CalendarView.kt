/*
 * Shows a month calendar whose clickable days are the dates in a supplied list of IssueDateInfo,
 * and reports the day the user taps to a listener. setData groups the dates by year and then month
 * into a shared CalendarState and splits the sorted years into pages of up to 12. populateLayout
 * rebuilds a TableLayout as a day, month or year grid from that state, and navigate moves the
 * state by one month, year or page before rendering into the switcher's other child. In inline
 * mode only a text row is inflated, and the grid is built the first time a popup opens. Until
 * calendarLayout exists, populateLayout, resetView and navigate do nothing.
 */
package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.holamx.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

import ui.ActivityFinder as ContextUtils
import display.DensityUtils
import app.reader.ui.BasePopupWindow
import app.reader.ui.CalendarRefreshTask
import app.reader.ui.LayoutUtils as ViewUtils

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale

/**
 * The styled attributes are read in init, so the inline flag is fixed for the life of the view.
 */
class CalendarView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Read from the first CalendarView styleable attribute and defaults to false. True inflates
     * the text row and opens the grid in a popup; false adds the grid as a child at once.
     */
    private val isInline: Boolean
    private val monthYearFormat: SimpleDateFormat
    private val shortMonthFormat: SimpleDateFormat
    private val fullDateFormat: SimpleDateFormat
    /**
     * Starts as the full date pattern from resources; setFullDate can switch it to "MMMM yyyy". It
     * formats the inline text in onClick and resetView.
     */
    private var displayFormat: SimpleDateFormat
    private val state: CalendarState
    /**
     * In inline mode this stays null until popupCalendar first builds it, and the same instance is
     * reused by later popups.
     */
    private var calendarLayout: CalendarLayout? = null
    var listener: OnDateSelectedListener? = null
    private var calendarText: TextView? = null
    /**
     * Day cell last tapped, whose style is restored on the next tap. resetView clears it because
     * it rebuilds the cells.
     */
    private var selectedView: TextView?=null
    private var subText: TextView? = null
    private var inlineLayout: RelativeLayout? = null
    private var textIcon: ImageView?=null
    /**
     * Last popup shown; a day tap dismisses it if it is still showing.
     */
    private var popupWindow: PopupWindow? = null

    init {
        setContentDescription(
            resources.getString(
                R.string.calendar_desc
            )
        )
        // The TypedArray is recycled in finally, so it is released even if reading the value
        // throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        isInline = try {
            a.getBoolean(0, false)
        } finally {
            a.recycle()
        }
        monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        shortMonthFormat = SimpleDateFormat("MMM", Locale.getDefault())
        fullDateFormat = SimpleDateFormat(context.getString(R.string.date_format_1), Locale.getDefault())
        displayFormat = fullDateFormat
        state = CalendarState()
        if (isInline) {
            LayoutInflater.from(context).inflate(R.layout.pr_calendar_inline, this, true)
            findViewById<View>(R.id.top_border)
            calendarText = findViewById(R.id.calendarText)
            subText = findViewById(R.id.calendar_sub_text)
            inlineLayout = findViewById(R.id.inlineLayout)
            findViewById<ImageView>(R.id.arrowIcon)
            textIcon = findViewById(R.id.textIcon)
        } else {
            // Non-inline mode builds and shows the grid immediately; inline mode defers that to
            // popupCalendar.
            addView(createCalendarLayout())
        }
    }

    /**
     * Builds the week day labels for the calendar header.
     * This custom week days matcher tries to find weekdays with full name equals and checks
     * the single-letter name's length related to the locale's short name, using the shorter one.
     * @return weekdays array ready for displaying in calendar view
     */
    private val weekDays: Array<String>
        get() {
            // The result is indexed by Calendar.DAY_OF_WEEK (1 to 7). Index 0 of the
            // DateFormatSymbols arrays is empty and stays so. The array is rebuilt on every read,
            // including each read inside the header loop.
            val symbols = DateFormatSymbols(Locale.getDefault())
            val current = System.currentTimeMillis()
            val dayShortFormat = SimpleDateFormat("EEEEE", Locale.getDefault())
            val dayFormat = SimpleDateFormat("EEEE", Locale.getDefault())
            val weekDays = Hashtable<String, String>()
            val shortWeekDays = symbols.shortWeekdays
            val standardWeekDays = symbols.weekdays
            for (i in standardWeekDays.indices) {
                // Adds i whole days to now. The arrays have 8 entries, so 8 consecutive days are
                // formatted and every weekday's full name gets its narrow ("EEEEE") form.
                val currentDate = Date(current + i * 1000 * 60 * 60 * 24.toLong())
                val day = dayFormat.format(currentDate)
                val dayShort = dayShortFormat.format(currentDate)
                weekDays[day] = dayShort.uppercase(Locale.getDefault())
            }
            for (i in standardWeekDays.indices) {
                val day = standardWeekDays[i]
                if (!TextUtils.isEmpty(day)) {
                    // Keeps the narrow form only when it is shorter than the locale's short name.
                    // For example, "Monday" maps to "M" (1 character) against "Mon" (3), so the
                    // label is "M". Otherwise the label is the short name in upper case.
                    if (weekDays.containsKey(day) && weekDays[day]!!.length < shortWeekDays[i].length) {
                        standardWeekDays[i] = weekDays[day]!!
                    } else {
                        standardWeekDays[i] = shortWeekDays[i].uppercase(Locale.getDefault())
                    }
                }
            }
            return standardWeekDays
        }

    /**
     * Builds one square cell for the month and year grids, four to a row. The enabled argument
     * sets isSelected (the highlight) and clickable sets isEnabled.
     */
    private fun createDateCell(
        text: String, enabled: Boolean, clickable: Boolean,
        onClickListener: OnClickListener
    ): TextView {
        val cell = TextView(context)
        val pressedBgId = R.drawable.calendar_date_big_bg
        cell.setBackgroundResource(pressedBgId)
        cell.isSelected = enabled
        cell.isEnabled = clickable
        cell.gravity = Gravity.CENTER
        val calendarWidth = if (calendarLayout != null) calendarLayout!!.calendarRootView.width else 0
        // For example, a 400px root with 32dp at density 2 (64px) gives (400 - 64) / 4 = 84px per
        // side. A width of 0 is used when calendarLayout is null.
        val cellSize = (calendarWidth - DensityUtils.dpToPx(32)) / 4
        cell.width = cellSize
        cell.height = cellSize
        TextViewCompat.setTextAppearance(cell, R.style.CalendarTD)
        cell.text = text
        cell.setOnClickListener(onClickListener)
        return cell
    }

    private fun createCalendarLayout(): CalendarLayout {
        val calendarLayout = CalendarLayout(context)
        // The field must be assigned before populateLayout runs, because populateLayout returns
        // early while calendarLayout is null.
        this.calendarLayout = calendarLayout
        val layout = calendarLayout.switcher!!.currentView as TableLayout
        populateLayout(layout, ViewType.DAY)
        return calendarLayout
    }

    /**
     * Swaps the month title for the progress indicator when the listener asks for it. resetView
     * swaps them back.
     */
    private fun restoreProgress() {
        if ((listener != null) && listener!!.shouldShowProgress()) {
            if (calendarLayout != null) {
                (calendarLayout as CalendarLayout).initialProgress!!.visibility = VISIBLE
                (calendarLayout as CalendarLayout).monthText!!.visibility = GONE
            }
        }
    }

    /**
     * Only day cells that carry a Date tag get this handler; populateLayout sets the tag together
     * with the listener.
     */
    private fun onClick(v: View) {
        val dateView = v as TextView
        val previous = selectedView
        if (previous != null) {
            previous.isSelected = false
            // The previous cell goes back to the today style if its date is today, otherwise to
            // the plain enabled style.
            if (DateUtils.isToday((previous.tag as Date).time)) {
                TextViewCompat.setTextAppearance(previous, R.style.CalendarTD_Current)
            } else {
                TextViewCompat.setTextAppearance(previous, R.style.CalendarTD_Enabled)
            }
        }
        selectedView = dateView
        dateView.isSelected = true
        TextViewCompat.setTextAppearance(dateView, R.style.CalendarTD_Enabled)
        if (isInline) {
            calendarText?.text = displayFormat.format(dateView.tag as Date)
        }
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        }
        // Runs after the popup is dismissed and receives the Date stored in the cell's tag.
        listener?.onDateSelected(dateView.tag as Date)
    }

    /**
     * Clears the given table and fills it for viewType. viewType is stored in state before the
     * null check, so resetView later re-renders the same view.
     */
    private fun populateLayout(layout: TableLayout, viewType: ViewType) {
        state.viewType = viewType
        val calendarLayout = calendarLayout ?: return
        val displayDate = Calendar.getInstance()
        // Normalises to local midnight on the 1st of state.month. Day cells are matched to issues
        // by exact millisecond, so only issue dates at local midnight become clickable.
        displayDate[state.year, state.month, 1, 0, 0] = 0
        displayDate[Calendar.MILLISECOND] = 0
        calendarLayout.prevButton!!.visibility = if (state.canGoPrevious(viewType)) VISIBLE else INVISIBLE
        calendarLayout.nextButton!!.visibility = if (state.canGoNext(viewType)) VISIBLE else INVISIBLE
        // The direction signs follow navigate: -1 moves forward in time and +1 moves back.
        calendarLayout.nextButton!!.setOnClickListener { navigate(this, viewType, -1) }
        calendarLayout.prevButton!!.setOnClickListener { navigate(this, viewType, 1) }
        layout.removeAllViews()
        // Tapping the title cycles DAY to MONTH to YEAR and back to DAY, rendering into the
        // visible child without animation. Entering MONTH records the year in pickerYear, and
        // leaving YEAR copies pickerYear back into year.
        calendarLayout.monthText!!.setOnClickListener {
            if (viewType == ViewType.DAY)
                state.pickerYear=state.year
            if (viewType == ViewType.YEAR)
                state.year=state.pickerYear
            restoreProgress()
            val nextLayout = calendarLayout.switcher!!.currentView as TableLayout
            populateLayout(nextLayout, viewType.getNextViewType())
        }
        when (viewType) {
            ViewType.DAY -> {
                calendarLayout.monthText!!.text = monthYearFormat!!.format(displayDate.time)
                val week = TableRow(context)

                // The header starts at the locale's first day of the week and wraps from Saturday
                // (7) to Sunday (1). For example, a Monday start gives 2 to 7 and then 1.
                var day = displayDate.firstDayOfWeek
                for (i in 0..6) {
                    val timeColumn = TextView(week.context)
                    timeColumn.text = weekDays[day]
                    timeColumn.gravity = Gravity.CENTER_HORIZONTAL
                    TextViewCompat.setTextAppearance(timeColumn, R.style.CalendarTD_WeekDay)
                    timeColumn.isFocusable = true
                    week.addView(timeColumn)
                    day++
                    if (day >= weekDays.size)
                        day = 1
                }
                layout.addView(week)

                val start = displayDate.firstDayOfWeek
                val current = displayDate[Calendar.DAY_OF_WEEK]
                // Steps back to the first grid day. With a Monday (2) start and the 1st on a
                // Wednesday (4), 2 - 4 = -2. With the 1st on a Sunday (1), start > current, so 2 -
                // 7 - 1 = -6, which is the Monday before.
                val diff = (if(start > current ) start - 7 else start) - current
                displayDate.add(Calendar.DAY_OF_MONTH, diff)
                // There are always six rows of seven cells. Only the sixth row is hidden, and only
                // when it begins outside the displayed month.
                for (i in 0..5) {
                    val timeRow = TableRow(context)
                    val hideRow = i == 5 && displayDate[Calendar.MONTH] != state.month
                    timeRow.visibility = if (hideRow) GONE else VISIBLE
                    timeRow.setPadding(0, DensityUtils.dpToPx(2), 0, 0)
                    for (j in 0..6) {
                        val onClickListener = OnClickListener { v -> onClick(v) }
                        val timeCell = TextView(context)
                        val map = state.issuesByYear[state.year]
                        val dateList = map?.get(state.month)
                        timeCell.setBackgroundResource(R.drawable.calendar_date_bg)
                        timeCell.gravity = Gravity.CENTER
                        // Day cells use the calendar layout's current width: (width - 16dp) / 7.
                        val cellSize = (calendarLayout.width - DensityUtils.dpToPx(16)) / 7
                        timeCell.width = cellSize
                        timeCell.height = cellSize
                        timeCell.isSelected = false
                        timeCell.visibility = VISIBLE
                        timeCell.text = String.format("%d", displayDate[Calendar.DAY_OF_MONTH])
                        TextViewCompat.setTextAppearance(timeCell, R.style.CalendarTD)
                        timeCell.isEnabled = false
                        // A cell becomes clickable only if it lies in the displayed month and an
                        // issue in that month has exactly its timestamp. Other cells keep the
                        // disabled base style.
                        if ((displayDate[Calendar.MONTH] == state.month) && (dateList != null) && dateList.isNotEmpty()) {
                            if (dateList.any { it.date.time == displayDate.time.time }) {
                                // Calendar.getTime returns a new Date, so the tag is not changed
                                // by the later add calls.
                                timeCell.tag = displayDate.time
                                timeCell.setOnClickListener(onClickListener)
                                timeCell.isEnabled = true
                                TextViewCompat.setTextAppearance(timeCell, R.style.CalendarTD_Enabled)
                                // When no date is selected, the comparison is against a fresh
                                // object, which never matches, so no cell is marked selected.
                                if (displayDate.time.time == (state.selectedDate?.time?:Any())) {
                                    timeCell.isSelected = true
                                } else if (state.isSelectedDate(
                                        displayDate[Calendar.DAY_OF_MONTH]
                                    )
                                ) {
                                    timeCell.setTextColor(
                                        ContextCompat.getColor(timeCell.context, R.color.pressreader_main_green)
                                    )
                                }
                            }
                        }
                        timeRow.addView(timeCell)
                        displayDate.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    layout.addView(timeRow)
                }
            }

            // Twelve month cells in three rows of four. A month is clickable only if state.year
            // has issues in it.
            ViewType.MONTH -> {
                calendarLayout.monthText!!.text = state.year.toString()
                val cal = Calendar.getInstance()
                // Day 1 keeps later month changes from rolling over. For example, on the 31st,
                // setting February would otherwise land in March.
                cal.set(Calendar.DAY_OF_MONTH, 1)
                 (0..11).toList().chunked(4).forEach { monthChunk ->
                    val monthRow = TableRow(
                        context
                    )
                    monthChunk.forEach { month ->
                        cal.set(Calendar.MONTH, month)
                        val monthText = shortMonthFormat.format(cal.time)
                        var isCurrentMonth = false
                        // selectedCalendar overwrites the shared state.calendar with the selected
                        // date.
                        val selectedCal = state.selectedCalendar()
                        if (selectedCal != null) {
                            isCurrentMonth = state.isSameYear(
                                selectedCal[Calendar.YEAR]
                            ) && month == selectedCal[Calendar.MONTH]
                        }
                        // Today's month is highlighted only when no date is selected and the grid
                        // shows this year.
                        if (!isCurrentMonth) {
                            val todayCal = Calendar.getInstance()
                            isCurrentMonth = (state.isSameYear(todayCal[Calendar.YEAR]) &&
                                    month == todayCal[Calendar.MONTH]) && state.selectedDate == null
                        }
                        var hasMonth = false
                        val map = state.issuesByYear[state.year]
                        if (map != null) {
                            hasMonth = map.containsKey(month)
                        }
                        // Picking a month opens its day grid in the same table.
                        val onMonthSelectedListener = OnClickListener {
                            state.month = month
                            populateLayout(layout, viewType.getPreviousViewType())
                        }
                        monthRow.addView(
                            createDateCell(
                                monthText,
                                isCurrentMonth,
                                hasMonth,
                                onMonthSelectedListener
                            )
                        )
                    }
                    layout.addView(monthRow)
                }
            }

            ViewType.YEAR -> {
                // One cell per listed year on the current page, in rows of four, under a title
                // with the page's first and last year.
                val currentPage = state.currentPage()
                calendarLayout.monthText!!.text = String.format(
                    context.getString(R.string.calendar_year_chunk_title),
                    currentPage.first(),
                    currentPage.last()
                )
                currentPage.chunked(4)
                    .forEach { yearChunk ->
                        val monthRow = TableRow(context)
                        yearChunk.forEach { year ->
                            val yearText = year.toString()
                            val selectedCal = state.selectedCalendar()
                            // The && binds first, so both the selected year and the current year
                            // are highlighted.
                            val isCurrentYear = selectedCal != null && (year == selectedCal[Calendar.YEAR]) ||
                                    year == Calendar.getInstance()[Calendar.YEAR]
                            val onYearSelectedListener = OnClickListener {
                                state.year = year
                                populateLayout(layout, viewType.getPreviousViewType())
                            }
                            monthRow.addView(
                                createDateCell(
                                    yearText,
                                    isCurrentYear,
                                    true,
                                    onYearSelectedListener
                                )
                            )
                        }
                        // Pads a short last row with blank, disabled cells. For example, a page of
                        // 10 years gives rows of 4, 4 and 2, and the last row gets 2 blanks.
                        for (i in 0 until 4 - yearChunk.size) {
                            monthRow.addView(createDateCell("", false, false, NoOpClickListener))
                        }
                        layout.addView(monthRow)
                    }
            }
        }
    }

    fun resetView() {
        // The old cell is dropped because populateLayout below replaces every cell.
        selectedView = null
        // The inline text and icon tint are only updated when a date is selected. The tint is
        // white if there is more than one date, otherwise the disabled colour.
        if (isInline) {
            val selectedDate = state.selectedDate
            if (selectedDate != null) {
                calendarText?.text = displayFormat.format(selectedDate)
                calendarText?.isEnabled = state.isNavigable
                textIcon?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        if (state.isNavigable) R.color.white else R.color.calendar_view_icon_disabled
                    ), PorterDuff.Mode.SRC_IN
                )
            }
        }
        // Reverses restoreProgress and redraws whichever view type was last shown.
        val calendarLayout = calendarLayout ?: return
        calendarLayout.initialProgress!!.visibility = GONE
        calendarLayout.monthText!!.visibility = VISIBLE

        val date = Calendar.getInstance()
        date[Calendar.MONTH] = state.month
        calendarLayout.monthText!!.text = monthYearFormat!!.format(date.time)
        val layout = calendarLayout.switcher!!.currentView as TableLayout
        populateLayout(layout, state.viewType)
    }

    /**
     * Affects only text formatted after this call.
     */
    fun setFullDate(fullDate: Boolean) {
        displayFormat = if (fullDate) fullDateFormat else monthYearFormat
    }

    fun setData(
        currentDate: Date?, dateList: List<IssueDateInfo>?, addressText: String?,
        fullDate: Boolean
    ) {
        // At least two dates are needed for the inline row and popup to respond. Null or a single
        // date disables them.
        val isEnable = dateList != null && dateList.size > 1
        calendarText?.isEnabled = isEnable
        textIcon?.setColorFilter(
            ContextCompat.getColor(
                context,
                if (isEnable) R.color.white else R.color.calendar_view_icon_disabled
            ), PorterDuff.Mode.SRC_IN
        )
        // Only inline mode installs a click handler, which opens the popup.
        if (inlineLayout != null) {
            setOnClickListener {
                if (isEnable) {
                    popupCalendar(this@CalendarView)
                }
            }
            isClickable = isEnable
            isEnabled = isEnable
        }
        // A null or empty address keeps the previous sub text.
        if ((addressText != null) && (addressText.isNotEmpty())) {
            subText?.text = addressText
        }
        // A null list leaves all calendar state untouched.
        if (dateList != null) {
            state.selectedDate = currentDate
            state.isNavigable = dateList.size > 1

            if (dateList.isNotEmpty()) {
                // The displayed month is reset only on the first load or when a current date is
                // given with fullDate. Otherwise the user's browsing position is kept. It falls
                // back to the first listed date when currentDate is null.
                if (state.issuesByYear.isEmpty() || (currentDate != null && fullDate)) {
                    val cal = state.calendar
                    cal.time = currentDate ?: dateList.first().date
                    state.year = cal[Calendar.YEAR]
                    state.month = cal[Calendar.MONTH]

                }
                // The grouping is rebuilt from scratch on each call, so dates from earlier calls
                // are dropped.
                state.issuesByYear = mutableMapOf()
                val years = mutableListOf<Int>()

                for (issueInfo in dateList) {

                    val cal = state.calendar
                    cal.time = issueInfo.date

                    val currYear = cal[Calendar.YEAR]
                    val currMonth = cal[Calendar.MONTH]

                    // Groups by year and then month. A year is added to years only the first time
                    // it appears, so years holds no duplicates.
                    state.issuesByYear[currYear]?.let {
                        if (it[currMonth] == null) {
                            it[currMonth] = mutableListOf(issueInfo)
                        } else {
                            it[currMonth]?.add(issueInfo)
                        }
                    } ?: kotlin.run {
                        state.issuesByYear[currYear] = mutableMapOf(
                            currMonth to mutableListOf(issueInfo)
                        )
                        years.add(currYear)
                    }
                }

                years.sort()
                // Pages hold up to 12 sorted years. pageIndex points to the page containing the
                // current year, and stays as it was, kept within the page list, if that year is absent.
                state.pages = years.chunked(12)
                // For example, 25 distinct years give pages of 12, 12 and 1. An index of 2 stays
                // 2, but if a later list yields one page it drops to 0. The loop then moves the
                // index to the page that holds state.year.
                state.pageIndex = state.pageIndex.coerceAtMost(state.pages.size - 1)
                state.pages.forEachIndexed { i, c ->
                    if (c.contains(state.year))
                        state.pageIndex = i
                }
            }
        }
    }

    /**
     * Sizes and positions a BasePopupWindow holding the shared calendar layout, then stores it so
     * a day tap can dismiss it.
     */
    private fun popupCalendar(view: View) {
        val cbp = BasePopupWindow(this.context)
        val background = Rect()
            .also { rect ->
                cbp.background.getPadding(rect)
            }

        val cbpWidth = DensityUtils.dpToPx(44) * 8

        val cbtWidth = calendarText!!.width
        // Width is at least eight 44dp columns, or the text width plus the background's side
        // padding if that is wider. For example, at density 2 this is 704px against 300 + 20, so
        // 704. A large screen 1200px wide caps it at 600.
        val actualWidth = (cbpWidth).coerceAtLeast(
            cbtWidth + background.left + background.right
        )
        val screenSize = DensityUtils.getScreenSize(this.context).x
        val maxWidth = (screenSize * 0.5).toInt()
        val width =
            if (DensityUtils.isLargeScreen() && actualWidth > maxWidth) maxWidth else actualWidth

        cbp.width = width
        cbp.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cbp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A view can have only one parent, so a layout still attached to an earlier popup is
        // detached first.
        if (this.calendarLayout == null)
            createCalendarLayout()
        else if (this.calendarLayout!!.parent != null)
            (this.calendarLayout!!.parent as? ViewGroup)?.removeView(this.calendarLayout)

        cbp.contentView = this.calendarLayout
        cbp.isOutsideTouchable = true
        cbp.isTouchable = true
        cbp.isFocusable = true
        // Unspecified measure specs give the layout's natural height, which sets the vertical
        // offset below.
        calendarLayout?.measure(0, 0)
        val activity = ContextUtils.findActivity(getContext())
        if (activity != null)
            // On large screens the popup drops from the text row and is shifted up by the calendar
            // height if the visible area allows it. Otherwise it is shifted up by the text height
            // plus top padding. Other screens centre it on the window. With no activity found,
            // nothing is shown.
            if (DensityUtils.isLargeScreen()) {
                val actualRect = Rect()
                val statusBarVisibleRect = Rect(
                    0,
                    0,
                    activity.window.decorView.width,
                    activity.window.decorView.height
                )
                ViewUtils.fillVisibleRect(calendarText, actualRect, statusBarVisibleRect)
                if (actualRect.bottom - calendarLayout!!.measuredHeight  >= 0) {
                    cbp.showAsDropDown(
                        calendarText,
                        -background.left,
                        -calendarLayout!!.measuredHeight
                    )
                } else {
                    cbp.showAsDropDown(
                        calendarText,
                        -background.left,
                        -(calendarText!!.measuredHeight + background.top)
                    )
                }
            } else
                cbp.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        popupWindow = cbp
        // The task is posted so that it runs on the UI thread after the current message.
        post(CalendarRefreshTask(this))
    }

    /**
     * The ids define the title-click cycle; populateLayout uses the previous type to go back from
     * a picked month or year.
     */
    enum class ViewType(val id: Int) {
        DAY(0), MONTH(1), YEAR(2);

        /**
         * YEAR wraps around to DAY.
         */
        fun getNextViewType(): ViewType {
            if (id == 2)
                return DAY

            return values().first { it.id == id + 1 }

        }

        /**
         * DAY has no previous type, so calling this on DAY throws NoSuchElementException. It is
         * only called from month and year cells.
         */
        fun getPreviousViewType() = values().first { it.id == id - 1 }

    }

    /**
     * Holds the browsing position (year, month, page), the selection and the grouped issues. The
     * calendar field is shared scratch space that several methods overwrite.
     */
    class CalendarState {
        val calendar: Calendar = Calendar.getInstance()
        var viewType: ViewType = ViewType.DAY
        var year: Int = calendar[Calendar.YEAR]
        var month: Int = calendar[Calendar.MONTH]
        /**
         * Year that the year view returns to when the title is tapped from YEAR.
         */
        var pickerYear: Int = calendar[Calendar.YEAR]
        var selectedDate: Date? = null
        var isNavigable: Boolean = false
        var issuesByYear: MutableMap<Int, MutableMap<Int, MutableList<IssueDateInfo>>> =
            mutableMapOf()

        /**
         * Before setData there is one page holding only the current year.
         */
        var pages: List<List<Int>> = listOf(listOf(year))
        var pageIndex = 0


        fun currentPage(): List<Int> {
            return pages[pageIndex]
        }

        /**
         * Going back a page lands on its last year, and going forward lands on its first.
         */
        fun resetToEdge(isUp: Boolean) {
            year = if (isUp) currentPage().last() else currentPage().first()
            pickerYear = year
        }

        /**
         * Steps to the next listed year, not year + 1, crossing into the next page at its end. For
         * example, page [A, C] with year A gives C. year must be in the current page, and a next
         * year must exist, which canGoNext checks.
         */
        fun advance(): Int {
            year = if (currentPage().last() == year) {
                pages[++pageIndex].first()
            } else {
                currentPage()[currentPage().indexOf(year) + 1]
            }
            return year
        }

        /**
         * Mirror of advance. Steps to the previous listed year, or to the last year of the
         * previous page.
         */
        fun retreat(): Int {
            year = if (currentPage().first() == year) {
                pages[--pageIndex].last()
            } else {
                currentPage()[currentPage().indexOf(year) - 1]
            }
            return year
        }

        /**
         * Returns the shared calendar set to the selected date, or null when nothing is selected.
         */
        fun selectedCalendar(): Calendar? = selectedDate?.let { date ->
            calendar.time = date
            calendar
        }

        /**
         * Compares the displayed year and month plus the given day with today's date.
         */
        fun isSelectedDate(dayOfMonth: Int): Boolean {
            val now = Calendar.getInstance()
            return year == now[Calendar.YEAR] && month == now[Calendar.MONTH] && dayOfMonth == now[Calendar.DAY_OF_MONTH]
        }
        /**
         * False only at the last year of the last page.
         */
        fun hasMoreForward(): Boolean {
            return !(pageIndex == pages.size - 1 && currentPage().last() == year)
        }
        fun hasMoreBackward(): Boolean {
            return !(pageIndex == 0 && currentPage().first() == year)
        }

        /**
         * Decides whether the back control is shown and whether navigate acts. DAY stops at the
         * earliest month with issues in the earliest year. MONTH stops at the first listed year.
         * YEAR stops at the first page.
         */
        fun canGoPrevious(viewType: ViewType): Boolean {

            return when (viewType) {
                ViewType.DAY -> {
                    val hBackwards = hasMoreBackward()
                    if (!hBackwards) {
                        val currMonth = month
                        val issuesInYear = issuesByYear[year]
                        // Month numbers are the keys, so the minimum is the earliest month with
                        // issues. Months without issues in earlier years stay reachable.
                        val issuesInMonth = issuesInYear?.keys?.minOrNull()
                        if (issuesInMonth != null && currMonth == issuesInMonth)
                            return false
                    }
                    true
                }
                ViewType.MONTH -> hasMoreBackward()
                // The year view moves by whole pages.
                ViewType.YEAR -> pageIndex != 0
            }
        }

        /**
         * Forward counterpart of canGoPrevious, using the latest month with issues and the last
         * page.
         */
        fun canGoNext(viewType: ViewType): Boolean {
            return when (viewType) {
                ViewType.DAY -> {
                    val hForward = hasMoreForward()
                    if (!hForward) {
                        val currMonth = month
                        val issuesInYear = issuesByYear[year]
                        val issuesInMonth = issuesInYear?.keys?.maxOrNull()
                        if (issuesInMonth != null && currMonth == issuesInMonth)
                            return false
                    }

                    true
                }
                ViewType.MONTH -> hasMoreForward()
                ViewType.YEAR -> pageIndex != pages.size - 1
            }
        }

        fun isSameYear(year: Int): Boolean = this.year == year
    }

    /**
     * Receives day taps and is asked whether to show progress before each view change.
     */
    interface OnDateSelectedListener {
        /**
         * Called with the Date tag of the tapped day cell.
         */
        fun onDateSelected(date: Date?)
        /**
         * Checked by restoreProgress before each navigation or title tap.
         */
        fun shouldShowProgress(): Boolean
    }

    /**
     * Holds the grid's fixed child views. The switcher's two children are the tables that
     * populateLayout fills.
     */
    class CalendarLayout(context: Context) : LinearLayout(context) {
        /**
         * The init block sits above the view fields, so inflation runs first. If the fields were
         * declared above it, findViewById would return null before inflation.
         */
        init {
            LayoutInflater.from(context).inflate(R.layout.pr_calendar_view, this)
        }

        val calendarRootView: View = findViewById(R.id.calendar_root_view)
        val initialProgress: View = findViewById(R.id.initial_progress)
        val prevButton: View = findViewById(R.id.order_but_prev)
        val nextButton: View = findViewById(R.id.order_but_next)
        val switcher: ViewSwitcher = findViewById(R.id.order_calendar_switcher)
        val monthText: TextView = findViewById(R.id.order_month)
    }

    companion object {
        // A positive direction moves back in time, a negative one moves forward.
        fun navigate(calendarView: CalendarView, viewType: ViewType, direction: Int) {
            // The progress swap is applied even when navigation is then refused.
            calendarView.restoreProgress()

            val calendarLayout: CalendarLayout = calendarView.calendarLayout ?: return
            val context = calendarView.context
            // Direction 0 changes no state and just re-renders into the other child with the
            // animations last set.
            if (direction != 0) {
                if (direction > 0) {
                    if (!calendarView.state.canGoPrevious(viewType))
                        return
                    when (viewType) {
                        ViewType.DAY -> {
                            // Going back from January moves to the previous listed year, which may
                            // skip years, and shows December.
                            if (calendarView.state.month == 0) {
                                calendarView.state.retreat()
                                calendarView.state.month = 11
                            } else {
                                --calendarView.state.month
                            }
                        }
                        ViewType.MONTH -> {
                            calendarView.state.retreat()
                        }
                        ViewType.YEAR -> {
                            // Steps to the previous page and selects its last year. canGoPrevious
                            // has already confirmed that page exists.
                            --calendarView.state.pageIndex
                            calendarView.state.resetToEdge(true)
                        }
                    }
                    calendarLayout.switcher.setInAnimation(context, R.anim.slide_right_in)
                    calendarLayout.switcher.setOutAnimation(context, R.anim.slide_right_out)
                } else {
                    if (!calendarView.state.canGoNext(viewType))
                        return
                    when (viewType) {
                        ViewType.DAY -> {
                            if (calendarView.state.month == 11) {
                                calendarView.state.advance()
                                calendarView.state.month = 0
                            } else {
                                ++calendarView.state.month
                            }
                        }
                        ViewType.MONTH -> {
                            calendarView.state.advance()
                        }
                        ViewType.YEAR -> {
                            ++calendarView.state.pageIndex
                            calendarView.state.resetToEdge(false)
                        }
                    }
                    calendarLayout.switcher.setInAnimation(context, R.anim.slide_left_in)
                    calendarLayout.switcher.setOutAnimation(context, R.anim.slide_left_out)
                }
            }
            // Fills the hidden child and then shows it, so the old grid slides out as the new one
            // slides in.
            val r = calendarLayout.switcher.nextView as TableLayout
            calendarView.populateLayout(r, viewType)
            calendarLayout.switcher.showNext()

        }

    }


    /**
     * Redraws the calendar after new dates were set.
     */
    fun refresh() {
        // Reuses resetView, so the selection is dropped and the current view type is redrawn from
        // state.
        resetView()
    }
}
