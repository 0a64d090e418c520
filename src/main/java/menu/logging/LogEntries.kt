package menu.logging

import android.content.Intent
import android.util.Log
import app.logging.LogEvent
import app.logging.LogLevel2
import app.origin.OriginType

fun createLog(restaurantSeoName: String, message: String, origin: String, logType: LogLevel2): LogEvent {
    val log = LogEvent()
    log.properties["Module"] = "Menu"
    log.properties["RestaurantSeoName"] = restaurantSeoName
    log.properties["MenuVersion"] = MenuLogger.menuVersion
    log.properties["Message"] = message
    log.properties["Origin"] = origin
    log.properties["je_logtype"] = logType
    return log
}

fun createErrorLog(restaurantSeoName: String, message: String, origin: String,error: Throwable): LogEvent {
    val log = LogEvent()
    log.properties["Module"] = "Menu"
    log.properties["RestaurantSeoName"] = restaurantSeoName
    log.properties["MenuVersion"] = MenuLogger.menuVersion
    // The error text follows after a space, and a null error message appears as the text "null".
    log.properties["Message"] = "$message ${error.message}"
    log.properties["Origin"] = origin
    log.properties["StackTrace"] = Log.getStackTraceString(error)
    return log
}

fun getOrigin(intent: Intent): String {
    // A serializable OriginType takes precedence over the boolean flags. A missing value, or one
    // of another type, falls through to those flags.
    val originType = intent.extras?.getSerializable("origin") as? OriginType
    return when {
        originType != null -> originType.name
        // Flags are checked in this order, so if several are set, the first true one names the
        // origin.
        intent.extras?.getBoolean("from_order") == true -> "from_order"
        intent.extras?.getBoolean("from_reorder") == true -> "from_reorder"
        intent.extras?.getBoolean("from_favourites") == true -> "from_favourites"
        else -> "origin_unknown"
    }
}
