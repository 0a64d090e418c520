/*
 * Fills a vertical list with one row per day, either as placeholder rows that show only a day
 * label or as rows pairing a localized weekday name with that day's times. Both show methods
 * remove every existing row first, so each call replaces the whole list. Real rows take their
 * weekday label from a string array and their time text from formatOpeningTimes.
 */
package com.renvalio.restaurantinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.renvalio.restaurantinfo.R
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime
import serp.content.WeekDay

/**
 * Composite View providing a versatile layout based on vertical [LinearLayoutCompat].
 */
class OpeningTimesLayout(
    context: Context,
    attrs: AttributeSet
) : LinearLayoutCompat(context, attrs) {
    /**
     * Vertical stacking with middle-only dividers draws a grey line between rows but none above
     * the first row or below the last.
     */
    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        dividerDrawable = ResourcesCompat.getDrawable(
            resources,
            com.renvalio.piewidgets.R.drawable.divider_grey_new_jet,
            context.theme
        )
    }

    private fun formatOpeningTimes(openingTimes: List<DisplayOpeningTime>): String {
        // Each slot becomes one formatted start–end string, and the strings are joined with seven
        // spaces; two slots give "slot1       slot2", and an empty list gives an empty string.
        return openingTimes
            .map { openingTime ->
                context.getString(R.string.opening_times, openingTime.startTime, openingTime.endTime)
            }.joinToString("       ")
    }

    fun showLoadingDays(days: List<String>) {
        removeAllViews()

        for (day in days) {
            val itemOpeningTimesLoadingView = LayoutInflater.from(context)
                .inflate(R.layout.item_opening_time_loading, this, false)
            itemOpeningTimesLoadingView.findViewById<TextView>(R.id.key).text = day
            addView(itemOpeningTimesLoadingView)
        }
    }

    fun showOpeningTimes(dailyOpeningInfo: List<DisplayDailyOpeningInfo>) {
        removeAllViews()

        for (dayInfo in dailyOpeningInfo) {
            // Today's row is inflated from its own layout, and every other day from the standard
            // one.
            val layoutId = when (dayInfo.isToday) {
                true -> R.layout.item_opening_time_current_day
                false -> R.layout.item_opening_time
            }

            val itemOpeningTimeView = LayoutInflater.from(context)
                .inflate(layoutId, this, false)
            val context = itemOpeningTimeView.context
            // The weekday array is indexed by the WeekDay enum ordinal, so its entries must follow
            // the enum's declaration order and cover every constant.
            val keyValues = context.resources.getStringArray(R.array.weekdays)
            val weekDay = WeekDay.fromValue(dayInfo.dayOfWeek)
            itemOpeningTimeView.findViewById<TextView>(R.id.key).text = keyValues[weekDay.ordinal]
            // A closed day shows the closed text and ignores any opening times it carries.
            if (dayInfo.isClosed) {
                itemOpeningTimeView.findViewById<TextView>(R.id.time).text =
                    context.getString(R.string.opening_times_closed)
            } else {
                itemOpeningTimeView.findViewById<TextView>(R.id.time).text =
                    formatOpeningTimes(dayInfo.openingTimes)
            }
            addView(itemOpeningTimeView)
        }
    }
}
