package app.tracking.events

import java.util.Locale

/**
 * Each string in lower case, whatever the device locale: ["Halal", "Free_Delivery"] gives
 * ["halal", "free_delivery"].
 */
fun List<String>.lowercaseAll(): List<String> = map { it.lowercase(Locale.ROOT) }
