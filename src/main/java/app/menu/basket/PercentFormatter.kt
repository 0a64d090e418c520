/*
 * Removes trailing decimal zeros and a bare point: "5.0" becomes "5".
 */
package app.menu.basket

fun trimTrailingZeros(percent: String) =
    if (percent.indexOf(".") >= 0) {
        percent.replace("0*$".toRegex(), "")
            .replace("\\.$".toRegex(), "")
    } else {
        percent
    }
