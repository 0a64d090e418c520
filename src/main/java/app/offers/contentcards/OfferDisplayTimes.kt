/*
 * Stores offer display windows per weekday plus one optional default window, and answers whether
 * an offer should show at a given moment.
 */
package app.offers.contentcards

import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime

class OfferDisplayTimes {
    private val displayTimesByDay: MutableMap<DayOfWeek, MutableList<OfferDisplayRange>> = mutableMapOf<DayOfWeek, MutableList<OfferDisplayRange>>().withDefault { mutableListOf() }

    private var defaultRange: OfferDisplayRange? = null

    fun addRange(dayOfWeek: DayOfWeek?, start: LocalTime, end: LocalTime) {
        val offerDisplayRange = OfferDisplayRange(start, end)

        if (dayOfWeek == null) {
            defaultRange = offerDisplayRange
        } else {
            displayTimesByDay.appendToList(dayOfWeek, offerDisplayRange)
        }
    }

    fun isOpenAt(now: LocalDateTime): Boolean {
        val openingTimes = displayTimesByDay[now.dayOfWeek]

        val currentRange = openingTimes?.firstOrNull { it.isWithin(now) }

        // True if today's windows or the default window contain the time, or if no window was ever
        // added; with only Monday windows and no default, any Tuesday is closed.
        return currentRange != null || defaultRange?.isWithin(now) == true || defaultRange == null && displayTimesByDay.isEmpty()
    }
}
