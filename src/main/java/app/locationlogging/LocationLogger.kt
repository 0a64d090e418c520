package app.locationlogging

import android.util.Log
import kirk.events.LogLevel

/**
 * Writes each [LocationReport] to the log: failed lookups at their level, usable ones as info.
 */
class LocationLogger {
    fun log(report: LocationReport) {
        when (report.exceptionLogLevel) {
            LogLevel.ERROR -> Log.e(TAG, report.toString(), report.cause)
            LogLevel.WARNING -> Log.w(TAG, report.toString(), report.cause)
            else -> Log.i(TAG, report.toString())
        }
    }

    private companion object {
        const val TAG = "LocationReport"
    }
}
