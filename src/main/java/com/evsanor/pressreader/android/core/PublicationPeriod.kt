/*
 * Lists how often a publication appears, turns each period into a localized label from string
 * resources, and maps a position back to a period.
 */
package com.evsanor.pressreader.android.core

import android.content.Context
import com.holamx.ipad.stdviewer.R

enum class PublicationPeriod(value: Int) {
    Daily(0),
    Weekly(1),
    BiWeekly(2),
    Monthly(3),
    BiMonthly(4),
    Quarterly(5),
    HalfYearly(6),
    Yearly(7),
    BiYearly(8),
    Irregular(9),
    OneOff(10),
    Months(11),
    ;

    fun toString(context: Context): String = context.getString(when (this) {
        Daily -> R.string.period_daily
        Weekly -> R.string.period_weekly
        BiWeekly -> R.string.period_biweekly
        Monthly -> R.string.period_monthly
        BiMonthly -> R.string.period_bimonthly
        Quarterly -> R.string.period_quarterly
        HalfYearly -> R.string.period_half_quarterly
        Yearly -> R.string.period_yearly
        BiYearly -> R.string.period_biyearly
        Irregular -> R.string.period_irregular
        // Months and OneOff share one label, so the label alone cannot tell them apart.
        Months, OneOff -> R.string.period_once
    })

    companion object {
        fun fromIndex(i: Int): PublicationPeriod? {
            // Looks up by position in declaration order, which matches the constructor numbers:
            // fromIndex(3) gives Monthly, while -1 or 12 give null.
            return values().getOrNull(i)
        }
    }
}
