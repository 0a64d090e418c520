/*
 * Rounds a Double to a given number of decimal places.
 */
package app.menu.mapping

import kotlin.math.round

/**
 * 4.456.round(2) gives round(445.6) / 100 = 4.46; exact ties round to even.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}
