/*
 * Builds menu log events with shared fields and derives an origin label from an intent's extras.
 * The menu version is read from MenuLogger's companion when each event is built, so it should be
 * set before logging starts.
 */
package menu.logging

import android.content.Intent
import android.util.Log
import kirk.events.LogEvent
import kirk.events.LogLevel
import app.origin.OriginType

fun createLog(restaurantSeoName: String, message: String, origin: String, logType: LogLevel): LogEvent {
    val log = LogEvent()
    log.fields["Module"] = "Menu"
    log.fields["RestaurantSeoName"] = restaurantSeoName
    log.fields["MenuVersion"] = MenuLogger.menuVersion
    log.fields["Message"] = message
    log.fields["Origin"] = origin
    log.fields["je_logtype"] = logType
    return log
}

/**
 * Unlike createLog, this sets no je_logtype field but adds the full stack trace. It also appends
 * the throwable's message to the given text after a space.
 */
fun createErrorLog(restaurantSeoName: String, message: String, origin: String,error: Throwable): LogEvent {
    val log = LogEvent()
    log.fields["Module"] = "Menu"
    log.fields["RestaurantSeoName"] = restaurantSeoName
    log.fields["MenuVersion"] = MenuLogger.menuVersion
    log.fields["Message"] = "$message ${error.message}"
    log.fields["Origin"] = origin
    log.fields["StackTrace"] = Log.getStackTraceString(error)
    return log
}

fun getOrigin(intent: Intent): String {
    val originType = intent.extras?.getSerializable("origin") as? OriginType
    // The first matching branch wins, so a serialized OriginType outranks every boolean flag. An
    // intent without extras falls through to origin_unknown.
    return when {
        originType != null -> originType.name
        intent.extras?.getBoolean("from_order") == true -> "from_order"
        intent.extras?.getBoolean("from_reorder") == true -> "from_reorder"
        intent.extras?.getBoolean("from_favourites") == true -> "from_favourites"
        else -> "origin_unknown"
    }
}
