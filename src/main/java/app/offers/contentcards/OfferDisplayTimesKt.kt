/*
 * Parses a card's display-times JSON into an OfferDisplayTimes schedule, logging and skipping bad
 * input rather than failing. Malformed JSON yields an empty schedule, which OfferDisplayTimes
 * treats as always open.
 */
package app.offers.contentcards

import app.crashreport.CrashLogger
import app.offers.schedule.ApiOffersDisplayTimeResponse as OffersDisplayTimesResponse
import app.offers.schedule.forEachTimeRange
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeParseException

/**
 * Creates the list on a key's first value and appends afterwards, so values keep their insertion
 * order.
 */
internal fun <K : Any, V> MutableMap<K, MutableList<V>>.appendToList(key: K, value: V) {
    if (this[key] == null) {
        this[key] = mutableListOf(value)
    } else {
        this[key]!!.add(value)
    }
}

internal fun OfferDisplayRange.isWithin(time: LocalDateTime): Boolean {
    val timeAfterRangeStartTime = time.toLocalTime().isAfter(start)

    val timeBeforeRangeEndTime = time.toLocalTime().isBefore(end)

    // Both bounds are exclusive: for 09:00 to 17:00, both 09:00 and 17:00 fall outside, and a
    // range ending before it starts matches nothing.
    return timeAfterRangeStartTime && timeBeforeRangeEndTime
}

internal fun parseOfferDisplayTimes(gson: Gson, crashLogger: CrashLogger, rawDisplayTimes: String?): OfferDisplayTimes {
    val parsedDisplayTimes = OfferDisplayTimes()

    parseRaw(gson, crashLogger, rawDisplayTimes)?.forEachTimeRange { day, start, end ->
        parsedDisplayTimes.addDisplayTimes(crashLogger, day, start, end)
    }

    return parsedDisplayTimes
}

private fun parseRaw(gson: Gson, crashLogger: CrashLogger, rawDisplayTimes: String?): OffersDisplayTimesResponse? {
    return try {
        gson.fromJson(rawDisplayTimes, OffersDisplayTimesResponse::class.java)
    } catch (e: JsonSyntaxException) {
        crashLogger.logException(e)
        null
    }
}

private fun OfferDisplayTimes.addDisplayTimes(crashLogger: CrashLogger, day: String, start: String?, end: String?) {
    try {
        // The day "any" becomes a null day, stored as the default range; other names are
        // uppercased, so "monday" maps to MONDAY.
        val offerDisplayDay = day.takeUnless { it == "any" }
        val dayOfWeek = offerDisplayDay?.let { DayOfWeek.valueOf(it.uppercase()) }
        val startTime = LocalTime.parse(start!!)
        val endTime = LocalTime.parse(end!!)

        addRange(dayOfWeek, startTime, endTime)
    } catch (e: Exception) {
        // Unknown day names and missing or unparseable times are logged and only that range is
        // skipped; any other exception propagates.
        when (e) {
            is IllegalArgumentException, is DateTimeParseException, is NullPointerException -> crashLogger.logException(e)
            else -> throw e
        }
    }
}
